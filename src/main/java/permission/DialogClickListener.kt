package permission

import android.content.DialogInterface

/**
 * A dialog button that closes its dialog; kind 1 is the Cancel button.
 */
class DialogClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
