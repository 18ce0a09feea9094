/*
 * Builder whose four mutators each forward one call to the wrapped SensorControlMessage.
 */
package net.peltetix.compass.support;

/**
 * Builder for {@link SensorControlMessage}; every mutator copies the message before changing it.
 */
public final class SensorControlDelegate extends MessageBuilder {
    public final void resetSensors() {
        // The cast assumes instance holds a SensorControlMessage and throws ClassCastException
        // otherwise.
        copyOnWrite();
        ((SensorControlMessage)this.instance).resetSensors();
    }

    public final void disableSensors() {
        this.copyOnWrite();
        ((SensorControlMessage)this.instance).disableSensors();
    }

    public final void enableSensors() {
        this.copyOnWrite();
        ((SensorControlMessage)this.instance).enableSensors();
    }

    public final void saveSettings() {
        this.copyOnWrite();
        ((SensorControlMessage)this.instance).saveSettings();
    }

    public SensorControlDelegate(ProtoBase defaultInstance) {
        super(defaultInstance);
    }
}
