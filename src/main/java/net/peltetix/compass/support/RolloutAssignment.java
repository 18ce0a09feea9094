/*
 * Value record for one rollout assignment: a rollout id, a variant id, a parameter key and value,
 * and a template version. equals and hashCode use the same five fields, so equal objects hash
 * alike, and toString lists them with labels.
 */
package net.peltetix.compass.support;

public final class RolloutAssignment extends RolloutBase {
   public final String parameterKey;
   public final String parameterValue;
   public final String rolloutId;
   public final long templateVersion;
   public final String variantId;

   public RolloutAssignment(String rolloutId, String variantId, String parameterKey, String parameterValue, long templateVersion) {
      this.rolloutId = rolloutId;
      this.variantId = variantId;
      this.parameterKey = parameterKey;
      this.parameterValue = parameterValue;
      this.templateVersion = templateVersion;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      }

      boolean isRollout = other instanceof RolloutBase;
      boolean result = false;
      if (isRollout) {
         RolloutAssignment assignment = (RolloutAssignment)((RolloutBase)other);
         String otherRolloutId = assignment.rolloutId;
         // This side's string fields must be non-null, because equals is called on them; nulls on
         // the other side just compare unequal.
         if (this.rolloutId.equals(otherRolloutId) && this.variantId.equals(assignment.variantId) && this.parameterKey.equals(assignment.parameterKey) && this.parameterValue.equals(assignment.parameterValue) && this.templateVersion == assignment.templateVersion) {
            result = true;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Starts from 1000003 XOR the rollout hash, then multiplies by 1000003 and XORs in each next
      // field; the long version folds to 32 bits by XORing its halves, so 4294967297 (2^32 + 1)
      // contributes 1 ^ 1 = 0.
      int rolloutHash = this.rolloutId.hashCode() ^ 1000003;
      int variantHash = this.variantId.hashCode();
      int keyHash = this.parameterKey.hashCode();
      int valueHash = this.parameterValue.hashCode();
      long version = this.templateVersion;
      return (valueHash ^ (keyHash ^ ((rolloutHash * 1000003 ^ variantHash) * 1000003)) * 1000003) * 1000003 ^ (int)(version ^ version >>> 32);
   }

   @Override
   public final String toString() {
      // Fields follow the equals order; MathUtils.appendAndBuild receives the version and the
      // closing brace, and its result is returned.
      StringBuilder builder = new StringBuilder("RolloutAssignment{rolloutId=");
      builder.append(this.rolloutId);
      builder.append(", variantId=");
      builder.append(this.variantId);
      builder.append(", parameterKey=");
      builder.append(this.parameterKey);
      builder.append(", parameterValue=");
      builder.append(this.parameterValue);
      builder.append(", templateVersion=");
      return MathUtils.appendAndBuild(builder, this.templateVersion, "}");
   }
}
