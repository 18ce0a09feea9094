/*
 * Builds its option set once in the constructor and returns that same object from getConfig, with
 * a fixed METERING_REPEATING capture type.
 */
package net.peltetix.compass.support;

import java.util.UUID;

public final class MeteringSession implements UseCaseSettings {

    public final MutableOptions parameters;

    public MeteringSession() {
        MutableOptions parameters = MutableOptions.create();
        OptionUnpacker unpacker = new OptionUnpacker();
        parameters.insertOption(UseCaseSettings.OPTION_UNPACKER, unpacker);
        Integer session = 34;
        parameters.insertOption(ImageInputSettings.INPUT_FORMAT, session);
        parameters.insertOption(TargetSettings.TARGET_CLASS, ComputationContext.class);
        // The random UUID suffix gives each session its own target name: the canonical class name,
        // "-", then 36 UUID characters.
        String sessionId = ComputationContext.class.getCanonicalName() + "-" + UUID.randomUUID();
        parameters.insertOption(TargetSettings.TARGET_NAME, sessionId);
        this.parameters = parameters;
    }

    @Override
    public final OptionsConfig getConfig() {
        return this.parameters;
    }

    @Override
    public final CaptureType getCaptureType() {
        return CaptureType.METERING_REPEATING;
    }
}
