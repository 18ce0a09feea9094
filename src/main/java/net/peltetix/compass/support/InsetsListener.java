package net.peltetix.compass.support;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.OnSuccessListener;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.functions.Function1;

import net.peltetix.compass.R;

/**
 * Merged listener: one class, one body per kind.
 * Kinds 0, 1, 9, 10, 12, 17 and 18 hand the value (an Rx item or error, or a task's result) to the
 * wrapped function. Kinds 15 (settings) and 16 (skins) apply the window insets of an activity's
 * content view: the sides and the bottom pad the view, the top pads the app bar (or the toolbar).
 */
public final class InsetsListener implements OnApplyWindowInsetsListener, Consumer, OnSuccessListener {

    public final Object target;
    public final byte kind;

    public InsetsListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        ((Function1) this.target).invoke(value);
    }

    @Override
    public final void onSuccess(Object result) {
        ((Function1) this.target).invoke(result);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.kind) {
            case 15:
            case 16: {
                final Activity activity = (Activity) this.target;
                final Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                view.setPadding(bars.left, 0, bars.right, bars.bottom);
                View top = activity.findViewById(R.id.appbar);
                if (top == null) {
                    top = activity.findViewById(R.id.toolbar);
                }
                if (top != null) {
                    top.setPadding(top.getPaddingLeft(), bars.top, top.getPaddingRight(), top.getPaddingBottom());
                }
                return insets;
            }
            default:
                return insets;
        }
    }
}
