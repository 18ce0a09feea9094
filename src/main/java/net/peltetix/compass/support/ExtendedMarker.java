package net.peltetix.compass.support;

public interface ExtendedMarker extends ConfigListener {}
