/*
 * Coroutine body shared by six jobs, chosen by kind, with payload as the object each one works on.
 * create makes a fresh task of the same kind and payload for a new continuation, and invoke runs
 * that copy's invokeSuspend with a marker value. Each branch first passes the incoming result to
 * throwOnFailure, then acts on its payload. The jobs apply a pending colour choice, tear down ads
 * when billing reports no ads, save or refresh a skin, trim and maybe rebuild a stream writer,
 * return a result holder, or detach a window attachment.
 */
package net.peltetix.compass.support;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import java.io.IOException;

import net.peltetix.compass.CompassActivity;
import net.peltetix.compass.CompassSkins;
import net.peltetix.compass.R;

import okio.Okio;

public final class SuspendTask extends CoroutineContinuation implements SuspendFunction2 {
    public final byte kind;
    public final Object payload;

    public SuspendTask(Object payload, TaskContinuation continuation, byte kind) {
        // Arity 2 matches the two arguments invoke receives.
        super(2, continuation);
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final TaskContinuation create(Object obj, TaskContinuation continuation) {
        switch(this.kind) {
            case 0:
                return new SuspendTask((ColorPickerSheet) payload, continuation, (byte) 0);
            case 1:
                return new SuspendTask((CompassActivity) payload, continuation, (byte) 1);
            case 2:
                return new SuspendTask((CompassSkins) payload, continuation, (byte) 2);
            case 3:
                return new SuspendTask((StreamWriter) payload, continuation, (byte) 3);
            case 4:
                return new SuspendTask((ResultHolder) payload, continuation, (byte) 4);
            default:
                return new SuspendTask((WindowAttachListener) payload, continuation, (byte) 5);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        InitializedMarker unit = InitializedMarker.INSTANCE;
        // Kinds 3 and 4 return whatever invokeSuspend returns; the rest discard it and return the
        // marker. Kind 4 casts obj to ResultHolder, and the others cast it to TaskScope.
        switch(this.kind) {
            case 3:
                return ((SuspendTask) this.create((TaskScope) obj, (TaskContinuation) obj2)).invokeSuspend(unit);
            case 4:
                return ((SuspendTask) this.create((ResultHolder) obj, (TaskContinuation) obj2)).invokeSuspend(unit);
            default:
                ((SuspendTask) this.create((TaskScope) obj, (TaskContinuation) obj2)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch(this.kind) {
            case 0: {
                InitializedMarker initializedMarker3 = InitializedMarker.INSTANCE;
                ResultUtils.throwOnFailure(result);
                ColorPickerSheet colorPickerSheet = (ColorPickerSheet) this.payload;
                // Nothing happens unless the sheet is active and can apply a colour.
                if(colorPickerSheet.isActive()) {
                    CompassSkin2 colors = CompassSkin2.colors;
                    if (colorPickerSheet.canApplyColor()) {
                        ColorTheme color = colorPickerSheet.selectedColor;
                        // A selected preset wins, then a custom accent, then a monochrome setting.
                        // Each is cleared before it is saved, so a second run does not apply it
                        // again.
                        if (color == null) {
                            Number number = colorPickerSheet.pendingAccent;
                            if (number != null) {
                                int accent = number.intValue();
                                colorPickerSheet.pendingAccent = null;
                                colorPickerSheet.saveCustomColor(accent);
                            } else {
                                Boolean bl = colorPickerSheet.monochromePending;
                                if (bl != null) {
                                    boolean monochrome = bl;
                                    colorPickerSheet.monochromePending = null;
                                    colorPickerSheet.saveMonochrome(monochrome);
                                }
                            }
                        }
                        else {
                            colorPickerSheet.selectedColor = null;
                            colorPickerSheet.savePresetColor(color);
                        }
                    }
                }
                return initializedMarker3;
            }
            case 1: {
                ResultUtils.throwOnFailure(result);
                // Ads are torn down only when billing is ready and reports no ads; the chip is
                // refreshed in every case.
                if(((CompassActivity) this.payload).getBilling().ready && ((CompassActivity) this.payload).getBilling().hasNoAds()) {
                    BannerAd ad = ((CompassActivity) this.payload).adView;
                    if (ad != null) {
                        // The banner is destroyed before its reference is dropped, and the
                        // container's views are then removed.
                        ad.destroy();
                    }
                    CompassActivity activity = (CompassActivity) this.payload;
                    activity.adView = null;
                    ViewGroup group = (ViewGroup) activity.findViewById(R.id.ad);
                    if (group != null) {
                        group.removeAllViews();
                    }
                    View view = ((CompassActivity) this.payload).findViewById(R.id.chip_no_ads);
                    if (view != null) {
                        // 8 is View.GONE, so the hidden chip also takes no layout space.
                        view.setVisibility(8);
                    }
                }
                ((CompassActivity) this.payload).updateNoAdsChip();
                return InitializedMarker.INSTANCE;
            }
            case 2: {
                InitializedMarker initializedMarker4 = InitializedMarker.INSTANCE;
                ResultUtils.throwOnFailure(result);
                CompassSkins skins = (CompassSkins) this.payload;
                // Skips all work once the screen is finishing or destroyed.
                if(!skins.isFinishing() && !skins.isDestroyed()) {
                    CompassSkin2 skin = skins.currentSkin;
                    // A pending skin that is available is cleared and saved. Otherwise the adapter
                    // is told to redraw, and the skin button follows the pager's current page.
                    if(skin != null && skins.isSkinAvailable(skin)) {
                        skins.currentSkin = null;
                        skins.saveSkin(skin);
                    } else {
                        SkinAdapter skinAdapter = skins.adapter;
                        // adapter and viewPager are each checked before use, and a missing one is
                        // reported by name.
                        if (skinAdapter == null) {
                            PropertyChecks.throwUninitialized("adapter");
                            throw null;
                        }
                        skinAdapter.observable.notifyChanged();
                        ViewPager2 viewPager2 = skins.viewPager;
                        if (viewPager2 == null) {
                            PropertyChecks.throwUninitialized("viewPager");
                            throw null;
                        }
                        skins.updateSkinButton(viewPager2.getCurrentItem());
                    }
                }
                return initializedMarker4;
            }
            case 3: {
                ResultUtils.throwOnFailure(result);
                StreamWriter writer = (StreamWriter) this.payload;
                // The writer's lock is held for the whole step, so trim, rebuild and the flag
                // updates happen together.
                synchronized (writer) {
                    // Does nothing before the writer is initialized or after it is closed.
                    if(!writer.initialized || writer.closed) {
                        return InitializedMarker.INSTANCE;
                    }
                    try {
                        writer.trim();
                    } catch (IOException iOException) {
                        // A failed trim is only recorded; the rebuild check still runs.
                        writer.trimFailed = true;
                    }
                    try {
                        // Rebuild once enough operations have piled up.
                        if(writer.operationCount >= 2000) {
                            writer.rebuild();
                        }
                    } catch (IOException iOException2) {
                        writer.rebuildFailed = true;
                        // After a failed rebuild, the sink becomes a buffered blackhole, so later
                        // writes are discarded instead of failing.
                        writer.sink = Okio.buffer(Okio.blackhole());
                    }
                }
                return InitializedMarker.INSTANCE;
            }
            case 4:
                ResultUtils.throwOnFailure(result);
                // Returns the payload itself as the result.
                return (ResultHolder) this.payload;
            default: {
                ResultUtils.throwOnFailure(result);
                WindowAttachListener listener = (WindowAttachListener) this.payload;
                AttachmentHolder attachment = listener.attachment;
                // Cancels the job, then unregisters the target (when present) and the attachment
                // from the source. The listener's reference is cleared even when there was no
                // attachment.
                if(attachment != null) {
                    Source source = attachment.source;
                    attachment.job.cancel(null);
                    AnimatableDrawableTarget target = attachment.target;
                    if(target != null) {
                        source.removeObserver(target);
                    }
                    source.removeObserver(attachment);
                }
                listener.attachment = null;
                return InitializedMarker.INSTANCE;
            }
        }
    }
}
