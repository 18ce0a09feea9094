/*
 * Insets builder that passes each applyInsets call to the base class's platform builder,
 * converting the type mask and the insets value to platform forms first.
 */
package net.peltetix.compass.support;

public class InsetsControllerImpl extends InsetsBuilderBase {
    public InsetsControllerImpl() {}

    @Override
    public void applyInsets(int types, InsetsValue insets) {
        platformBuilder.setInsets(InsetsTypes.toPlatformType(types), insets.toPlatformInsets());
    }

    public InsetsControllerImpl(WindowInsetsState state) {
        super(state);
    }
}
