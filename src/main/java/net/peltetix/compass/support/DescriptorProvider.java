package net.peltetix.compass.support;

public interface DescriptorProvider {
    Descriptor getDescriptor();
}
