/*
 * Shows a non-cancelable full-screen dialog for dormant accounts with two ways out. The action
 * button opens PassWebViewActivity with DORMANT_VERIFY, and its callback moves to the service-type
 * main screen. The underlined caption resets user prefs and the session, then goes to login. The
 * binding lives from onCreateView to onDestroyView, and btnBinding may only be read in that span.
 * Instances come from Factory.create.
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
import com.ixverel.beautyplastic.R.string as ResourceIds2
import app.ui.binding.CardButtonBinding
import app.ui.dpIntToPx
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.verify.PassWebViewActivity
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.goAppServiceTypeMain
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.UserPrefs

/**
 * 휴면 해제
 */
class DormantVerifyDialogFragment: DialogFragment() {

    private var binding: CardButtonBinding? = null

    private val btnBinding get() = requireNotNull(binding)

    override fun show(manager: FragmentManager, tag: String?) {
        // Adds the fragment in a directly committed transaction; if that throws,
        // super.show(manager, tag) is tried instead.
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag).commit()
        } catch (e: Exception) {
            // 예외 발생 시 super.show 사용
            super.show(manager, tag)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The transparent inset keeps the content 18dp from the sides and 28dp from top and
        // bottom.
        val inset = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 18.dpIntToPx(), 28.dpIntToPx(),
            18.dpIntToPx(), 28.dpIntToPx())
        dialog?.window?.setBackgroundDrawable(inset)

        binding = CardButtonBinding.inflate(inflater, container, false)
        return btnBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Get existing layout params for the window
        val params = dialog?.window?.attributes
        // Assign window properties to fill the parent
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        // Reassigning attributes is what applies the MATCH_PARENT size; editing params alone does
        // not.
        dialog?.window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindText()

        initListeners()
    }

    private fun initListeners() {
        btnBinding.captionText.setOnClickListener {
            onExitClick(it)
        }

        btnBinding.actionButton.setOnClickListener {
            onVerifyClick(it)
        }
    }

    /**
     * 하단 링크 클릭: 세션 초기화 후 로그인 화면으로 이동
     */
    private fun onExitClick(view: View) {
        // Local prefs and the session are wiped before navigating to login.
        UserPrefs.getOrCreate(Global.newImageLoader()).reset()
        SessionHelper.clearSession()

        // 네비게이션 > 로그인
        RedirectHelper.goLogin(view.context)
        // Drops any callback still stored on PassWebViewActivity so it cannot run after the user
        // leaves this flow.
        PassWebViewActivity.pendingCallback = null
    }

    /**
     * 본인 인증 버튼 클릭
     */
    private fun onVerifyClick(view: View) {
        RedirectHelper.goPassWebView(view.context, PassWebViewActivity.PassType.DORMANT_VERIFY) {
            // Runs only when goPassWebView invokes the callback, using the clicked view's context.
            launchVerification(view)
        }
    }

    private fun launchVerification(view: View) {
        // 휴면 회원 해제가 됐기 때문에 메인 > 서비스타입 화면으로 이동한다.
        RedirectHelper.goAppServiceTypeMain(view.context)
    }

    private fun bindText() {
        // 밑줄 효과
        btnBinding.captionText.paintFlags = btnBinding.captionText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        val res = Global.newImageLoader().getString(ResourceIds2.dormant_caption)
        btnBinding.captionText.text = res.toSpanned()

        // The user can leave only through the caption or the action button.
        isCancelable = false
    }

    companion object Factory {
        fun create(): DormantVerifyDialogFragment {
            val fragment = DormantVerifyDialogFragment()
            // An empty Bundle means arguments is never null for instances made here.
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
