/*
 * Shows the leave policy in a WebView and lets the user go on to the leave feedback screen only
 * while the agree checkbox is checked. onCreate sets up the navigation bar, loads the policy URL
 * with JavaScript and DOM storage on, ties the submit button's enabled state to the checkbox, and
 * makes the submit click open the feedback screen through RedirectHelper.
 */
package com.ixverel.beautyplastic.activity.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.WebViewClient
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.UrlConstants
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import app.ui.binding.NavigationBinding
import resources.Strings
import com.jakewharton.rxbinding.widget.RxCompoundButton

class LeaveActivity : BaseBindingActivity<NavigationBinding, MemoViewModel>() {
    override val pageName: String?
        get() = Global.getLocalizationProvider().getString(Strings.page_leave)
    override val ublNavigation: UblNavigation?
        get() = UblNavigation.UNREGISTER

    override fun inflateBinding(layoutInflater: LayoutInflater): NavigationBinding {
        return NavigationBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.navigationBar?.title = getString(Strings.leave_title)
        binding?.navigationBar?.setBackAction { finish() }
        // A plain WebViewClient makes links in the policy page load inside this WebView instead of
        // being handed to another app.
        binding?.webView?.setWebViewClient( WebViewClient())
        binding?.webView?.settings?.setMixedContentMode(0)
        binding?.webView?.getSettings()?.setJavaScriptEnabled(true)
        binding?.webView?.getSettings()?.setDomStorageEnabled(true)
        binding?.webView?.loadUrl(UrlConstants.INSTANCE.policyLeaveUrl)
        // checkedChanges emits the checkbox's current state when subscribed, so the button's
        // enabled state matches the checkbox from the start. bindUntilEvent(DESTROY) ends the
        // subscription when the activity is destroyed.
        binding?.let { binding ->
            RxCompoundButton.checkedChanges(binding.agreeCheckBox)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe { aBoolean -> binding.submitButton.setEnabled(aBoolean) }
        }
        // This activity is not finished here, so going back from the feedback screen returns to
        // this page.
        binding?.submitButton?.setOnClickListener { view -> RedirectHelper.goLeaveFeedback(this@LeaveActivity) }
    }
}
