/*
 * Connects a data-binding activity to its ViewModel. Subclasses supply a ViewModelInit naming the
 * ViewModel class. The lazy viewModel is fetched from this activity's ViewModelStore through an
 * AndroidViewModelFactory, so it survives configuration changes. onCreate then hands it to the
 * binding, after the parent onCreate has created dataBinding.
 */
package ruler.bubble.level.base

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import viewmodel.BaseViewModel

abstract class BaseActivity<V : ViewDataBinding, VM : BaseViewModel> :
    BaseAppCompatActivity<V>() {
    val viewModel: VM by lazy {
        ViewModelProvider(
            viewModelStore,
            ViewModelProvider.AndroidViewModelFactory(application),
            CreationExtras.Empty
        )[viewModelInit.clazz]
    }

    val viewModelInit by lazy { createViewModelInit() }
    protected abstract fun createViewModelInit(): ViewModelInit<VM>
    /**
     * Final, so subclasses customise startup through the parent's hooks. The super call must come
     * first because it creates dataBinding, which the next line reads.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding.setVariable(viewModelInit.variableId, viewModel)
    }

    class ViewModelInit<VM>(val clazz: Class<VM>) {
        /**
         * Fixed at 1 for every instance, so each layout must expose its ViewModel variable under
         * binding id 1.
         */
        val variableId = 1

        override fun toString(): String {
            return "ViewModelInit(variableId=$variableId, clazz=$clazz)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ViewModelInit<*>) {
                return false
            }
            if (variableId != other.variableId) {
                return false
            }
            return clazz == other.clazz
        }

        override fun hashCode(): Int {
            return variableId * 31 + clazz.hashCode()
        }
    }
}
