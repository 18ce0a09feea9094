/*
 * Adds no behaviour to AppCompatRatingBar. Its three constructors forward to the matching parent
 * ones, and layout inflation calls the (Context, AttributeSet) one when the class is named in XML.
 */
package fr.brirorio.appratedialog;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * The star bar of the rating prompt: a themed rating bar that a layout can name, so that the
 * prompt can tell it from a plain one and give it focus once the dialog is shown.
 */
public class AppRateRatingBar extends AppCompatRatingBar {

    public AppRateRatingBar(Context context) {
        super(context);
    }

    public AppRateRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppRateRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
