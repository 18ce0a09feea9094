/*
 * Computes a level over time from start times and durations. The level is 0 before the attack
 * starts, then ramps during the attack, and moves into a release curve once a non-negative release
 * start has passed.
 */
package net.peltetix.compass.support;

import androidx.core.math.MathUtils;

public final class FadeEnvelope {
    public long attackStart;
    public short attackDuration;
    public long decayStart;
    public short decayDuration;
    public long releaseStart;
    public int releaseDuration;
    public float startLevel;
    public float releaseLevel;

    public final float envelopeAt(long currentTime) {
        if (currentTime < this.attackStart) return 0f;
        // A negative releaseStart turns the release branch off. During release the level runs from
        // 1 - releaseLevel up to 1. For example, releaseLevel 0.4 at the halfway point gives 0.6 +
        // 0.2 = 0.8.
        if (this.releaseStart >= 0 && currentTime >= this.releaseStart) {
            float releaseProgress = MathUtils.clamp((float) (currentTime - this.releaseStart) / this.releaseDuration, 0f, 1f);
            return (1f - this.releaseLevel) + (releaseProgress * this.releaseLevel);
        }
        // The attack ramps from 0 up to 0.5 and then holds. For example, attackStart 1000,
        // attackDuration 200 and time 1100 give progress 0.5 and a level of 0.25.
        float attackProgress = MathUtils.clamp((float) (currentTime - this.attackStart) / this.attackDuration, 0f, 1f);
        return attackProgress * 0.5f;
    }
}
