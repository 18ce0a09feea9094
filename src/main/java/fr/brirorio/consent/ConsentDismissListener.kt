/*
 * Wraps an optional click listener so that a click closes the consent dialog when it is still
 * showing and its owner activity is not finishing, then records the consent as answered, then
 * calls the wrapped listener.
 */
package fr.brirorio.consent

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

class ConsentDismissListener(
        private val helper: ConsentHelper,
        private val listener: DialogInterface.OnClickListener?): DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (dialog != null) {
            val alert = dialog as AlertDialog
            if (alert.isShowing) {
                val owner = alert.ownerActivity
                if (owner != null && !owner.isFinishing) {
                    dialog.dismiss()
                }
            }
        }
        // Setting "gdpr" to true and "requires_new" to false changes keys that ConsentHelper's
        // preference listener watches, so the consent state is recomputed; ConsentHelper.init must
        // have run first or preferences is uninitialized.
        helper.preferences
                .edit()
                .putBoolean("requires_new", false)
                .putBoolean("gdpr", true)
                .apply()
        listener?.onClick(dialog, which)
    }
}
