/*
 * Evaluates the closed-form motion of a damped spring. Given the last position, the last velocity
 * and the elapsed time in milliseconds, computePosition returns the new position and velocity
 * around the rest position held in startPosition. The first call checks that a rest position was
 * set and precomputes the roots or damped frequency for the damping ratio; later calls reuse them.
 * The result goes into one shared SpringState, so each call overwrites the previous one.
 */
package net.peltetix.compass.support;

public final class SpringAnimator {
    public double targetPosition;
    /**
     * MAX_VALUE marks the rest position as unset; until it is set, computePosition reports an
     * error and returns null.
     */
    public double startPosition = Double.MAX_VALUE;
    public double positiveRootCoefficient;
    public double negativeRootCoefficient;
    public double dampedFrequency;
    /**
     * Serves as the natural angular frequency in every branch below.
     */
    public double stiffness = 38.72983346207417;
    public double dampingRatio = 0.5;
    /**
     * Set once, on the first call; changing dampingRatio or stiffness after that does not
     * recompute the roots or the damped frequency.
     */
    public boolean started = false;
    public final SpringState resultPoint = new SpringState(0);
    public double currentVelocity;

    public SpringAnimator() {
    }

    public SpringAnimator(float position) {
        startPosition = position;
    }

    public final SpringState computePosition(double lastDisplayedPosition, double lastDisplayedVelocity,
                                             long deltaT) {

        if (!started) {
            if (startPosition == Double.MAX_VALUE) {
                ErrorReporter.report("Error: Final position of the spring must be"
                        + " set before the animation starts");
                return null;
            }
            // A ratio of exactly 1 needs no precomputation because the critically damped branch
            // uses -stiffness as its root.
            if (dampingRatio > 1) { // over damped
                positiveRootCoefficient =
                        -dampingRatio * stiffness + stiffness * Math.sqrt(
                                dampingRatio * dampingRatio - 1);
                negativeRootCoefficient =
                        -dampingRatio * stiffness - stiffness * Math.sqrt(
                                dampingRatio * dampingRatio - 1);
            } else if (dampingRatio >= 0 && dampingRatio < 1) { // underdamped
                dampedFrequency = stiffness * Math.sqrt(1 - dampingRatio * dampingRatio);
            }
            started = true;
        }
        // Converts milliseconds to seconds: a deltaT of 16 gives 0.016.
        double deltaT2 = deltaT / 1000.0;
        // The formulas work on the offset from the rest position and add it back at the end; with
        // deltaT 0 each branch returns the input, so a last position of 120 with rest 100 gives
        // displacement 20 and a result of 120.
        double displacement = lastDisplayedPosition - startPosition;
        double coeffX = 0;
        double coeffY = 0;
        if (dampingRatio > 1) { // overdamped
            // Solve for C & D in the following system of equations, given initial displacement
            // and velocity.
            // x(0) = C + D
            // x'(0) = Cr1 + Dr2

            double r1 = negativeRootCoefficient;
            double r2 = positiveRootCoefficient;
            // Solves that system for the second coefficient; the roots differ whenever the ratio
            // exceeds 1, so the denominator is not zero.
            double c2 = (lastDisplayedVelocity - r1 * displacement) / (r2 - r1);
            double c1 = displacement - c2;
            coeffX = c1 * Math.pow(Math.E, r1 * deltaT2) + c2 * Math.pow(Math.E, r2 * deltaT2);
            coeffY =
                    c1 * r1 * Math.pow(Math.E, r1 * deltaT2) + r2 * c2 * Math.pow(Math.E, r2
                            * deltaT2);
        } else if (dampingRatio == 1) { // critically damped
            // x(t) = (C1 + C2*t)e^(-w*t)
            double r = -stiffness;
            double c1 = displacement;
            // Since x(0)=c1 and x'(0)=c2+r*c1, c2 comes out as the velocity minus r times the
            // displacement.
            double c2 = lastDisplayedVelocity - r * displacement;
            coeffX = (c1 + c2 * deltaT2) * Math.pow(Math.E, r * deltaT2);
            coeffY = Math.pow(Math.E, r * deltaT2) * (c1 + c2 * deltaT2) * r + c2 * Math.pow(Math.E,
                    r * deltaT2);
        } else { // underdamped
            double alpha = -dampingRatio * stiffness;
            double c1 = displacement;
            // Chosen so the derivative at t=0, alpha*c1 + c2*dampedFrequency, equals the given
            // velocity.
            double c2 = (lastDisplayedVelocity + dampingRatio * stiffness * displacement)
                    * (1.0 / dampedFrequency);
            coeffX = Math.pow(Math.E, alpha * deltaT2) * (c1 * Math.cos(dampedFrequency * deltaT2)
                    + c2 * Math.sin(dampedFrequency * deltaT2));
            // The derivative of coeffX: the oscillating term times the decay, plus alpha times
            // coeffX.
            coeffY = (Math.cos(dampedFrequency * deltaT2) * (c2 * dampedFrequency)
                    + Math.sin(dampedFrequency * deltaT2) * (-dampedFrequency * c1))
                    * Math.pow(Math.E, alpha * deltaT2) + -stiffness * coeffX * dampingRatio;
        }
        // Absolute position of the spring.
        float finalPosition = (float) (coeffX + startPosition);
        // Position and velocity are narrowed to float when stored.
        resultPoint.value = finalPosition;
        resultPoint.velocity = (float) coeffY;
        return this.resultPoint;
    }
}
