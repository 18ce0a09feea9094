/*
 * Kotlin one-argument function: each call sets the shared flag and passes the integer request code
 * on to the activity's permission step.
 */
package net.peltetix.compass.support;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Told of a location permission that changed while the app wasn't looking (kind 1: from
 * PermissionBaseActivity.checkLocationPermission): marks that a change was seen and runs the
 * activity's permission step for the request code.
 */
public final class PermissionSyncCallback implements Function1 {

    public final Ref.BooleanRef anyChange;
    public final PermissionBaseActivity activity;
    public final byte kind;

    public PermissionSyncCallback(Ref.BooleanRef anyChange, PermissionBaseActivity activity, byte kind) {
        this.anyChange = anyChange;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object requestCode) {
        // The BooleanRef is shared with the caller, so after a series of calls it reads true if
        // any call happened; it is never reset here.
        this.anyChange.element = true;
        // The argument arrives boxed; any Number is accepted and truncated to int.
        this.activity.onLocationPermissionStepGranted(((Number) requestCode).intValue());
        return Unit.INSTANCE;
    }
}
