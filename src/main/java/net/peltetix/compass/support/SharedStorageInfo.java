/*
 * An immutable value holding settings for shared storage. It records whether to use shared
 * storage, which backings are enabled, a secret ByteString, two directory paths, include and
 * exclude package lists, three more boolean switches and client flags. The constructor rejects
 * null references, and equals, hashCode and toString work over these fields, so two instances with
 * the same field values act as the same value.
 */
package net.peltetix.compass.support;

import java.util.Objects;

public final class SharedStorageInfo {
    public final boolean allowEmptySnapshotToken;
    public final ClientFlags clientFlags;
    public final String dirPath;
    public final String gmsCoreDirPath;
    public final boolean hasStorageInfoFromGms;
    public final boolean shouldUseSharedStorage;

    public final ImmutableList2 enabledBackings;
    public final ByteString secret;
    public final ImmutableList2 includeStaticConfigPackages;
    public final ImmutableList2 excludeStaticConfigPackages;
    public final boolean enableCommitV2Api;

    /**
     * Each getClass() call throws NullPointerException if its argument is null, so all seven
     * reference fields are non-null once the object is built; the four booleans need no check.
     */
    public SharedStorageInfo(boolean shouldUseSharedStorage, ImmutableList2 enabledBackings, ByteString secret, String dirPath, String gmsCoreDirPath, ImmutableList2 includeStaticConfigPackages, ImmutableList2 excludeStaticConfigPackages, boolean hasStorageInfoFromGms, boolean allowEmptySnapshotToken, boolean enableCommitV2Api, ClientFlags clientFlags) {
        enabledBackings.getClass();
        secret.getClass();
        dirPath.getClass();
        gmsCoreDirPath.getClass();
        includeStaticConfigPackages.getClass();
        excludeStaticConfigPackages.getClass();
        clientFlags.getClass();
        this.shouldUseSharedStorage = shouldUseSharedStorage;
        this.enabledBackings = enabledBackings;
        this.secret = secret;
        this.dirPath = dirPath;
        this.gmsCoreDirPath = gmsCoreDirPath;
        this.includeStaticConfigPackages = includeStaticConfigPackages;
        this.excludeStaticConfigPackages = excludeStaticConfigPackages;
        this.hasStorageInfoFromGms = hasStorageInfoFromGms;
        this.allowEmptySnapshotToken = allowEmptySnapshotToken;
        this.enableCommitV2Api = enableCommitV2Api;
        this.clientFlags = clientFlags;
    }

    /**
     * Two instances are equal only when all eleven fields match. The lists compare with their own
     * equals, and the other references compare with Intrinsics.areEqual.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SharedStorageInfo)) {
            return false;
        }
        SharedStorageInfo other = (SharedStorageInfo) obj;
        return this.shouldUseSharedStorage == other.shouldUseSharedStorage && this.enabledBackings.equals(other.enabledBackings) && Intrinsics.areEqual(this.secret, other.secret) && Intrinsics.areEqual(this.dirPath, other.dirPath) && Intrinsics.areEqual(this.gmsCoreDirPath, other.gmsCoreDirPath) && this.includeStaticConfigPackages.equals(other.includeStaticConfigPackages) && this.excludeStaticConfigPackages.equals(other.excludeStaticConfigPackages) && this.hasStorageInfoFromGms == other.hasStorageInfoFromGms && this.allowEmptySnapshotToken == other.allowEmptySnapshotToken && this.enableCommitV2Api == other.enableCommitV2Api && Intrinsics.areEqual(this.clientFlags, other.clientFlags);
    }

    /**
     * Hashes ten values and leaves out clientFlags. This still agrees with equals, because objects
     * equal on all eleven fields are equal on these ten.
     */
    public final int hashCode() {
        return Objects.hash(new Object[]{Boolean.valueOf(this.shouldUseSharedStorage), this.enabledBackings, this.secret, this.dirPath, this.gmsCoreDirPath, this.includeStaticConfigPackages, this.excludeStaticConfigPackages, Boolean.valueOf(this.hasStorageInfoFromGms), Boolean.valueOf(this.allowEmptySnapshotToken), Boolean.valueOf(this.enableCommitV2Api)});
    }

    public final String toString() {
        // Pre-sized to the literal text plus every value's string length
        int capacity = String.valueOf(this.shouldUseSharedStorage).length() + 59
                + String.valueOf(this.enabledBackings).length() + 9
                + String.valueOf(this.secret).length() + 10
                + String.valueOf(this.dirPath).length() + 17
                + String.valueOf(this.gmsCoreDirPath).length() + 30
                + String.valueOf(this.includeStaticConfigPackages).length() + 30
                + String.valueOf(this.excludeStaticConfigPackages).length() + 24
                + String.valueOf(this.hasStorageInfoFromGms).length() + 26
                + String.valueOf(this.allowEmptySnapshotToken).length() + 20
                + String.valueOf(this.enableCommitV2Api).length() + 14
                + String.valueOf(this.clientFlags).length();
        // The literal text totals 240 characters: 239 in the constants plus 1 for the closing
        // parenthesis. E.g. shouldUseSharedStorage adds 5 more characters when false and 4 when
        // true, so the builder never has to grow once the sum is right.
        return new StringBuilder(capacity + 1)
                .append("SharedStorageInfo(shouldUseSharedStorage=").append(this.shouldUseSharedStorage)
                .append(", enabledBackings=").append(this.enabledBackings)
                .append(", secret=").append(this.secret)
                .append(", dirPath=").append(this.dirPath)
                .append(", gmsCoreDirPath=").append(this.gmsCoreDirPath)
                .append(", includeStaticConfigPackages=").append(this.includeStaticConfigPackages)
                .append(", excludeStaticConfigPackages=").append(this.excludeStaticConfigPackages)
                .append(", hasStorageInfoFromGms=").append(this.hasStorageInfoFromGms)
                .append(", allowEmptySnapshotToken=").append(this.allowEmptySnapshotToken)
                .append(", enableCommitV2Api=").append(this.enableCommitV2Api)
                .append(", clientFlags=").append(this.clientFlags)
                .append(')').toString();
    }

}
