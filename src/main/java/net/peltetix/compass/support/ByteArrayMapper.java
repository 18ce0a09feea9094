/*
 * Forwards a byte array to target.a along with a new qe4 and a boolean chosen by mode; apply
 * always returns null.
 */
package net.peltetix.compass.support;

public final class ByteArrayMapper implements ValueMapper {

    public final byte mode;

    public final dramerex.sn3 target;

    public ByteArrayMapper(dramerex.sn3 target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object apply(Object input) {
        byte mode = this.mode;
        dramerex.sn3 target = this.target;
        // An input that is not a byte[] fails here with ClassCastException.
        byte[] extra = (byte[]) input;
        // Mode 0 passes true as the last argument; every other mode value passes false.
        switch (mode) {
            case 0 -> {
                target.a(new dramerex.qe4(), extra, true);
                return null;
            }
            default -> {
                target.a(new dramerex.qe4(), extra, false);
                return null;
            }
        }
    }
}
