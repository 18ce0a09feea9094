/*
 * A ClickableSpan that keeps the context and text it was built with and whose onClick has an empty
 * body.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The span that CoordinateParser.makeClickableText lays over a whole ad or promo category title:
 * the text is drawn as a link. Nothing in the code says what a click on it does, so it does
 * nothing beyond the link's look.
 */
public final class CustomSpan extends ClickableSpan {

    public static final int id = 0;

    public final Context context;
    public final CharSequence text;

    public CustomSpan(Context context, CharSequence text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
    }
}
