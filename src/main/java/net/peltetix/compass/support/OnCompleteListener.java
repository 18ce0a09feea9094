/*
 * Callback receiving a com.google.android.gms Task once it completes.
 */
package net.peltetix.compass.support;

public interface OnCompleteListener {
    void onComplete(com.google.android.gms.tasks.Task task);
}
