/*
 * Marker type extending ObjectEncoder without adding any members of its own.
 */
package net.peltetix.compass.support;

import com.google.firebase.encoders.ObjectEncoder;

public interface ConfigurableEncoder extends ObjectEncoder {

}
