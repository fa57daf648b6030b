/*
 * Lists the user's Asked entries and opens the memo-writing screen for one when its detail or
 * write handler fires. customBinding attaches those handlers, and bindViews shows the empty view
 * whenever the view model reports a data change. When the write screen returns RESULT_OK, the
 * activity may finish, then after a delay either pushes the decoded next_scheme or shows a toast.
 */
package com.ixverel.beautyplastic.activity.event

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityUnwrittenEventAskMemoBinding
import com.ixverel.beautyplastic.extension.registerForActivityResult
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.user.Asked
import com.trello.rxlifecycle.android.ActivityEvent
import java.net.URLDecoder

class UnwrittenEventAskMemoActivity : DataListBindingActivity<ActivityUnwrittenEventAskMemoBinding, UnwrittenEventAskMemoViewModel>() {
    /**
     * Defaults to true when the extra is absent, but to false when the intent itself is null.
     */
    private val isFinishAfterAction: Boolean by lazy { intent?.getBooleanExtra("is_finish_after_action", true) ?: false }

    private val scheme: String? by lazy {
        intent?.getStringExtra("scheme")
    }

    private val isShowUploadedPopup: Boolean by lazy {
        intent?.getBooleanExtra("is_show_uploaded_popup", false) ?: false
    }

    /**
     * A null scheme, a missing next_scheme parameter or a decode exception all leave this empty,
     * which selects the toast-only branch below.
     */
    private val nextScheme: String by lazy {
        var result = ""

        try {
            result = URLDecoder.decode(scheme?.toUri()?.getQueryParameter("next_scheme"), "UTF-8")
        } catch (e: Exception) {
        }

        result
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityUnwrittenEventAskMemoBinding {
        return ActivityUnwrittenEventAskMemoBinding.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstance: Bundle?): UnwrittenEventAskMemoViewModel {
        return UnwrittenEventAskMemoViewModel(scheme)
    }

    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeUpdate()
        viewModel?.subscribeDeletion()

        // Only true emissions count, and the subscription ends at DESTROY; a null or empty
        // dataList shows the empty view, any other list hides it.
        viewModel?.dataChanged?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { it }
            ?.subscribe {
                binding?.emptyView?.visibility = if (viewModel?.dataList.isNullOrEmpty()) View.VISIBLE else View.GONE
            }

        binding?.emptyView?.setActionButtonClickListener { SchemeHandler.push(this, "babi://events") }
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)

        list.forEach {
            if (it is Asked) {
                // The cast gives null for a model that is not Asked, so goEventAskWriteMemo
                // returns without navigating.
                it.detailHandler = { model -> goEventAskWriteMemo(model as? Asked) }
                it.writeDetailHandler = { asked -> goEventAskWriteMemo(asked) }
            }
        }
    }

    private fun goEventAskWriteMemo(asked: Asked?) {
        if (asked == null) {
            return
        }

        RedirectHelper.goEventAskWriteMemo(
            this,
            asked.eventAskMemo,
            asked.id,
            isShowUploadedPopup,
            completeWriteEventAskMemoResultLauncher
        )
    }

    /**
     * Built as a property initializer, so it exists before any item handler can launch the write
     * screen; any other result code is ignored.
     */
    private val completeWriteEventAskMemoResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            if (isFinishAfterAction) {
                finish()
            }

            // The main-looper handler still runs after finish(), so the push or toast comes 300 ms
            // later; with a next scheme, the toast follows the push by another 300 ms.
            Handler(Looper.getMainLooper()).postDelayed({
                if (nextScheme.isNotEmpty()) {
                    SchemeHandler.push(scheme = nextScheme)

                    Handler(Looper.getMainLooper()).postDelayed({ showToast("\ubc1c\ud488\ud6c4\uae30 \uc791\uc131\uc774 \uc644\ub8cc\ub410\uc5b4\uc694") }, 300)
                } else {
                    showToast("\ubc1c\ud488\ud6c4\uae30 \uc791\uc131\uc774 \uc644\ub8cc\ub410\uc5b4\uc694")
                }
            }, 300)
        }
    }
}
