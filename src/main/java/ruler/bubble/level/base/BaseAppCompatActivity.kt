/*
 * Sets up a data-binding screen in a fixed order. First the onPreSetup hook runs, then the layout
 * is inflated and bound, then an optional toolbar is wired, then initViews, onBindingReady and
 * onPostSetup run in that order. Subclasses provide layoutId and initViews. dataBinding stays
 * uninitialised until onCreate, so no hook before the inflate step may touch it.
 */
package ruler.bubble.level.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import ruler.bubble.level.R

abstract class BaseAppCompatActivity<V : ViewDataBinding> : AppCompatActivity() {
    lateinit var dataBinding: V
        private set
    protected var toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPreSetup()
        // Inflates layoutId as the content view and keeps its binding. onPreSetup has already run
        // at this point, so window flags set there apply before the view exists.
        dataBinding = DataBindingUtil.setContentView(this, layoutId)
        dataBinding.setLifecycleOwner(this)
        // A layout without R.id.toolbar leaves this null, and all the action-bar setup is skipped.
        toolbar = findViewById(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            toolbar!!.setNavigationOnClickListener { onBackPressed() }
            val actionBar = supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setDisplayShowTitleEnabled(false)
            }
        }
        // initViews runs before onBindingReady so that views found there are ready for the
        // listeners set in later hooks.
        initViews()
        onBindingReady()
        onPostSetup()
    }

    protected open fun onPreSetup() {}
    protected abstract val layoutId: Int
    protected open fun onBindingReady() {}
    protected open fun onPostSetup() {}
    protected abstract fun initViews()
    override fun onDestroy() {
        super.onDestroy()
        if (toolbar != null) {
            toolbar = null
        }
        // Releases the binding's references to views and lifecycle when the activity is destroyed.
        dataBinding.unbind()
    }
}
