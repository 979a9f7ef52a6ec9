package common.app.module.event.account;

/** Another account was signed in. */
public class AccountChangedEvent {
}
