/*
 * Holds a shared UTF-8 Charset that is looked up once when the class loads.
 */
package net.peltetix.compass.support;

import java.nio.charset.Charset;

public abstract class Utf8Constants {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
}
