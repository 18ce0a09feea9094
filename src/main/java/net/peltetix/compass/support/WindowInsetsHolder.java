/*
 * Applies insets by converting the type mask and the value to platform forms and passing them to
 * the inherited builder.
 */
package net.peltetix.compass.support;

public final class WindowInsetsHolder extends InsetsControllerImpl {

    public WindowInsetsHolder() {
    }

    public WindowInsetsHolder(WindowInsetsWrapper insets) {
        super(insets);
    }

    @Override
    public void applyInsets(int i, InsetsValue insetsValue) {
        this.builder.setInsets(InsetTypes.toPlatform(i), insetsValue.toPlatform());
    }
}
