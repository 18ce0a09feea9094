// Library internals that no app path reaches, moved verbatim from SdkUtils.kt: Tink's KMS AEAD
// serializer registrations and output-prefix mapping (Tink is not on the class path), and an ads
// SDK cache key built from that SDK's internal request type (not served). They stand here as
// plain source, and this file is left out of the build.
package net.peltetix.compass.support

// SdkUtils.kt, first commit: the imports of the moved blocks (lines 3 and 16-32)
import dramerex.l2
import net.peltetix.compass.support.bo3
import net.peltetix.compass.support.e6
import net.peltetix.compass.support.e61
import net.peltetix.compass.support.jg1
import net.peltetix.compass.support.lg1
import net.peltetix.compass.support.pi1
import net.peltetix.compass.support.q12
import net.peltetix.compass.support.qi1
import net.peltetix.compass.support.s12
import net.peltetix.compass.support.t6
import net.peltetix.compass.support.tn0
import net.peltetix.compass.support.ub3

class SdkUtilsLibrary {
    companion object {
        // SdkUtils.kt, first commit, lines 69-99 (companion fields; nothing reads them)
        @JvmField
        val kmsAeadSerializer: s12 =
            s12(
                qi1::class.java,
                e61(16)
            )
        // Both parsers are registered under the same KmsAeadKey type URL.
        @JvmField
        val kmsAeadParser: q12 =
            q12(
                "type.googleapis.com/google.crypto.tink.KmsAeadKey",
                e61(17)
            )
        /**
         * Like the first serializer, lg1 is built from a Java class plus an e61 value; across the
         * four fields those e61 values run 16 to 19 in declaration order.
         */
        @JvmField
        val kmsAeadKeySerializer: lg1 =
            lg1(
                pi1::class.java,
                e61(18)
            )
        @JvmField
        val kmsAeadKeyParser: jg1 =
            jg1(
                "type.googleapis.com/google.crypto.tink.KmsAeadKey",
                e61(19)
            )
        @JvmField
        val defaultFactory: ub3 =
            ub3(4)
        @JvmField
        val defaultConverter: bo3 =
            bo3(8)

        // SdkUtils.kt, first commit, lines 107-142 (nothing calls it)
        @JvmStatic
        fun buildCacheKey(info: l2?, type: Int, duration: Long, suffix: Int?): String {
            // Type 0 is rejected before the null check, so it throws even when info is null.
            if (type == 0) {
                throw NullPointerException()
            }
            // A null info returns "" for any type other than 0, even one outside 1 to 9, because
            // the type mapping below runs only after this check.
            if (info == null) {
                return ""
            }
            val extra = info.n0
            val prefix = info.n
            // Maps the type to the number written into the key.
            val typeCode = when (type) {
                1 -> 0
                2 -> 1
                3 -> 2
                4 -> 3
                5 -> 4
                6 -> 5
                7 -> 6
                // Here the codes leave the one-below pattern of types 1 to 7: type 8 keeps 8 and
                // type 9 keeps 9, so code 7 is never written.
                8 -> 8
                9 -> 9
                else -> throw NullPointerException()
            }
            val wholeDuration = tn0.e(duration)
            // With an empty extra the key keeps three parts: prefix "ad", type 1 and whole
            // duration 30 give "ad.0.30", whatever the suffix.
            var key = "$prefix.$typeCode.$wholeDuration"
            // The suffix is appended only when extra is non-empty. For example, prefix "ad", type
            // 3, whole duration 30, extra "x" and suffix 5 give "ad.2.30.x.5".
            if (extra.length > 0) {
                key = "$key.$extra"
                // A null suffix with non-empty extra ends the key at the extra, e.g. "ad.2.30.x".
                if (suffix != null) {
                    return "$key.$suffix"
                }
            }
            return key
        }

        // SdkUtils.kt, first commit, lines 263-275 (nothing calls it)
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun variantToOutputFormat(variant: t6): e6 {
            // Only t6.k and t6.l can be serialized. Any other variant throws
            // GeneralSecurityException.
            if (variant === t6.k) {
                return e6.B
            }
            if (variant !== t6.l) {
                throw GeneralSecurityException("Unable to serialize variant: $variant")
            }
            // t6.k gives e6.B and t6.l gives e6.D; both checks use ===, so only those exact
            // instances qualify.
            return e6.D
        }
    }
}
