package app.bean;

/**
 * EventBus event: the home list reloads the signed-in user's scripts from the server.
 */
public class ReloadListEvent {
}
