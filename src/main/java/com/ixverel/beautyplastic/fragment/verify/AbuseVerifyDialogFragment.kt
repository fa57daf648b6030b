/*
 * Shows a non-cancelable full-screen dialog whose button starts a PassWebViewActivity flow of type
 * ABUSE_VERIFY and whose label holds a clickable help link that calls RedirectHelper.sendMail.
 * onCreateView inflates the binding, onViewCreated styles the label and wires the button, and
 * onStart sizes the window. The binding is cleared in onDestroyView, so btnBinding is valid only
 * between those calls. Within this class the dialog closes only when the callback handed to
 * goPassWebView runs.
 */
package com.ixverel.beautyplastic.fragment.verify

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.ixverel.beautyplastic.R.color as ColorRes
import com.ixverel.beautyplastic.R.string as ResourceIds2
import app.ui.binding.ButtonTextBinding
import app.ui.dpIntToPx
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.verify.PassWebViewActivity
import com.ixverel.beautyplastic.helper.RedirectHelper

class AbuseVerifyDialogFragment: DialogFragment() {

    private var binding: ButtonTextBinding? = null

    /**
     * Throws IllegalArgumentException when read before onCreateView or after onDestroyView, while
     * binding is null.
     */
    private val btnBinding get() = requireNotNull(binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ButtonTextBinding.inflate(inflater, container, false)
        return btnBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT)

        // The transparent inset background pads the full-screen window so the content sits 18dp
        // from the sides and 20dp from top and bottom.
        val inset = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 18.dpIntToPx(), 20.dpIntToPx(),
            18.dpIntToPx(), 20.dpIntToPx())
        dialog?.window?.setBackgroundDrawable(inset)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindText()

        initListeners()
    }

    private fun initListeners() {
        btnBinding.button.setOnClickListener {
            // 본인 인증 로직
            launchAbuseVerification(it)
        }
    }

    /**
     * 인증 시작하기
     */
    private fun launchAbuseVerification(view: View) {

        RedirectHelper.goPassWebView(activity, PassWebViewActivity.PassType.ABUSE_VERIFY) {
            dismissDialog()
        }

    }

    /**
     * 다이얼로그를 닫는다.
     */
    private fun dismissDialog() {
        // Allows dismissal even after the host has saved its state, where dismiss() would throw.
        dismissAllowingStateLoss()
    }

    private fun bindText() {
        val spannableString = SpannableString(btnBinding.label.text)

        // The label must contain the help_link text: if it is found at index 10 and is 3
        // characters long, the span covers 10 to 13, while a missing match gives -1 and an invalid
        // range.
        val startIndex = btnBinding.label.text.indexOf(getString(ResourceIds2.help_link))
        val endIndex = startIndex + getString(ResourceIds2.help_link).length
        val spanColor = CallbackClickableSpan {
            // 도움말 링크
            openHelpPage()
        }
        // 여기까지가 링크 색 입히기
        spannableString.setSpan(spanColor, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        btnBinding.label.text = spannableString
        // Without LinkMovementMethod the TextView does not pass touches on to the ClickableSpan.
        btnBinding.label.movementMethod = LinkMovementMethod.getInstance()

        // Back presses and outside touches do not close it.
        isCancelable = false
    }

    // 도움말 열기
    private fun openHelpPage() {
        RedirectHelper.sendMail(activity)
    }

    /**
     * 클릭 콜백과 링크 색상을 적용하는 ClickableSpan
     */
    class CallbackClickableSpan(
        private val callback: () -> Unit
    ) : ClickableSpan() {
        override fun onClick(view: View) {
            // 클릭 시 전달받은 콜백 실행
            callback.invoke()
        }

        // 링크 색상 적용
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Set after super so this color replaces the default link color applied there.
            ds.color = ContextCompat.getColor(Global.newImageLoader(), ColorRes.link)
        }
    }
}
