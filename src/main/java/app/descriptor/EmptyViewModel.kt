package app.descriptor

import viewmodel.BaseViewModel

/**
 * A screen's view model that holds nothing of its own.
 */
abstract class EmptyViewModel : BaseViewModel()
