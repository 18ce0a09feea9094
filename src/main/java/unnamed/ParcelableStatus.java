/*
 * Carries an immutable status made of version, status code, level and message, and writes it to a
 * Parcel as fields tagged with ids 1, 2, 3 and 1000 inside a block opened and closed through
 * ErrorReporter2; CREATOR builds instances back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStatus extends AbstractSafeParcelable
{
	public static final Parcelable.Creator<ParcelableStatus> CREATOR = new ParcelableCreator((byte) 14);
	public final int level;
	public final String message;
	public final int status;
	public final int version;

	public ParcelableStatus(int version, int status, int level, String message)
	{
		this.version = version;
		this.status = status;
		this.message = message;
		this.level = level;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags)
	{
		// The returned start is kept so finishHeader can close the block once every field has been
		// written.
		int start = ErrorReporter2.beginHeader(parcel, 20293);
		ErrorReporter2.writeHeader(parcel, 1, 4);
		parcel.writeInt(this.status);
		ErrorReporter2.writeString(parcel, 2, this.message);
		ErrorReporter2.writeHeader(parcel, 3, 4);
		parcel.writeInt(this.level);
		ErrorReporter2.writeHeader(parcel, 1000, 4);
		parcel.writeInt(this.version);
		ErrorReporter2.finishHeader(parcel, start);
	}
}
