/*
 * Serves as one click listener for several screens: mode chooses the behavior, and target and
 * extra are cast to whatever that behavior needs. Modes 0 and 1 work on the altitude tracking
 * screen, expanding or collapsing its card and starting or stopping tracking. Mode 2 forwards to
 * the activity's menu handling, 3 picks an entry in a list dialog and 4 opens the paywall sheet
 * for a skin. Mode 5 copies typed coordinates, and any other value copies a shown coordinate
 * string. A wrong pairing of mode and objects fails with a ClassCastException at the first cast.
 */
package unnamed;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;

import net.peltetix.compass.CompassActivity;
import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.CompassService;
import net.peltetix.compass.CompassSettings;
import net.peltetix.compass.CompassSkins;
import net.peltetix.compass.OptionViewHolder;
import net.peltetix.compass.R;
import net.peltetix.compass.fragment.AltitudeTrackingFragment;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick, and the types expected for target and extra change with it.
     */
    public final byte mode;
    public final Object target;
    public final Object extra;

    public ClickDispatcher(Object target, Object extra, byte mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {

        byte mode = this.mode;

        Object target = this.target;
        Object extra = this.extra;

        switch (mode) {

            // Reached for any mode outside 0 to 5. Here target must be the coordinate dialog
            // fragment and extra the TextView whose text is copied.
            default: {
                CoordinateInputDialogFragment coordinateDialogFragment = ((CoordinateInputDialogFragment) target);
                TextView coordinatesView = (TextView) extra;
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE, and the dialog field's
                // title string becomes the clip label.
                Object systemService = coordinateDialogFragment.requireContext().getSystemService("clipboard");
                ClipboardManager clipboardManager = (ClipboardManager) systemService;
                String label = coordinateDialogFragment.getString(R.string.c4j_system_dialog_field_coordinates);
                CharSequence text = coordinatesView.getText();
                ClipData data = ClipData.newPlainText(label, text);
                clipboardManager.setPrimaryClip(data);
                // The toast is limited to API 32 and below; from API 33 the platform shows its own
                // notice when the clipboard changes.
                if (Build.VERSION.SDK_INT <= 32) {
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast toast = Toast.makeText(coordinateDialogFragment.requireContext(), R.string.c4j_copy_to_clipboard_toast, 1);
                    View toastView = toast.getView();
                    // getView can return null. Only a TextView toast view gets its text centered,
                    // 17 being Gravity.CENTER.
                    if (!(toastView == null || !(toastView instanceof TextView))) {
                        ((TextView) toastView).setGravity (17);
                    }
                    toast.show();
                }
                break;
            }

            // In mode 5, target is the input layout and extra the dialog fragment.
            case 5: {
                TextInputLayout textInputLayout = (TextInputLayout) target;
                CoordinateInputDialogFragment coordinateInputDialogFragment = ((CoordinateInputDialogFragment) extra);
                EditText editText = textInputLayout.getEditText();
                Editable editable = null;

                if (editText != null) {
                    editable = editText.getText();
                }

                // With no EditText, editable stays null and String.valueOf turns it into the
                // string "null", which is then handled or copied like any other input.
                String editTextText = String.valueOf(editable);
                CoordinateInputDialogFragment.DialogShowListener dialogShowListener = coordinateInputDialogFragment.dialogShowListener;
                // The dialog's listener sees the text first. Only when it returns false is the
                // text copied, labeled with the current coordinate system's labelRes string.
                if (!dialogShowListener.handle(editTextText)) {
                    Object systemService3 = coordinateInputDialogFragment.requireContext().getSystemService("clipboard");
                    ClipboardManager clipboardManager3 = (ClipboardManager) systemService3;

                    String txt = coordinateInputDialogFragment.getString(coordinateInputDialogFragment.currentCoordinateSystem.labelRes);
                    ClipData data3 = ClipData.newPlainText(txt, editTextText);

                    clipboardManager3.setPrimaryClip(data3);
                    if (Build.VERSION.SDK_INT <= 32) {
                        Toast toast3 = Toast.makeText(coordinateInputDialogFragment.requireContext(), R.string.c4j_copy_to_clipboard_toast, 1);
                        View toastView = toast3.getView();
                        if (!(toastView == null || !(toastView instanceof TextView))) {
                            ((TextView) toastView).setGravity(17);
                        }
                        toast3.show();
                    }
                }
                break;
            }
            // Mode 4 records the chosen skin on the skins activity before showing the sheet, then
            // passes the skin's anchorId and name() as arguments.
            case 4: {
                Skin skin = (Skin) extra;
                CompassSkins compassSkins = (CompassSkins) target;
                compassSkins.skin = skin;
                String anchorViewId = skin.anchorId;
                String name = skin.name();
                PaywallBottomSheet paywallBottomSheet = new PaywallBottomSheet();
                Bundle arguments = new Bundle();
                arguments.putString("", "all_skins");
                arguments.putString("anchorId", anchorViewId);
                arguments.putString("skinName", name);
                paywallBottomSheet.setArguments(arguments);
                // The sheet's simple class name doubles as its fragment tag.
                paywallBottomSheet.show(compassSkins.getSupportFragmentManager(), PaywallBottomSheet.class.getSimpleName());
                break;
            }

            // Mode 3 turns the clicked row into its adapter position and, when that position is
            // valid, stores it as the dialog's selection.
            case 3: {
                OptionViewHolder optionViewHolder = ((OptionViewHolder) target);
                CompassSettings.ListOptionsDialog listOptionsDialog = (CompassSettings.ListOptionsDialog) extra;
                int adapterPosition = -1;
                if (optionViewHolder.ownerAdapter != null) {
                    RecyclerView recyclerView = optionViewHolder.ownerRecyclerView;
                    if (recyclerView != null) {
                        RecyclerAdapter recyclerAdapter = recyclerView.getAdapter();
                        if (recyclerAdapter != null) {
                            // A position is kept only while the holder still belongs to the
                            // recycler's current adapter. Any mismatch or missing owner leaves
                            // NO_POSITION (-1), and the click is then ignored.
                            adapterPosition = optionViewHolder.ownerRecyclerView.G (optionViewHolder);

                            if (adapterPosition != RecyclerView.NO_POSITION && optionViewHolder.ownerAdapter != recyclerAdapter) {
                                adapterPosition = RecyclerView.NO_POSITION;
                            }
                        }
                    }
                }
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    listOptionsDialog.selectedIndex = adapterPosition;
                    Dialog dialog = listOptionsDialog.dialog;
                    if (dialog != null) {
                        // whichButton is set to -1, the value of DialogInterface.BUTTON_POSITIVE,
                        // before dismissing. With no dialog, nothing is dismissed, but the
                        // selection still changes.
                        listOptionsDialog.whichButton = -1;
                        dialog.dismiss();
                    }
                }
                break;
            }
            // Mode 2 routes the click through the activity's options-menu handling for the given
            // menu item.
            case 2: {
                CompassActivity compassActivity = ((CompassActivity) target);
                MenuItem menuItem = (MenuItem) extra;
                int flags = CompassActivity.flags;
                compassActivity.onOptionsItemSelected(menuItem);
                break;
            }

            // Mode 1 follows the switch's new checked state. Checking starts tracking only from
            // IDLE, unchecking stops the service only while RUNNING, and any other state is left
            // alone.
            case 1: {
                CompoundButton switchButton = (MaterialSwitch) target;
                AltitudeTrackingFragment altitudeTrackingFragment0 = ((AltitudeTrackingFragment) extra);
                boolean isChecked = switchButton.isChecked();
                TrackingState trackingState = TrackingState.IDLE;
                if (isChecked) {
                    if (CompassApplication.tracker.getState() == trackingState) {
                        // checkSelf returning 0 means granted (PackageManager.PERMISSION_GRANTED).
                        // Below API 33 this permission is never requested here, so the else branch
                        // starts tracking directly.
                        boolean isGranted = PermissionHelper.checkSelf(altitudeTrackingFragment0.requireContext(), "android.permission.POST_NOTIFICATIONS") == 0;
                        if (!isGranted && Build.VERSION.SDK_INT >= 33) {
                            String msg = "Requesting notification permission before starting.";
                            AppLogger logger = (AppLogger) AppLogger.instance.getValue();
                            logger.log(msg, null);
                            String[] permissionsToCheck = {"android.permission.POST_NOTIFICATIONS"};

                            // Requesting needs the fragment to be attached to a host; otherwise
                            // StateErrors.raise is called with a not-attached message.
                            if (altitudeTrackingFragment0.host != null) {
                                HostFragmentManager parentFragmentManager = altitudeTrackingFragment0.getParentFragmentManager();

                                if (parentFragmentManager.permissionLauncher != null) {
                                    // The request is added to launchedRequests ahead of the
                                    // launch, pairing the fragment's who value with code 64.
                                    PendingPermissionRequest callback = new PendingPermissionRequest(altitudeTrackingFragment0.who, 64);
                                    parentFragmentManager.launchedRequests.addLast(callback);
                                    parentFragmentManager.permissionLauncher.launch(permissionsToCheck);
                                } else {
                                    parentFragmentManager.hostCallback.getClass();
                                }
                            } else {
                                StateErrors.raise(altitudeTrackingFragment0, " not attached to Activity", "Fragment ");
                            }
                        } else {
                            ((AppLogger) AppLogger.instance.getValue()).log("Notification permission is granted, let start tracking!", null);
                            // Reached when permission is already held, or on releases before 33
                            // whatever its state, so tracking starts at once.
                            altitudeTrackingFragment0.startTracking();
                        }
                    }
                } else if (CompassApplication.tracker.getState() == TrackingState.RUNNING) {
                    int id = CompassService.DEFAULT_ID;
                    android.content.Context context = altitudeTrackingFragment0.requireContext();
                    Intent serviceIntent = new Intent(context, CompassService.class);
                    serviceIntent.setAction("AltimeterService.STOP");
                    context.stopService(serviceIntent);
                }
                break;
            }

            // Mode 0 toggles the altitude section; target is the card view and extra the tracking
            // fragment.
            case 0: {
                View cardView = (View) target;
                AltitudeTrackingFragment fragment1 = ((AltitudeTrackingFragment) extra);
                MaterialCardView view2 = (MaterialCardView) cardView;
                View parent = view2.getRootView();

                PaddingController paddingController = view2.w;
                ViewGroup viewGroup;

                if (parent instanceof ViewGroup) {
                    viewGroup = (ViewGroup) parent;
                } else {
                    viewGroup = null;
                }
                // Starting a delayed AutoTransition on the root before changing padding, caret and
                // visibility animates all three. If the root is not a ViewGroup, the change is
                // instant.
                if (viewGroup != null) {
                    AutoTransition transition = new AutoTransition();
                    TransitionManager.beginDelayedTransition(viewGroup, transition);
                }
                view = fragment1.altitudeContainer;
                if (view == null) {
                    NullChecks.throwUninitialized("altitudeContainer");
                }
                int visibility = View.GONE;
                // A GONE container means the section is collapsed, so this branch expands it: top
                // padding drops to 0, the caret points up and visibility becomes VISIBLE.
                if (view.getVisibility() == View.GONE) {
                    int contentPaddingLeft = view2.getContentPaddingLeft();
                    int contentPaddingRight = view2.getContentPaddingRight();
                    int contentPaddingBottom = view2.getContentPaddingBottom();
                    paddingController.contentPadding.set(contentPaddingLeft, 0, contentPaddingRight, contentPaddingBottom);
                    paddingController.updateContentPadding();
                    ImageView caret = fragment1.openCloseCaret;
                    if (caret == null) {
                        NullChecks.throwUninitialized("openCloseCaret");
                    }
                    Resources resources = fragment1.getResources();
                    ThreadLocal threadLocalWrapper = DrawableCache.tempValue;
                    Drawable drawable = resources.getDrawable(R.drawable.vector_caret_up, null);
                    caret.setImageDrawable(drawable);
                    visibility = View.VISIBLE;
                } else {
                    // Collapsing keeps visibility at its initial GONE and shows the down caret.
                    int contentPaddingLeft0 = view2.getContentPaddingLeft();
                    // the collapsed card uses its bottom padding on top as well
                    int contentPaddingTop = view2.getContentPaddingBottom();
                    int contentPaddingRight0 = view2.getContentPaddingRight();
                    int contentPaddingBottom0 = view2.getContentPaddingBottom();
                    paddingController.contentPadding.set(contentPaddingLeft0, contentPaddingTop, contentPaddingRight0, contentPaddingBottom0);
                    paddingController.updateContentPadding();
                    ImageView caret = fragment1.openCloseCaret;
                    if (caret == null) {
                        NullChecks.throwUninitialized("openCloseCaret");
                    }
                    Resources resources = fragment1.getResources();
                    ThreadLocal threadLocalWrapper = DrawableCache.tempValue;
                    Drawable drawable = resources.getDrawable(R.drawable.vector_caret_down, null);
                    caret.setImageDrawable(drawable);
                }
                // Visibility is applied before being read back below, so the saved flag records
                // the new state. For example, a GONE container becomes VISIBLE and true is stored.
                view.setVisibility(visibility);
                Context packContext = fragment1.requireContext();
                String name = PreferenceNames.defaultName(packContext);
                // The preference file name comes from PreferenceNames.defaultName and is private
                // to the app, and apply writes asynchronously.
                SharedPreferences settings = packContext.getSharedPreferences(name, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                String s = "pref_tracking_toggle";
                view = fragment1.altitudeContainer;
                if (view == null) {
                    NullChecks.throwUninitialized("altitudeContainer");
                }
                boolean b = view.getVisibility() == View.VISIBLE;
                editor.putBoolean(s, b);
                editor.apply();
                break;
            }
        }
    }
}
