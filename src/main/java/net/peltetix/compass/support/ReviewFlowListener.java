/*
 * Serves as the completion listener of a review-info task; the activity, review client and finish
 * flag are fixed at construction and only read once the task completes.
 */
package net.peltetix.compass.support;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Answer to the rating prompt's in-app review request: a granted request launches the review
 * flow, a failed one (no Play Store, for example) opens the app's store listing instead. Either
 * way, a screen that was being left is finished once the review is done.
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {

    public final Activity activity;
    public final ReviewManager reviewClient;
    public final boolean finishActivity;

    public ReviewFlowListener(Activity activity, ReviewManager reviewClient, boolean finishActivity) {
        this.activity = activity;
        this.reviewClient = reviewClient;
        this.finishActivity = finishActivity;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // The finish waits for the review flow's own task to complete, whatever its outcome,
            // so the activity is not closed before that flow's task is done.
            reviewClient.launchReviewFlow(activity, task.getResult()).addOnCompleteListener(flow -> finishIfAsked());
            return;
        }
        SessionCodec.openOwnStoreListing(activity);
        finishIfAsked();
    }

    private void finishIfAsked() {
        // The isFinishing check keeps finish from being called again on an activity that is
        // already closing.
        if (finishActivity && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
