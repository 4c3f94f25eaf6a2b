package dialogactions

import com.fenvaro.note.dialog.base.BaseDialogFragment

/**
 * A dialog button's action: it runs the task, then closes the dialog.
 */
open class PositiveClickAction(private val task: Runnable, private val kind: Int) : (BaseDialogFragment<*>) -> Unit {
    /**
     * The task runs before dismiss, so it still sees the dialog open.
     */
    override fun invoke(dialog: BaseDialogFragment<*>) {
        task.run()
        dialog.dismiss()
    }
}
