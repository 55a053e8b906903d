package app.bean;

/**
 * EventBus event: the home list shows the locally stored (guest) scripts.
 */
public class LocalListEvent {
}
