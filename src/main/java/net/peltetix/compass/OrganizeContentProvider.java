/*
 * Init provider whose initialize hook is empty, so it sets nothing up.
 */
package net.peltetix.compass;

import android.content.Context;

import unnamed.BaseInitProvider;

public final class OrganizeContentProvider extends BaseInitProvider {
    @Override
    public final void initialize(Context context) {
    }
}
