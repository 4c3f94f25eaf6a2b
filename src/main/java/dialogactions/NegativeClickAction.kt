package dialogactions

/**
 * The same action on a dialog's cancel button.
 */
class NegativeClickAction(task: Runnable, kind: Int) : PositiveClickAction(task, kind)
