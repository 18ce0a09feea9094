package io.vallelin.locs.initialize.activities

import androidx.appcompat.app.AppCompatActivity
import io.vallelin.locs.initialize.AndroidValleLin

/**
 * Empty [AppCompatActivity] that forwards runtime permission results
 * to [AndroidValleLin]
 *
 * @see [onRequestPermissionsResult]
 *
 */
class ValleLinAppCompatActivity : AppCompatActivity() {

    /**
     * Same forwarding as ValleLinActivity. requestCode is dropped, so results from any request reach
     * AndroidValleLin.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // super runs first so AppCompat can dispatch to fragments before AndroidValleLin is told.
        AndroidValleLin.onRequestPermissionsResult(this, permissions, grantResults)
    }
}
