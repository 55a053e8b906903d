package app.bean;

/**
 * EventBus event: the home list runs the action that waited for sign-in.
 */
public class PendingActionEvent {
}
