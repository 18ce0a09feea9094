package net.peltetix.compass.support;

public interface ConfigurableEncoder extends Encodable {

}
