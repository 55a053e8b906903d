package app.bean;

/**
 * EventBus event: the user must sign in; MainActivity opens LoginActivity.
 */
public class OpenLoginEvent {
}
