package app.bean;

/**
 * EventBus event: MainActivity shows the home tab.
 */
public class ShowMainTabEvent {
}
