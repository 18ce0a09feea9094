package net.peltetix.compass.support;

import net.peltetix.compass.support.j52;

public final class ClassPair {

    public final j52 resolver;

    public final Class firstType;

    public final Class secondType;

    public ClassPair(Class<?> firstType, Class<?> secondType, j52 resolver) {
        this.resolver = resolver;
        this.firstType = firstType;
        this.secondType = secondType;
    }
}
