package app.bean;

/**
 * EventBus event: App.refreshUser has copied the server's user fields and ads into the app.
 */
public class UserRefreshedEvent {
}
