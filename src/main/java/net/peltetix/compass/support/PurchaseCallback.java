/*
 * Serves two callback shapes, chosen by the constructor. The four-argument constructor makes kind
 * 0, the Function2 path. There, each finished query adds its record to the shared list and reports
 * to BillingManager.onBatchItemFinished along with the shared flag and counter. The other
 * constructor makes the restore kinds, the Function1 path, which works on the button, context and
 * sheet and leaves the batch fields null.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.peltetix.compass.R;

/**
 * Purchase callbacks. Kind 0: one item of a purchase query batch, (success, record). Kinds 1 (no-ads
 * sheet) and 2 (skin sheet): the answer to "restore purchases", (owned).
 */
public final class PurchaseCallback implements Function1<Boolean, Unit>, Function2<Boolean, PurchaseRecord, Unit> {
    public final byte kind;
    /**
     * One list is shared by every item of a batch, and CopyOnWriteArrayList lets callbacks add to
     * it concurrently.
     */
    public final CopyOnWriteArrayList<PurchaseRecord> records;
    public final AtomicBoolean allSucceeded;
    public final AtomicInteger remaining;
    public final BillingManager manager;
    public final Context context;
    public final DialogFragment sheet;
    public final MaterialButton button;

    public PurchaseCallback(CopyOnWriteArrayList records, AtomicBoolean allSucceeded, AtomicInteger remaining, BillingManager manager) {
        this.kind = 0;
        this.records = records;
        this.allSucceeded = allSucceeded;
        this.remaining = remaining;
        this.manager = manager;
        this.context = null;
        this.sheet = null;
        this.button = null;
    }

    public PurchaseCallback(Context context, DialogFragment sheet, MaterialButton button, byte kind) {
        this.kind = kind;
        this.records = null;
        this.allSucceeded = null;
        this.remaining = null;
        this.manager = null;
        this.context = context;
        this.sheet = sheet;
        this.button = button;
    }

    @Override
    public Unit invoke(Boolean success, PurchaseRecord record) {
        // A null record is not added, but the item is still reported below.
        if (record != null) {
            records.add(record);
        }
        BillingManager.onBatchItemFinished(allSucceeded, remaining, manager, records, success);
        return Unit.INSTANCE;
    }

    @Override
    public Unit invoke(Boolean owned) {
        // The button is re-enabled first, whatever the answer.
        button.setEnabled(true);
        // owned is unboxed here, so a null value throws NullPointerException.
        Toast.makeText(context, (int) (owned ? R.string.paywall_restored : R.string.paywall_nothing_to_restore), Toast.LENGTH_SHORT).show();
        // An owned entitlement closes the paywall that asked.
        if (owned && sheet.isAdded()) {
            // The isAdded check keeps a detached sheet from being dismissed. The state-loss
            // variant still works after the activity has saved its state.
            sheet.dismissAllowingStateLoss();
        }
        return Unit.INSTANCE;
    }
}
