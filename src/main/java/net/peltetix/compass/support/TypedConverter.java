package net.peltetix.compass.support;

public interface TypedConverter extends BaseFunction {
}
