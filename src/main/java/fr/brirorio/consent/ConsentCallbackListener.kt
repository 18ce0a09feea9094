/*
 * Adapts an optional no-argument lambda into a dialog click listener that runs it on every click,
 * whatever the dialog or button.
 */
package fr.brirorio.consent

import android.content.DialogInterface

class ConsentCallbackListener(private val callback: (() -> Unit)?): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        callback?.invoke()
    }
}
