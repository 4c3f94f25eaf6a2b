/*
 * Handles the name typed in the save dialog. A new name is inserted straight away: the activity
 * result is set to RESULT_OK and a toast is shown. A name that already exists opens a confirm
 * dialog offering to overwrite. Both paths save the ruler layout's exported data, scale height and
 * unit string through ModelDatabase.
 */
package ruler.bubble.level.ui.activity.ruler.beeline

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.fenvaro.note.dialog.EditTextDialog
import com.fenvaro.note.dialog.TextDialog
import database.ModelDatabase
import dialogs.DialogUtils.showFragmentDialog
import ruler.bubble.level.R

internal class BeelineSaveListener(private val activity: BeelineRulerActivity) :
    Function2<EditTextDialog, String, Unit> {
    override fun invoke(dialog: EditTextDialog, text: String) {
        // The name is checked before inserting, so a duplicate goes through the confirm dialog
        // instead of being saved silently.
        if (ModelDatabase.nameExists(activity, text)) {
            val builder: TextDialog.Builder = TextDialog.Builder()
            builder.title = activity.getString(R.string.text_name_repeat)
            builder.message = activity.getString(R.string.text_has_file_inquiry)
            val textDialog: TextDialog = TextDialog(builder)
            textDialog.cardRadius = 20.0f
            // Overwriting saves the same data as a fresh save but keeps the activity running and
            // sets no result; both dialogs close only when insertModel succeeds.
            textDialog.setOkButton(activity.getString(R.string.fenvaro_overwrite)) { confirmDialog ->
                if (ModelDatabase.insertModel(
                        activity,
                        text,
                        activity.dataBinding.beelineRulerLayout.exportData(),
                        1,
                        0f,
                        activity.dataBinding.beelineRulerLayout.scaleHeight,
                        activity.dataBinding.beelineRulerLayout.scaleUnitString, ""
                    )
                ) {
                    dialog.dismiss()
                    confirmDialog.dismiss()
                    Toast.makeText(activity, R.string.success, Toast.LENGTH_SHORT).show()
                }
            }
            showFragmentDialog(textDialog, activity)
        } else {
            // The 1, 0f and empty-string arguments are identical to those used when overwriting,
            // so both paths store the same record shape.
            if (ModelDatabase.insertModel(
                    activity,
                    text,
                    activity.dataBinding.beelineRulerLayout.exportData(),
                    1,
                    0f,
                    activity.dataBinding.beelineRulerLayout.scaleHeight,
                    activity.dataBinding.beelineRulerLayout.scaleUnitString, ""
                )
            ) {
                val intent: Intent = Intent()
                activity.setResult(Activity.RESULT_OK, intent)
                Toast.makeText(
                    activity.applicationContext, R.string.success,
                    Toast.LENGTH_SHORT
                )
                    .show()
                // The input dialog closes only when the insert succeeds; on failure it stays open
                // so the user can retry.
                dialog.dismiss()
            }
        }
    }
}
