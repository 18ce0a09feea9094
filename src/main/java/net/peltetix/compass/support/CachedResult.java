/*
 * Immutable ResultBase that holds two anchors, a target and a boxed count that can be null;
 * getSource returns anchorA.
 */
package net.peltetix.compass.support;

public final class CachedResult extends ResultBase {
    public final Integer count;
    public final ResultTarget target;
    public final Anchor anchorA;
    public final KeyData anchorB;

    /**
     * Stores the arguments as given, with no checks. No accessor shown here exposes anchorB.
     */
    public CachedResult(Anchor anchor, KeyData keyData, ResultTarget target, Integer num) {
        this.anchorA = anchor;
        this.anchorB = keyData;
        this.target = target;
        this.count = num;
    }

    @Override
    public final Integer getCount() {
        return this.count;
    }

    @Override
    public final KeyFormatParams getSource() {
        return this.anchorA;
    }

    @Override
    public final ResultTarget getTarget() {
        return this.target;
    }
}
