/*
 * Shows a full-screen survey prompt dialog that cannot be cancelled and that carries a cid passed
 * in through its arguments. newInstance puts the cid in a Bundle and onCreate reads it back.
 * onCreateView then inflates the binding, and onViewCreated styles the skip link and wires both
 * buttons. The verify button opens the survey scheme for that cid, and the skip button shows a
 * follow-up dialog. Either button then dismisses this dialog with state loss allowed.
 */
package com.ixverel.beautyplastic.fragment.event

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.FragmentEventSurveyPopupBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.SchemeHandler

class EventSurveyPopupFragment : DialogFragment() {
    private var _binding: FragmentEventSurveyPopupBinding? = null
    /**
     * Valid only after onCreateView sets _binding; requireNotNull throws before that.
     */
    private val binding
        get() = requireNotNull(_binding)

    /**
     * Stays empty when the argument is missing, so the scheme path then ends in a bare slash.
     */
    var cid = ""

    private fun initView() {
        binding.skipPass.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            text = Global.appContext.getString(R.string.cancel_pass_with_underline).fromHtml()
        }
        // With this set, back presses and outside touches do nothing, so only the two buttons
        // close the dialog.
        isCancelable = false
    }

    private fun bindViews() {
        binding.skipPass.setOnClickListener {
            // The follow-up dialog's confirm action is an empty lambda.
            CheckDialogHelper(fragmentManager).setTitleText(Global.appContext.getString(R.string.event_survey_after_title))
                .setGuideText(Global.appContext.getString(R.string.event_survey_after_description))
                .setYesButtonAction(Global.appContext.getString(R.string.dialog_confirm)) {}.showDialog()
            // Dismissing with state loss allowed avoids an exception if the host state was already
            // saved.
            this@EventSurveyPopupFragment.dismissAllowingStateLoss()
        }

        binding.goPassVerify.setOnClickListener {
            SchemeHandler.push(activity, "babi://event_survey/$cid")
            this@EventSurveyPopupFragment.dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            this.cid = it.getString(EXTRA_CID) ?: ""
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The transparent inset leaves 18dp side margins and 28dp top and bottom margins around
        // the content.
        dialog?.window?.setBackgroundDrawable(InsetDrawable(
                ColorDrawable(Color.TRANSPARENT),
                18.dpToPx(), 28.dpToPx(), 18.dpToPx(), 28.dpToPx())
        )
        _binding =
            FragmentEventSurveyPopupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The window is stretched to match parent in onResume, when it already exists; the inset
        // above keeps the visible margins.
        dialog?.window?.attributes = dialog?.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        bindViews()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Committing with state loss allowed lets the dialog show after state save; any
            // exception falls back to the normal show.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } catch (e: Exception) {
            super.show(manager, tag)
        }
    }

    companion object {
        private const val EXTRA_CID = "extra_cid"

        /**
         * Passing cid through arguments lets it survive fragment recreation, which setting the cid
         * field directly would not.
         */
        fun newInstance(cid: String): EventSurveyPopupFragment {
            val fragment = EventSurveyPopupFragment()
            val bundle = Bundle().apply {
                putString(EXTRA_CID, cid)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

}
