/*
 * Registers an OnCompleteCallback, with an overload that also takes an Executor.
 */
package net.peltetix.compass.support;

import java.util.concurrent.Executor;

public interface Task2 {
    void addOnCompleteListener(OnCompleteCallback onCompleteCallback);

    void addOnCompleteListener(Executor executor, OnCompleteCallback onCompleteCallback);
}
