/*
 * A base class that calls ArgsBase's constructor with null for all nine arguments.
 */
package net.peltetix.compass.support;

public abstract class NoArgBase extends ArgsBase {
    protected NoArgBase() {
        super(null, null, null, null, null, null, null, null, null);
    }
}
