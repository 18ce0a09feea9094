package net.peltetix.compass.support;

public interface SuccessListener {
    void onSuccess(TaskResult task);
}
