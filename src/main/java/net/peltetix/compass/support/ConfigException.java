/*
 * A checked exception that carries only a message.
 */
package net.peltetix.compass.support;

public final class ConfigException extends Exception {
    public ConfigException(String str) {
        super(str);
    }
}
