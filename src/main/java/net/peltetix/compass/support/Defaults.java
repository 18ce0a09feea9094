/*
 * Holds one ProtoDefaults2 instance, built once at class load, and a zero integer default.
 */
package net.peltetix.compass.support;

public abstract class Defaults {

    public static final ProtoDefaults2 instance;

	public static final int DEFAULT_VALUE;

    static {
        final ProtoDefaults2 chainResult;
        chainResult = new ProtoDefaults2();
        instance = chainResult;
		DEFAULT_VALUE = 0;
    }

}
