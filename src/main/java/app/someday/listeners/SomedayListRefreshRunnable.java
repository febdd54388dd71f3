package app.someday.listeners;

/**
 * Runnable to refresh recycler view after deleting a task
 */
public final class SomedayListRefreshRunnable implements Runnable {

    public final SomedayTasksFragment owner;

    public SomedayListRefreshRunnable(SomedayTasksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Any exception thrown while refreshing is swallowed, and the run simply ends.
        try {
            this.owner.getAdapter().notifyDataSetChanged();
        } catch (Exception ignored) {}
    }
}
