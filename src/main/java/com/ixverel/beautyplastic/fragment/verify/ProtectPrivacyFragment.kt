/*
 * A full-screen dialog that the user cannot cancel, explaining privacy protection. Its button
 * starts pass verification of type ABUSE_VERIFY, and the callback closes the dialog. initViews
 * turns the first occurrence of the inquiry string in the description into a tappable span that
 * calls RedirectHelper.sendMail. The binding is set only from onCreateView to onDestroyView, and
 * onViewCreated runs initViews before bindViews. onStart stretches the window to fill the screen
 * and gives it a transparent inset background.
 */
package com.ixverel.beautyplastic.fragment.verify

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.verify.PassWebViewActivity
import com.ixverel.beautyplastic.databinding.FragmentProtectPrivacyBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.helper.RedirectHelper

class ProtectPrivacyFragment : DialogFragment() {

    private var _binding: FragmentProtectPrivacyBinding? = null
    private val binding
        get() = _binding ?: throw IllegalArgumentException("Required value was null.")

    private fun bindViews() {
        binding.bottomButton.setOnClickListener {
            RedirectHelper.goPassWebView(activity, PassWebViewActivity.PassType.ABUSE_VERIFY) {
                // Allowing state loss lets the dismissal go through even if the callback runs
                // after state is saved.
                dismissAllowingStateLoss()
            }
        }
    }

    private fun initViews() {
        val spannableString = SpannableString(binding.protectPrivacyDescription.text)

        // Only the first match is used. setSpan needs a start of 0 or more, so the description
        // must contain the inquiry string.
        val start: Int = binding.protectPrivacyDescription.text.indexOf(getString(R.string.inquiry))
        // Example: if the inquiry text starts at index 40 and is 5 characters long, the span
        // covers 40 up to 45, with the end excluded.
        val end = start + getString(R.string.inquiry).length

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        spannableString.setSpan(
            StringClickableSpan {
                RedirectHelper.sendMail(activity)
            },
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.protectPrivacyDescription.text = spannableString
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan.onClick.
        binding.protectPrivacyDescription.movementMethod = LinkMovementMethod.getInstance()
        this.isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentProtectPrivacyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog window exists. The inset below leaves 18dp on the sides
        // and 20dp at the top and bottom transparent.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(
            InsetDrawable(
                ColorDrawable(Color.TRANSPARENT),
                18.dpToPx(),
                20.dpToPx(),
                18.dpToPx(),
                20.dpToPx()
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        bindViews()
    }

    /**
     * A tap runs the callback. super.updateDrawState applies the default link styling, and the
     * color is then replaced with go_cs.
     */
    class StringClickableSpan(private val callback: () -> Unit) : ClickableSpan() {
        override fun onClick(view: View) {
            callback()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(Global.appContext, R.color.go_cs)
        }
    }
}
