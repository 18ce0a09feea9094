/*
 * Item-selection listener that serves two roles, chosen by type. Type 0 commits a drop-down
 * preference choice, and any other value makes a popup list's selection visible.
 */
package net.peltetix.compass.support;

import android.view.View;
import android.widget.AdapterView;

import androidx.preference.DropDownPreference;

public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final byte type;
    public final Object target;

    public SpinnerItemSelectedListener(Object obj, byte b) {
        this.type = b;
        this.target = obj;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (this.type) {
            case 0:
                DropDownPreference dropDownPreference = (DropDownPreference) this.target;
                // Negative positions are ignored. Otherwise B is called only when the chosen text
                // differs from V and a returns true for it.
                if (i >= 0) {
                    String string = dropDownPreference.U[i].toString();
                    if (!string.equals(dropDownPreference.V) && dropDownPreference.a(string)) {
                        dropDownPreference.B(string);
                    }
                    break;
                }
                break;
            default:
                // -1 is AdapterView.INVALID_POSITION; any real position un-hides the list
                // selection, if the list exists.
                if (i != -1) {
                    PopupListHolder popupListHolder = (PopupListHolder) this.target;
                    DropDownList dropDownList = popupListHolder.listView;
                    if (dropDownList != null) {
                        dropDownList.setListSelectionHidden(false);
                    }
                    break;
                }
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // Clearing the selection needs no action in either role.
        switch (this.type) {
            case 0:
                break;
            default:
                break;
        }
    }
}
