/*
 * One Parcelable.Creator for thirty parcelable types. kind picks, in both createFromParcel and
 * newArray, which type is read or which array type is allocated, and the two switches must keep
 * the same mapping. Each branch reads values in a fixed order that must mirror the writing side
 * exactly, because a Parcel carries no field names: reading one value too many or too few shifts
 * every later field. Some types read themselves through a Parcel constructor, while others are
 * assembled here field by field.
 */
package net.peltetix.compass.support;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.MediaSessionCompat$ResultReceiverWrapper;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.versionedparcelable.ParcelImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class ParcelCreator implements Parcelable.Creator {
    // Selects which parcelable type this creator builds.
    public final byte kind;

    public ParcelCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0: {
                // The result code comes first, then an int flag: a nonzero flag means an Intent
                // follows, and zero leaves data null. For example, the ints -1 then 0 give a
                // result with code -1 and no Intent.
                int resultCode = parcel.readInt();
                Intent data = null;
                if (parcel.readInt() != 0) {
                    data = Intent.CREATOR.createFromParcel(parcel);
                }
                return new IntentResult(data, resultCode);
            }
            case 1: {
                FlagSavedState state = new FlagSavedState(parcel);
                // The flag byte is read after the constructor has consumed its own part of the
                // parcel; any nonzero byte counts as true.
                state.flag = parcel.readByte() != 0;
                return state;
            }
            case 2:
                return new BackStackRecordData(parcel);
            case 3:
                return new BackStackData(parcel);
            case 4: {
                // Each default set here is overwritten by a later read. The reads must follow the
                // writer's order, and readSerializable may return null, which the boxed Integer,
                // Boolean and Locale fields can hold.
                BadgeStateData badge = new BadgeStateData(0);
                badge.alpha = 255;
                badge.number = -2;
                badge.maxCharacterCount = -2;
                badge.maxNumber = -2;
                badge.isVisible = Boolean.TRUE;
                badge.badgeResId = parcel.readInt();
                badge.backgroundColor = (Integer) parcel.readSerializable();
                badge.badgeTextColor = (Integer) parcel.readSerializable();
                badge.badgeTextAppearanceResId = (Integer) parcel.readSerializable();
                badge.badgeWithTextTextAppearanceResId = (Integer) parcel.readSerializable();
                badge.badgeShapeAppearanceResId = (Integer) parcel.readSerializable();
                badge.badgeShapeAppearanceOverlayResId = (Integer) parcel.readSerializable();
                badge.badgeWithTextShapeAppearanceResId = (Integer) parcel.readSerializable();
                badge.alpha = parcel.readInt();
                badge.text = parcel.readString();
                badge.number = parcel.readInt();
                badge.maxCharacterCount = parcel.readInt();
                badge.maxNumber = parcel.readInt();
                badge.contentDescriptionForText = parcel.readString();
                badge.contentDescriptionNumberless = parcel.readString();
                badge.contentDescriptionQuantityStrings = parcel.readInt();
                badge.badgeGravity = (Integer) parcel.readSerializable();
                badge.badgeHorizontalPadding = (Integer) parcel.readSerializable();
                badge.badgeVerticalPadding = (Integer) parcel.readSerializable();
                badge.horizontalOffsetWithoutText = (Integer) parcel.readSerializable();
                badge.verticalOffsetWithoutText = (Integer) parcel.readSerializable();
                badge.horizontalOffsetWithText = (Integer) parcel.readSerializable();
                badge.verticalOffsetWithText = (Integer) parcel.readSerializable();
                badge.largeFontVerticalOffsetAdjustment = (Integer) parcel.readSerializable();
                badge.additionalHorizontalOffset = (Integer) parcel.readSerializable();
                badge.additionalVerticalOffset = (Integer) parcel.readSerializable();
                badge.isVisible = (Boolean) parcel.readSerializable();
                badge.numberLocale = (Locale) parcel.readSerializable();
                badge.autoAdjustToWithinGrandparentBounds = (Boolean) parcel.readSerializable();
                badge.badgeFixedEdge = (Integer) parcel.readSerializable();
                return badge;
            }
            case 5:
                return new ExtendedSavedState(parcel);
            case 6: {
                LaunchedRequest request = new LaunchedRequest();
                // Reads the requester string, then the int request code.
                request.who = parcel.readString();
                request.requestCode = parcel.readInt();
                return request;
            }
            case 7: {
                ManagerStateData state = new ManagerStateData();
                // Each of these initial values is replaced by a read below. createStringArrayList
                // and createTypedArrayList return null when the writer stored a null list.
                state.primaryNavWho = null;
                state.backStackStateKeys = new ArrayList<>();
                state.backStackStates = new ArrayList<>();
                state.active = parcel.createStringArrayList();
                state.added = parcel.createStringArrayList();
                // Nested entries are read through each type's own CREATOR, and the array and list
                // lengths come from the parcel.
                state.backStack = parcel.createTypedArray(BackStackRecordData.CREATOR);
                state.backStackIndex = parcel.readInt();
                state.primaryNavWho = parcel.readString();
                state.backStackStateKeys = parcel.createStringArrayList();
                state.backStackStates = parcel.createTypedArrayList(BackStackData.CREATOR);
                state.launchedRequests = parcel.createTypedArrayList(LaunchedRequest.CREATOR);
                return state;
            }
            case 8:
                return new FragmentStateData(parcel);
            case 9: {
                // The IntentSender must be present, because getClass throws NullPointerException
                // on null; the fill-in Intent may be null. The two int flag fields follow in
                // mask-then-values order.
                Parcelable parcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                parcelable.getClass();
                IntentSender sender = (IntentSender) parcelable;
                Intent fillInIntent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
                int flagsMask = parcel.readInt();
                int flagsValues = parcel.readInt();
                return new SenderRequest(sender, fillInIntent, flagsMask, flagsValues);
            }
            case 10: {
                AnchorSavedState state = new AnchorSavedState();
                state.anchorPosition = parcel.readInt();
                state.anchorOffset = parcel.readInt();
                // The boolean is stored as an int, and only the value 1 counts as true; 0 or any
                // other value gives false.
                state.anchorLayoutFromEnd = parcel.readInt() == 1;
                return state;
            }
            case 11:
                return new ViewSavedState(parcel);
            case 12: {
                ValueSavedState state = new ValueSavedState(parcel);
                // readValue may yield null, and the boxed value field keeps that null.
                state.value = (Integer) parcel.readValue(ValueSavedState.class.getClassLoader());
                return state;
            }
            case 13:
                return new MediaBrowserCompat$MediaItem(parcel);
            case 14: {
                Object platformDescription = MediaDescription.CREATOR.createFromParcel(parcel);
                if (platformDescription == null) {
                    return null;
                }
                MediaDescription description = (MediaDescription) platformDescription;
                String mediaId = description.getMediaId();
                CharSequence title = description.getTitle();
                CharSequence subtitle = description.getSubtitle();
                CharSequence descriptionText = description.getDescription();
                Bitmap iconBitmap = description.getIconBitmap();
                Uri iconUri = description.getIconUri();
                Bundle extras = description.getExtras();
                Uri mediaUri;
                // A media URI may be carried in the extras under the MEDIA_URI key. The bundle's
                // class loader is set first so that the Uri can be unpacked.
                if (extras != null) {
                    extras.setClassLoader(MediaCompatSupport.class.getClassLoader());
                    mediaUri = (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                } else {
                    mediaUri = null;
                }
                if (mediaUri != null) {
                    // When the marker is present and the size is 2, the URI and the marker are the
                    // only keys, so extras becomes null; otherwise both keys are removed and the
                    // rest is kept. For example, {MEDIA_URI, NULL_BUNDLE_FLAG} gives null extras,
                    // while {MEDIA_URI, x} keeps only x. The marker is checked only when a URI was
                    // found.
                    if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                            && extras.size() == 2) {
                        extras = null;
                    } else {
                        extras.remove("android.support.v4.media.description.MEDIA_URI");
                        extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                    }
                }
                // A URI found in the extras takes precedence; the description's own getMediaUri is
                // used only when there was none.
                Uri uri = mediaUri == null ? description.getMediaUri() : mediaUri;
                MediaDescriptionCompat compat = new MediaDescriptionCompat(mediaId, title, subtitle,
                        descriptionText, iconBitmap, iconUri, extras, uri);
                // The parsed platform object is stored on the result as well.
                compat.i = platformDescription;
                return compat;
            }
            case 15:
                return new MediaMetadataCompat(parcel);
            case 16:
                return new MediaSessionCompat$QueueItem(parcel);
            case 17: {
                MediaSessionCompat$ResultReceiverWrapper wrapper = new MediaSessionCompat$ResultReceiverWrapper();
                // The ResultReceiver is read with the platform's own creator.
                wrapper.a = ResultReceiver.CREATOR.createFromParcel(parcel);
                return wrapper;
            }
            case 18: {
                // A null class loader makes readParcelable use the default loader; the inner
                // parcelable may itself be null.
                Parcelable inner = parcel.readParcelable(null);
                return new MediaSessionCompat$Token(inner);
            }
            case 19: {
                // The parcel holds a name, then a count, then that many key and value string
                // pairs; a null name, key or value throws NullPointerException. LinkedHashMap
                // keeps the pairs in read order, and a repeated key keeps its last value. A count
                // of 0 gives an empty map, while a negative count makes the LinkedHashMap
                // constructor throw IllegalArgumentException.
                String name = parcel.readString();
                name.getClass();
                int size = parcel.readInt();
                Map map = new LinkedHashMap<>(size);
                for (int i = 0; i < size; i++) {
                    String key = parcel.readString();
                    key.getClass();
                    String value = parcel.readString();
                    value.getClass();
                    map.put(key, value);
                }
                return new LabeledStringMap(name, map);
            }
            case 20:
                return new ItemSavedState(parcel);
            case 21: {
                IndexSavedState state = new IndexSavedState(parcel);
                // The index int is read after the Parcel constructor has consumed its own part.
                state.index = parcel.readInt();
                return state;
            }
            case 22:
                return new ParcelImpl(parcel);
            case 23: {
                ParcelableVolumeInfo info = new ParcelableVolumeInfo();
                // Five ints are read into a, c, d, e and b, in that order, which must match the
                // writing order rather than the alphabetical order of the fields.
                info.a = parcel.readInt();
                info.c = parcel.readInt();
                info.d = parcel.readInt();
                info.e = parcel.readInt();
                info.b = parcel.readInt();
                return info;
            }
            case 24:
                return new PlaybackStateCompat(parcel);
            case 25:
                return new PanelSavedState(parcel);
            case 26:
                return new ListSavedState(parcel);
            case 27: {
                // The rating style int comes before its float value.
                int ratingStyle = parcel.readInt();
                float ratingValue = parcel.readFloat();
                return new RatingCompat(ratingStyle, ratingValue);
            }
            case 28: {
                BinderHolder holder = new BinderHolder();
                // A null binder leaves service null. When queryLocalInterface finds a
                // RemoteCallback, the binder lives in this process and that object is used
                // directly; any other binder is wrapped in a RemoteCallbackProxy that holds it.
                IBinder binder = parcel.readStrongBinder();
                int stubVersion = CallbackStub.version;
                RemoteCallback callback = null;
                if (binder != null) {
                    IInterface local = binder.queryLocalInterface(RemoteCallback.DESCRIPTOR);
                    if (local instanceof RemoteCallback) {
                        callback = (RemoteCallback) local;
                    } else {
                        RemoteCallbackProxy proxy = new RemoteCallbackProxy();
                        callback = proxy;
                        proxy.remote = binder;
                    }
                }
                holder.service = callback;
                return holder;
            }
            // Any kind outside 0 to 28 builds a SheetSavedState.
            default:
                return new SheetSavedState(parcel);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        // Allocates an array of length i whose element type is the one createFromParcel builds for
        // the same kind, including the SheetSavedState default.
        switch (kind) {
            case 0:
                return new IntentResult[i];
            case 1:
                return new FlagSavedState[i];
            case 2:
                return new BackStackRecordData[i];
            case 3:
                return new BackStackData[i];
            case 4:
                return new BadgeStateData[i];
            case 5:
                return new ExtendedSavedState[i];
            case 6:
                return new LaunchedRequest[i];
            case 7:
                return new ManagerStateData[i];
            case 8:
                return new FragmentStateData[i];
            case 9:
                return new SenderRequest[i];
            case 10:
                return new AnchorSavedState[i];
            case 11:
                return new ViewSavedState[i];
            case 12:
                return new ValueSavedState[i];
            case 13:
                return new MediaBrowserCompat$MediaItem[i];
            case 14:
                return new MediaDescriptionCompat[i];
            case 15:
                return new MediaMetadataCompat[i];
            case 16:
                return new MediaSessionCompat$QueueItem[i];
            case 17:
                return new MediaSessionCompat$ResultReceiverWrapper[i];
            case 18:
                return new MediaSessionCompat$Token[i];
            case 19:
                return new LabeledStringMap[i];
            case 20:
                return new ItemSavedState[i];
            case 21:
                return new IndexSavedState[i];
            case 22:
                return new ParcelImpl[i];
            case 23:
                return new ParcelableVolumeInfo[i];
            case 24:
                return new PlaybackStateCompat[i];
            case 25:
                return new PanelSavedState[i];
            case 26:
                return new ListSavedState[i];
            case 27:
                return new RatingCompat[i];
            case 28:
                return new BinderHolder[i];
            default:
                return new SheetSavedState[i];
        }
    }
}
