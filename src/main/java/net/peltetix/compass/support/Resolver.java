/*
 * Same contract as CallbackToFutureAdapter.Resolver under this package, adding no members.
 */
package net.peltetix.compass.support;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public interface Resolver extends CallbackToFutureAdapter.Resolver {

}
