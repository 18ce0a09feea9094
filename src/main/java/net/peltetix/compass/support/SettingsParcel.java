/*
 * Parcelable settings record holding a name, description, status, start and end times, an enabled
 * flag, a tag, a sequence number and three event payloads. writeToParcel writes each field under
 * its own id, 2 through 12, inside an object header, and CREATOR is used to rebuild instances. A
 * copy constructor takes another instance field by field.
 */
package net.peltetix.compass.support;

import android.os.Parcel;
import android.os.Parcelable;

public final class SettingsParcel extends ParcelableBase {
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header start is kept so that finishObjectHeader can close the header around all
        // fields written between the two calls.
        int headerStart = ParcelWriter.beginObjectHeader(dest, 20293);
        // Ids 2 to 12 follow declaration order; anything reading this parcel must use the same
        // ids, so changing one here breaks older or matching readers.
        ParcelWriter.writeString(dest, 2, this.name);
        ParcelWriter.writeString(dest, 3, this.description);
        ParcelWriter.writeParcelable(dest, 4, this.status, flags);
        ParcelWriter.writeLong(dest, 5, this.startTimeMs);
        ParcelWriter.writeBoolean(dest, 6, this.enabled);
        ParcelWriter.writeString(dest, 7, this.tag);
        ParcelWriter.writeParcelable(dest, 8, this.payload, flags);
        ParcelWriter.writeLong(dest, 9, this.endTimeMs);
        ParcelWriter.writeParcelable(dest, 10, this.extras, flags);
        ParcelWriter.writeLong(dest, 11, this.sequence);
        ParcelWriter.writeParcelable(dest, 12, this.metadata, flags);
        ParcelWriter.finishObjectHeader(dest, headerStart);
    }

    public String name;

    public String description;

    public UserAttribute status;

    public long startTimeMs;

    public boolean enabled;

    public String tag;

    public final ExperimentEventApi payload;

    public long endTimeMs;

    public ExperimentEventApi extras;

    public final long sequence;

    public final ExperimentEventApi metadata;

    /**
     * Copies references, not contents: the copy shares its status and event payload objects with
     * the source.
     */
    public SettingsParcel(SettingsParcel firebaseUserUtils) {
        Checks2.checkNotNull(firebaseUserUtils);
        this.name = firebaseUserUtils.name;
        this.description = firebaseUserUtils.description;
        this.status = firebaseUserUtils.status;
        this.startTimeMs = firebaseUserUtils.startTimeMs;
        this.enabled = firebaseUserUtils.enabled;
        this.tag = firebaseUserUtils.tag;
        this.payload = firebaseUserUtils.payload;
        this.endTimeMs = firebaseUserUtils.endTimeMs;
        this.extras = firebaseUserUtils.extras;
        this.sequence = firebaseUserUtils.sequence;
        this.metadata = firebaseUserUtils.metadata;
    }

    /**
     * CREATOR is the Parcelable entry point the platform uses to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<SettingsParcel> CREATOR =
            new SettingsParcelCreator((byte) 0);

    public SettingsParcel(String name, String description, UserAttribute status, long startTimeMs, boolean enabled, String tag, ExperimentEventApi payload, long endTimeMs, ExperimentEventApi extras, long sequence, ExperimentEventApi metadata) {
        this.name = name;
        this.description = description;
        this.status = status;
        this.startTimeMs = startTimeMs;
        this.enabled = enabled;
        this.tag = tag;
        this.payload = payload;
        this.endTimeMs = endTimeMs;
        this.extras = extras;
        this.sequence = sequence;
        this.metadata = metadata;
    }
}
