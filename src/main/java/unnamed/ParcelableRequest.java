/*
 * A parcelable request carrying up to seven strings, an optional Intent, a LaunchCallback and a
 * flag. Both convenience constructors route to the full constructor: they wrap the callback as a
 * binder and set the flag to false. The full constructor turns the binder back into a
 * LaunchCallback. writeToParcel writes every field under numbered ids inside one object header,
 * and CREATOR builds instances from a parcel.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRequest extends SafeParcelableBase {
    public static final Parcelable.Creator<ParcelableRequest> CREATOR = new ParcelableCreator((byte) 3);
    public final LaunchCallback callback;
    public final String packageName;
    public final String token;
    public final String action;
    public final String category;
    public final String data;
    public final String type;
    public final String extra;
    public final boolean enabled;
    public final Intent intent;

    public ParcelableRequest(Intent intent, LaunchCallback callback) {
        // This intent-only form leaves all seven strings null.
        this(null, null, null, null, null, null, null, intent, new AdRequestWrapper(callback), false);
    }

    public ParcelableRequest(String packageName, String token, String action,
                             String category, String data, String type, String extra, LaunchCallback callback) {
        // This string form leaves the intent null.
        this(packageName, token, action, category, data, type, extra, null, new AdRequestWrapper(callback), false);
    }

    public ParcelableRequest(String packageName, String token, String action, String category,
                             String data, String type, String extra, Intent intent,
                             IBinder binder, boolean enabled) {
        super();
        this.packageName = packageName;
        this.token = token;
        this.action = action;
        this.category = category;
        this.data = data;
        this.type = type;
        this.extra = extra;
        this.intent = intent;
        // The callback is stored only after a round trip through the binder wrapper. A binder that
        // does not unwrap to a LaunchCallback fails the cast here.
        this.callback = (LaunchCallback) AdRequestWrapper.unwrap(AdRequestWrapper.fromBinder(binder));
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObject returns a marker that finishObject needs at the end, so every field write
        // must happen between those two calls.
        int ms = ErrorReporter2.beginObject(parcel, 20293);
        ErrorReporter2.writeString(parcel, 2, this.packageName);
        ErrorReporter2.writeString(parcel, 3, this.token);
        ErrorReporter2.writeString(parcel, 4, this.action);
        ErrorReporter2.writeString(parcel, 5, this.category);
        ErrorReporter2.writeString(parcel, 6, this.data);
        ErrorReporter2.writeString(parcel, 7, this.type);
        ErrorReporter2.writeString(parcel, 8, this.extra);
        // Field ids 2 to 11 must match what CREATOR reads back. Renumbering one would make parcels
        // written before the change read wrongly.
        ErrorReporter2.writeParcelable(parcel, 9, this.intent, flags);
        ErrorReporter2.writeBinder(parcel, 10, new AdRequestWrapper(this.callback));
        // The boolean is written by hand: a header for field 11 with size 4, then the int 1 or 0.
        ErrorReporter2.writeHeader(parcel, 11, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ErrorReporter2.finishObject(parcel, ms);
    }
}
