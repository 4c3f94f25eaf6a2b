package dialogs

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

object DialogUtils {
    /**
     * Shows the dialog in the activity, tagged with the dialog's class name.
     */
    @JvmStatic
    fun showFragmentDialog(dialog: DialogFragment, activity: FragmentActivity) {
        // The simple class name is the fragment tag, so dialogs of one class share a tag.
        dialog.show(activity.supportFragmentManager, dialog.javaClass.simpleName)
    }
}
