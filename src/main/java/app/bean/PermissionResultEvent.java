package app.bean;

/**
 * EventBus event: the permission request with code 1234 has ended (granted or the prompt cancelled).
 */
public class PermissionResultEvent {
}
