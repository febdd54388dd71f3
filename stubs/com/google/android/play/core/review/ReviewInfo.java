// Stand-in for Google Play Core in-app review: ReviewInfo, the token requestReviewFlow gives for launchReviewFlow.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {}
}
