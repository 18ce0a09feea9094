package net.peltetix.compass.support;

public interface OnCompleteListener {
    void onComplete(TaskResult task);
}
