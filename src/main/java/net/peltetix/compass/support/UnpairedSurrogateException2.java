package net.peltetix.compass.support;

/**
 * Unchecked exception thrown to indicate that an unpaired surrogate has been found.
 */
public final class UnpairedSurrogateException2 extends IllegalArgumentException {


    public UnpairedSurrogateException2(int index, int limit) {
        super("Unpaired surrogate at index " + index + "" + limit);
    }
}
