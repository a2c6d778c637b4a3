package reminder;

/**
 * The version helper that the notification settings look up under "alc_key_settings" in the
 * application's version helpers, to switch its reminders on and off with the app's notifications.
 * An app that registers none under that key leaves the switch to the notifier's own flags.
 */
public interface ReminderController {
    void enable();

    void disable();
}
