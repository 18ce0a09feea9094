/*
 * Serves two strings over Binder under the mute-this-ad-reason interface descriptor. Local callers
 * read them through the getters. A remote caller sends transaction code 1 for the primary text or
 * 2 for the secondary; onTransact writes a no-exception header and then the string, and returns
 * false for other codes. asInterface turns an IBinder into a MuteReason.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class MuteReasonBinder extends BinderStub implements MuteReason {
    public final String primaryText;
    public final String secondaryText;

    public MuteReasonBinder(String primaryText, String secondaryText) {
        super("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public static MuteReason asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterfaceQueryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
        // queryLocalInterface yields a MuteReason only for an object in this process; any other
        // binder is wrapped in a BinderProxy.
        return iInterfaceQueryLocalInterface instanceof MuteReason ? (MuteReason) iInterfaceQueryLocalInterface : new BinderProxy(binder, "com.google.android.gms.ads.internal.client.IMuteThisAdReason", (byte) 4);
    }

    @Override
    public final boolean onTransact(int option, Parcel data, Parcel reply) {
        if (option != 1) {
            if (option != 2) {
                return false;
            }
            reply.writeNoException();
            reply.writeString(this.secondaryText);
            return true;
        }
        reply.writeNoException();
        reply.writeString(this.primaryText);
        return true;
    }

    @Override
    public final String getPrimaryText() {
        return this.primaryText;
    }

    @Override
    public final String getSecondaryText() {
        return this.secondaryText;
    }
}
