/*
 * Base activity that sets the subclass's layoutId as content, builds a binding object over the
 * content views, then runs a fixed sequence: setupWindow, toolbar setup, setupViews, initData and
 * setupListeners. Subclasses only fill in these hooks, so by the time setupViews runs, dataBinding
 * and toolbar are already set. dataBinding is lateinit, so it can only be used after
 * super.onCreate has run.
 */
package com.fenvaro.dalledor2.base

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.d_2
import androidx.databinding.i_2
import com.fenvaro.dalledor2.R
import helpers.ClickHandler

abstract class BaseAppCompatActivity<V : i_2> : AppCompatActivity() {

    lateinit var dataBinding: V // 自动创建的DataBinding对象
    var toolbar: Toolbar? = null // 通用Toolbar导航栏

    // 布局ID（子类实现）
    abstract val layoutId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 1. 设置布局并创建DataBinding
        val layoutId = layoutId
        val dataBinderMapper = d_2.a
        setContentView(layoutId)
        val rootView = window.decorView.findViewById<ViewGroup>(android.R.id.content)
        val childCount = rootView.childCount
        // With exactly one child under android.R.id.content, b gets that single view (childCount 1
        // gives getChildAt(0)); with zero or several children, c gets all of them as an array.
        dataBinding = if (childCount != 1) {
            dataBinderMapper.c((0 until childCount).map {
                rootView.getChildAt(it)
            }.toTypedArray(), layoutId) as V
        } else {
            dataBinderMapper.b(
                layoutId, rootView.getChildAt(childCount - 1)
            ) as V
        }
        dataBinding.f(this)

        // 2. 窗口初始化配置
        setupWindow()

        // 3. 初始化Toolbar
        toolbar = findViewById(R.id.toolbar)
        // The toolbar is optional: if the layout has no R.id.toolbar view, findViewById returns
        // null and the action bar setup is skipped.
        toolbar?.apply {
            setSupportActionBar(toolbar)
            setNavigationOnClickListener(ClickHandler(this@BaseAppCompatActivity, 11))
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(false)
            }
        }

        // 4. 初始化视图组件
        setupViews()

        // 5. 初始化业务数据
        initData()

        // 6. 初始化监听
        setupListeners()
    }

    /**
     * 窗口初始化
     */
    open fun setupWindow() {
        // 子类可以重写此方法定制：
        // 1.状态栏和导航栏舍色
        // 2.刘海屏适配
        // 3.其他窗口属性修改
    }

    /**
     * 视图初始化
     */
    abstract fun setupViews()

    /**
     * 数据初始化
     */
    open fun initData() {
        // 可选初始化数据方法
    }

    /**
     * 事件监听初始化
     */
    open fun setupListeners() {
        //可选初始化事件监听方法
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops the view reference so the field no longer holds the destroyed layout.
        if (toolbar != null) toolbar = null
        dataBinding.T.forEach {
            it?.apply {

            }
        }
    }
}
