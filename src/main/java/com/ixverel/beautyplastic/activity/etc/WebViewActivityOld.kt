/*
 * Shows a web page whose URL comes from the "url" extra, using an AndroidAnnotations activity
 * whose generated subclass injects the views and calls init after the layout is set. init reads
 * the URL, sets up the toolbar, hides the title view and passes the URL to initView. screenName
 * maps three exact URLs to page-name resources and returns null for all others.
 */
package com.ixverel.beautyplastic.activity.etc

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseWebActivity

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById

@Deprecated("use SchemeWebViewActivity")
@EActivity(R.layout.activity_webview)
open class WebViewActivityOld : BaseWebActivity() {

    @ViewById(R.id.contents_toolbar)
    @JvmField
    var mToolbar: Toolbar? = null

    @ViewById(R.id.tv_title)
    @JvmField
    var tvTitle: TextView? = null

    /**
     * Set from the "url" extra. It is null when that extra is absent.
     */
    var mainUrl: String? = null
    private var mContext: Context? = null

    /**
     * The match is on the exact string, so any other scheme, host or suffix gives null.
     */
    override val screenName: String? get() {
        return when (mainUrl) {
            "http://api.clinicapp.example/static/level.html" -> Global.appContext.getString(R.string.page_babi_level)
            "http://clinicapp.example/policy/terms" -> Global.appContext.getString(R.string.page_term)
            "http://clinicapp.example/policy/privacy" -> Global.appContext.getString(R.string.page_privacy)
            else -> null
        }
    }

    @AfterViews
    fun init() {
        val intent = this.intent
        // Reusing onNewIntent reads mainUrl before initView needs it.
        onNewIntent(intent)
        setSupportActionBar(mToolbar)
        // The !! calls require that the layout provides both views, otherwise they throw.
        mToolbar!!.setContentInsetsAbsolute(0, 0)
        mContext = this
        tvTitle!!.visibility = View.GONE
        initView(mainUrl)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mainUrl = intent.getStringExtra("url")
    }

    @Click(R.id.iv_close)
    fun clickBack() {
        finish()
    }
}
