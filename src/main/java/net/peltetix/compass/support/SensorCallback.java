/*
 * Called with each orientation array, it writes scaled roll and pitch into fields of the skin;
 * kind picks the cast, so a kind that does not match the skin's real class throws
 * ClassCastException on the first update.
 */
package net.peltetix.compass.support;

/**
 * Turns the tracked pitch and roll into the level-bubble offsets of a skin; kind names the skin.
 * The offsets are the sines of the angles scaled so that a 45 degree tilt gives 1.
 */
public final class SensorCallback implements SensorTracker.Listener {
    public static final double SIN_45 = 0.7071067811865475;

    public final Object skin;
    public final byte kind;

    public SensorCallback(Object skin, byte kind) {
        this.skin = skin;
        this.kind = kind;
    }

    @Override
    public void onOrientation(float[] orientation) {
        // Index 1 is pitch and index 2 roll in getOrientation's order; a 30 degree pitch gives 0.5
        // / 0.7071 ≈ 0.71, and tilts past 45 degrees give values above 1.
        double pitch = Math.sin(orientation[1]) / SIN_45;
        double roll = Math.sin(orientation[2]) / SIN_45;
        switch (kind) {
            case 0: {
                // HeadingDisplay: avionics and marine
                HeadingDisplay view = (HeadingDisplay) skin;
                view.tiltX = -roll;
                view.tiltY = -pitch;
                return;
            }
            case 4: {
                DegreeNeedleView view = (DegreeNeedleView) skin;
                // This view takes negated roll in pitchComponent and negated pitch in
                // rollComponent.
                view.pitchComponent = -roll;
                view.rollComponent = -pitch;
                return;
            }
            case 7: {
                SolarCompassView view = (SolarCompassView) skin;
                view.rollOffset = -roll;
                view.pitchOffset = -pitch;
                return;
            }
            default: {
                CompassNeedleView view = (CompassNeedleView) skin;
                // Only this branch keeps the signs, and it serves every kind except 0, 4 and 7.
                view.rollSin = roll;
                view.pitchSin = pitch;
            }
        }
    }
}
