package app.bean;

/**
 * EventBus event: a user has signed in and been saved as App.user.
 */
public class LoginSuccessEvent {
}
