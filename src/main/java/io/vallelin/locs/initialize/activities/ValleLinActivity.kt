package io.vallelin.locs.initialize.activities

import android.app.Activity
import io.vallelin.locs.initialize.AndroidValleLin

/**
 * Empty Android [Activity] that forwards runtime permission results
 * to [AndroidValleLin]
 *
 * @see [onRequestPermissionsResult]
 *
 */
class ValleLinActivity: Activity() {

    /**
     * Forwards every result whatever its requestCode, because the code is not passed on to
     * AndroidValleLin.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The platform handling in super runs before AndroidValleLin sees the result.
        AndroidValleLin.onRequestPermissionsResult(this, permissions, grantResults)
    }
}
