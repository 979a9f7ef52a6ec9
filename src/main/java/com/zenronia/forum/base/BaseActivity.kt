package com.zenronia.forum.base

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.qianfanyun.base.wedgit.LoadingView
import com.zenronia.forum.MainActivity
import com.zenronia.forum.R

abstract class BaseActivity : AppCompatActivity() {
    protected lateinit var mContext: Context
    protected lateinit var mLoadingView: LoadingView

    abstract fun setAppTheme()

    abstract fun init(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setAppTheme and init so both can use mContext.
        mContext = this
        // Runs before init, so a theme set here is in place before init inflates any layout.
        setAppTheme()
        init(savedInstanceState)
    }

    /** Puts the layout under a loading view that covers it, below its title bar, until the screen's data is there. */
    override fun setContentView(layoutResID: Int) {
        val root = FrameLayout(this)
        layoutInflater.inflate(layoutResID, root)
        mLoadingView = LoadingView(this)
        root.addView(mLoadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Without a toolbar the loading view covers the whole screen; with one it is moved down to
        // the toolbar's bottom on each of the toolbar's layouts.
        root.findViewById<View>(R.id.toolbar)?.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, _ ->
            mLoadingView.translationY = bottom.toFloat()
        }
        super.setContentView(root)
    }

    /** The screen's view binding, inflated and set as content view when first used. */
    protected inline fun <reified VB : ViewBinding> binding(): Lazy<VB> = lazy {
        // VB must declare a static inflate(LayoutInflater), or getMethod throws; the root is set
        // through the View overload, so such screens get no loading view and mLoadingView stays
        // uninitialised.
        val vb = VB::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        setContentView(vb.root)
        vb
    }

    /** Swipe-back needs a gesture host that this app doesn't ship; back keys and controls close screens. */
    open fun setSlideBack() {
    }

    /** The app's title look: 17sp, bold, one line cut short with an ellipsis. */
    fun setUniversalTitle(title: TextView) {
        title.textSize = 17f
        title.typeface = Typeface.DEFAULT_BOLD
        title.isSingleLine = true
        title.ellipsize = TextUtils.TruncateAt.END
    }

    fun loadRootFragment(containerId: Int, fragment: Fragment) {
        // commit() runs later, not at once, and throws if called after the state has been saved.
        supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }

    fun finishAndGoToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
