/*
 * Callback receiving a com.google.android.gms Task on success.
 */
package net.peltetix.compass.support;

public interface SuccessListener {
    void onSuccess(com.google.android.gms.tasks.Task task);
}
