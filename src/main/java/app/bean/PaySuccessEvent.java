package app.bean;

/**
 * EventBus event: WeChat Pay answered success to WXPayEntryActivity; the VIP page re-checks the user.
 */
public class PaySuccessEvent {
}
