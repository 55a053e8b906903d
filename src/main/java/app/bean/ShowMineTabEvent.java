package app.bean;

/**
 * EventBus event: MainActivity shows the Mine tab, then opens the sign-in page.
 */
public class ShowMineTabEvent {
}
