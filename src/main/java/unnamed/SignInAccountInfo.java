/*
 * Parcelable that carries a version code, account, session id and sign-in account in a numbered
 * field layout, rebuilt through CREATOR.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInAccountInfo extends AbstractSafeParcelable {
    /**
     * Android finds CREATOR by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<SignInAccountInfo> CREATOR = new ParcelCreator((byte) 14);
    public final int versionCode;
    public final Account account;
    public final int sessionId;
    public final GoogleSignInAccount signInAccount;

    public SignInAccountInfo(int versionCode, Account account, int sessionId, GoogleSignInAccount signInAccount) {
        this.versionCode = versionCode;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // All fields are written between beginObjectHeader and finishObjectHeader, which takes the
        // position returned here; fields are numbered 1 to 4.
        int headerPosition = Preconditions.beginObjectHeader(parcel, 20293);
        // Each int field gets a header with its number and size 4, then the raw value.
        Preconditions.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        Preconditions.writeParcelable(parcel, 2, this.account, i);
        Preconditions.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.sessionId);
        Preconditions.writeParcelable(parcel, 4, this.signInAccount, i);
        Preconditions.finishObjectHeader(parcel, headerPosition);
    }
}
