package net.peltetix.compass.support;

public abstract class Defaults {

    public static final ProtoDefaults2 instance;

    static {
        final ProtoDefaults2 chainResult;
        chainResult = new ProtoDefaults2();
        instance = chainResult;
    }

}
