package net.peltetix.compass.support;

public final class Placeholder {}
