// Stand-in for Google Play Core in-app review: ReviewManager. requestReviewFlow gives a successful Task with a
// ReviewInfo; launchReviewFlow shows nothing and gives a Task that has already completed successfully.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public final class ReviewManager {
    ReviewManager() {}

    public Task<ReviewInfo> requestReviewFlow() {
        // Always succeeds here; the real request can complete with an exception.
        return new Task<>(new ReviewInfo(), null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(null, null);
    }
}
