/*
 * A full-screen dialog that the user cannot cancel, offering a dormant account two choices: pass
 * verification or skipping it. Skipping logs out the settings, clears the session, opens login and
 * clears PassWebViewActivity.pendingCallback. Verifying opens the pass web view of type
 * DORMANT_VERIFY with a callback that goes to the main screen. The view binding is set only
 * between onCreateView and onDestroyView, and onViewCreated runs initView and then bindViews while
 * it is set. show is overridden so the dialog can be added after state is saved.
 */
package com.ixverel.beautyplastic.fragment.verify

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
import androidx.fragment.app.FragmentTransaction

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.verify.PassWebViewActivity
import com.ixverel.beautyplastic.databinding.FragmentDormantVerificationBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.SettingInfo

class DormantVerificationFragment : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment holds no views after they
     * are destroyed.
     */
    private var _binding: FragmentDormantVerificationBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding
        get() = _binding ?: throw IllegalArgumentException("Required value was null.")

    companion object {
        fun newInstance(): DormantVerificationFragment {
            return DormantVerificationFragment().apply {
                arguments = Bundle()
            }
        }
    }

    private fun bindViews() {
        // Settings are logged out first, then the session, then the app goes to login. Null is
        // assigned to pendingCallback so no pass handler remains set.
        binding.skipPass.setOnClickListener {
            SettingInfo.getInstance(Global.appContext).logout()
            SessionHelper.clearSession()
            RedirectHelper.goLogin(it.context)
            PassWebViewActivity.pendingCallback = null
        }
        binding.goPassVerify.setOnClickListener {
            RedirectHelper.goPassWebView(it.context, PassWebViewActivity.PassType.DORMANT_VERIFY) {
                RedirectHelper.goMain(it.context)
            }
        }
    }

    private fun initView() {
        // OR-ing keeps the existing paint flags and adds only the underline.
        binding.skipPass.paintFlags = binding.skipPass.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.skipPass.text = Global.appContext.getString(R.string.cancel_pass_with_underline).fromHtml()
        // Back presses and outside touches do not dismiss the dialog, so the user must pick one of
        // the two buttons.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The transparent inset leaves 18dp on the left and right and 28dp at the top and bottom
        // around the content.
        dialog?.window?.setBackgroundDrawable(
            InsetDrawable(
                ColorDrawable(Color.TRANSPARENT),
                18.dpToPx(),
                28.dpToPx(),
                18.dpToPx(),
                28.dpToPx()
            )
        )
        _binding = FragmentDormantVerificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Done in onResume, once the dialog window exists. The existing attributes are edited to
        // match the parent in both directions and then assigned back so the window applies them.
        val params: WindowManager.LayoutParams? = dialog?.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        dialog?.window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        bindViews()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Tolerate a saved instance state; fall back to the default show() on failure
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            // commitAllowingStateLoss lets the add go through after onSaveInstanceState. Any
            // exception falls back to super.show, which commits normally.
            ft.add(this, tag).commitAllowingStateLoss()
        } catch (e: Exception) {
            super.show(manager, tag)
        }
    }
}
