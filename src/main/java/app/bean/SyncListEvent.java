package app.bean;

/**
 * EventBus event: the home list sends the local scripts to the server, then reloads.
 */
public class SyncListEvent {
}
