/*
 * A dialog button listener that starts the system location settings screen from the given
 * activity; the dialog and the pressed button are ignored.
 */
package permission

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings

/**
 * Opens the system's location settings.
 */
class LocationSettingsListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}
