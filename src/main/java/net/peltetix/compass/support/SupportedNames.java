/*
 * Builds a HashSet of the default provider's names once, at class load.
 */
package net.peltetix.compass.support;

import java.util.Arrays;
import java.util.HashSet;

public abstract class SupportedNames {
    public static final HashSet names = new HashSet<>(Arrays.asList(NameProvider.DEFAULT.getNames()));
}
