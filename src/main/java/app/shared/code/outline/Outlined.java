/*
 * Runs resetSchedule with the given selection and only then notifyChange with brId, so anything
 * reacting to brId sees the reset schedule.
 */
package app.shared.code.outline;

import ads.ReminderViewModel;

/**
 * The shared tail of ReminderViewModel's schedule setters.
 */
public final class Outlined {
    private Outlined() {
    }

    /** Makes type the only scheduled background of the model, then notifies its property id. */
    public static void selectAndNotify(int type, ReminderViewModel model, int selection, int brId) {
        model.resetSchedule(selection);
        model.notifyChange(brId);
    }
}
