/*
 * Dispatches toolbar item clicks on the stored kind; owner is cast inside the chosen branch, so
 * its type must match the kind.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import net.peltetix.compass.R;

/**
 * Merged toolbar menu listener: one class, one body per kind.
 * Kind 21: the paywall's close item closes the sheet.
 */
public final class MenuItemClickAction implements Toolbar.OnMenuItemClickListener {
    public final Object owner;
    public final byte kind;

    public MenuItemClickAction(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            case 21:
            // Any other kind falls through to this same body.
            default:
                if (item.getItemId() == R.id.btnClose) {
                    ((DialogFragment) owner).dismiss();
                    return true;
                }
                // Returning false reports the click as not consumed for every other item id.
                return false;
        }
    }
}
