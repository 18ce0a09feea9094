/*
 * Single-method callback that receives a QueryResult, so it can be written as a lambda.
 */
package net.peltetix.compass.support;

@FunctionalInterface
public interface ResultCallback {
    void onResult(QueryResult result);
}
