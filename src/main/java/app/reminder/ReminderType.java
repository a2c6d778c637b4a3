/*
 * Holds a single integer reminder type in a public mutable field.
 */
package app.reminder;

public class ReminderType {

    public int type;

    public ReminderType(int type) {
        this.type = type;
    }

}
