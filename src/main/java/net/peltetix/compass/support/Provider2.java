package net.peltetix.compass.support;

public interface Provider2 {
    ConfigListener getSpec();
}
