package permission

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import androidx.core.app.ActivityCompat
import co.dralefen.meepmeepandroid.R

/**
 * The permissions a scan needs. The Bluetooth set (request code 1) is asked for with an explanation
 * first; the location set (request code 2) is asked for at once.
 */
object PermissionHelper {
    val requiredPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val bluetoothPermissions = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    val legacyBluetoothPermissions = arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
    var activePermissions: Array<String> = bluetoothPermissions

    fun requestPermissions(activity: Activity, context: Context, permissions: Array<String>, requestCode: Int) {
        if (requestCode != 1) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
            return
        }
        AlertDialog.Builder(context)
            .setTitle(R.string.bluetooth_permission_title)
            .setMessage(R.string.bluetooth_permission_explanation)
            .setPositiveButton(android.R.string.ok) { _, _ -> ActivityCompat.requestPermissions(activity, permissions, requestCode) }
            .show()
    }
}
