/*
 * Builds one shared Config when the class loads, with its startup function set to a
 * StartupFunction created with code 9.
 */
package net.peltetix.compass.support;

public abstract class DefaultSettings {

    public static final Config defaultConfig;

    static {
        StartupFunction function = new StartupFunction((byte) 9);
        Config config = new Config();
        config.startupFunction = function;
        defaultConfig = config;
    }
}
