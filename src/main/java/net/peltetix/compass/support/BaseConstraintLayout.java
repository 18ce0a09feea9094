package net.peltetix.compass.support;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Base class for {@link ConstraintLayout} based views.
 */
public abstract class BaseConstraintLayout extends ConstraintLayout implements ViewContract {

    public static final int UNSET = 0;

    protected BaseConstraintLayout() {
        super(null);
    }

}
