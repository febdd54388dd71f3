/*
 * Each click reads the presenter's listener and file at that moment and calls onImageRemoved with
 * that file; the listener itself stores nothing but the presenter.
 */
package app.journey.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes the presenter's file to its listener's onImageRemoved. The file is read at click time,
 * not when this listener is created.
 */
public final class RemoveImageClickListener implements View.OnClickListener {
    public final JournalImageItem presenter;

    public RemoveImageClickListener(JournalImageItem presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        JournalImageItem journalImagePresenter = this.presenter;
        // Throws before the listener is touched if the presenter field was set to null.
        Intrinsics.checkNotNullParameter(journalImagePresenter, "this$0");
        journalImagePresenter.listener.onImageRemoved(
                journalImagePresenter.file);
    }
}
