package viewmodel

import androidx.lifecycle.ViewModel

/**
 * The view model of a BaseActivity screen.
 */
abstract class BaseViewModel : ViewModel()
