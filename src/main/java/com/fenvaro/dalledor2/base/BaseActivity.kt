/*
 * Extends the binding base so that, once the parent onCreate has set dataBinding, the lazily
 * created view model is passed to binding.g.
 */
package com.fenvaro.dalledor2.base

import android.os.Bundle
import androidx.databinding.i_2
import viewmodel.BaseViewModel
import viewmodel.ViewModelInitializer
import viewmodel.VmFactory

abstract class BaseActivity<V : i_2, VM : BaseViewModel> : BaseAppCompatActivity<V>() {
    private val viewModelFactoryLazy = lazy(ViewModelInitializer(this, 1))

    abstract val viewModelFactory: VmFactory

    // 懒加载ViewModel (数据驱动)
    private val viewModelLazy = lazy(ViewModelInitializer(this, 0))

    @Suppress("UNCHECKED_CAST")
    val viewModel: VM
        get() = viewModelLazy.value as VM

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 绑定UI与数据
        val binding = this.dataBinding
        // Reading the value creates the factory lazy before viewModel is first read below; the
        // cast result is thrown away.
        viewModelFactoryLazy.value as VmFactory
        binding.g(viewModel)

    }
}
