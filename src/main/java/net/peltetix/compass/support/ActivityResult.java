/*
 * Carries an activity's result code and optional Intent through a Parcel; toString gives the two
 * standard codes their Android names.
 */
package net.peltetix.compass.support;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {
    public final int resultCode;
    public final Intent data;

    public static final Parcelable.Creator<ActivityResult> CREATOR = new ParcelCreator((byte) 0);

    public ActivityResult(Intent data, int resultCode) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActivityResult{resultCode");
        sb.append('=');
        // Android defines RESULT_OK as -1 and RESULT_CANCELED as 0, so -1 prints as "RESULT_OK"
        // while a code of 5 prints as "5".
        switch (this.resultCode) {
            case -1:
                sb.append("RESULT_OK");
                break;
            case 0:
                sb.append("RESULT_CANCELED");
                break;
            default:
                sb.append(String.valueOf(resultCode));
                break;
        }
        sb.append(", data");
        sb.append('=');
        sb.append(this.data);
        sb.append('}');
        String sb2 = sb.toString();
        return sb2;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Throws NullPointerException at once if dest is null, before anything is written.
        dest.getClass();
        dest.writeInt(this.resultCode);
        // A 1/0 presence flag is written before the Intent so a reader can tell whether Intent
        // bytes follow; whatever reads this parcel must take code, flag and Intent in that order.
        int i = 1;
        if (this.data == null) {
            i = 0;
        }
        dest.writeInt(i);
        Intent intent = this.data;
        if (intent != null) {
            intent.writeToParcel(dest, flags);
        }
    }
}
