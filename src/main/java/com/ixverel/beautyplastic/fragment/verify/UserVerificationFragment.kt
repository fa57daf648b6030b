/*
 * Shows a full-screen, non-cancelable dialog that asks the user to verify, with its body rendered
 * in Compose. create packs three flags into the arguments, and onCreate reads them back. The host
 * context supplies the optional listeners in onAttach. The body's two buttons call goPassVerify or
 * skip, and both of these dismiss the dialog. onResume stretches the window over the whole screen
 * and records an open event.
 */
package com.ixverel.beautyplastic.fragment.verify

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.verify.PassWebViewActivity
import com.ixverel.beautyplastic.activity.verify.PassWebViewActivity.PassType
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import resources.ResourceIds
import theme.AppTheme
import app.ui.dpIntToPx

/**
 * 본인인증 유도 팝업 Fragment
 */
class UserVerificationFragment : DialogFragment() {
    /**
     * Set from the host context in onAttach only when it implements the interface, and cleared in
     * onDetach so no detached host is kept.
     */
    private var verifyListener: VerifyListener? = null
    private var cancelListener: CancelListener? = null
    /**
     * When true, the close button is left out of the Compose body.
     */
    private var hideBack = false
    /**
     * When true, goPassVerify opens the PASS web view through openPassWebViewWithPhone instead of
     * goPassWebView.
     */
    private var alwaysNext = false
    /**
     * Passed unchanged into whichever web view call goPassVerify makes.
     */
    private var noHistory = false

    interface VerifyListener {
        fun onVerified()
    }

    interface CancelListener {
        fun cancel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        verifyListener = context as? VerifyListener
        cancelListener = context as? CancelListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, all three flags keep their false defaults, which are the same values
        // create uses when called with no parameters.
        arguments?.let {
            hideBack = it.getBoolean(KEY_HIDE_BACK, false)
            alwaysNext = it.getBoolean(KEY_ALWAYS_NEXT, false)
            noHistory = it.getBoolean(KEY_NO_HISTORY, false)
        }
        EventTracker.trackCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The transparent background is inset 18dp left and right and 28dp top and bottom. Because
        // onResume makes the window fill the screen, these insets become the margin around the
        // content.
        dialog?.window?.setBackgroundDrawable(
            InsetDrawable(
                ColorDrawable(Color.TRANSPARENT),
                18.dpIntToPx,
                28.dpIntToPx,
                18.dpIntToPx,
                28.dpIntToPx
            )
        )
        // 바깥레이어 클릭시 안닫히게 설정
        isCancelable = false

        // The strings are read with stringResource inside the composition, so they come from the
        // current configuration.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    val terms = stringResource(ResourceIds.verificationTerms)
                    val termsDetail = stringResource(ResourceIds.verificationTermsDetail)
                    val privacy = stringResource(ResourceIds.verificationPrivacy)
                    val privacyDetail = stringResource(ResourceIds.verificationPrivacyDetail)
                    val verifyTerms = stringResource(ResourceIds.verificationVerifyTerms)

                    // The close button appears unless hideBack was set. Its click goes to skip,
                    // and the main button's click goes to goPassVerify.
                    verificationContent(
                        terms = terms,
                        termsDetail = termsDetail,
                        privacy = privacy,
                        privacyDetail = privacyDetail,
                        verifyTerms = verifyTerms,
                        showBack = !hideBack,
                        onCloseClick = ::skip,
                        onVerifyClick = ::goPassVerify,
                    )
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        verifyListener = null
        cancelListener = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the window is re-stretched and a new open event is logged each
        // time the dialog comes back to the foreground.
        val params = dialog?.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params
        trackOpen()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Adds the dialog with a plain transaction commit. If that throws, it falls back to the
        // default DialogFragment show.
        try {
            manager.beginTransaction().add(this, tag).commit()
        } catch (e: Exception) {
            super.show(manager, tag)
        }
    }

    private fun goPassVerify() {
        // Does nothing when the fragment is no longer attached to a context.
        val ctx = context ?: return
        if (alwaysNext) {
            // With alwaysNext, the phone-based entry is called with an empty string, true,
            // noHistory, false and null, in that order.
            RedirectHelper.openPassWebViewWithPhone(
                ctx, PassType.VERIFY, "", true,
                noHistory, false, null
            )
        } else {
            RedirectHelper.goPassWebView(ctx, PassType.VERIFY, noHistory)
        }
        EventTracker.trackPassClick()
        // Dismisses after navigation has started. dismissAllowingStateLoss still dismisses when
        // the host's state has already been saved.
        dismissAllowingStateLoss()
    }

    private fun skip() {
        // Clears any pending callback on PassWebViewActivity before notifying the host.
        PassWebViewActivity.pendingCallback = null
        // onVerified returns Unit, so when the host implements VerifyListener the elvis never
        // falls through. cancel runs only when there is no VerifyListener.
        verifyListener?.onVerified() ?: cancelListener?.cancel()
        dismissAllowingStateLoss()
    }

    private fun trackOpen() {
        // Prefers the attached activity, then the context if it is an Activity, and skips tracking
        // when neither is available.
        val activity = activity ?: (context as? Activity) ?: return
        EventTracker.trackVerifyOpen(
            activity, this,
            Global.getInstance().getString(ResourceIds.verificationScreenName)
        )
    }

    companion object {
        private const val KEY_HIDE_BACK = "hide_back"
        private const val KEY_ALWAYS_NEXT = "always_next"
        private const val KEY_NO_HISTORY = "no_history"

        // 외부에서 쉽게 손쉽게 프레그먼트 생성
        fun create(
            hideBack: Boolean = false,
            alwaysNext: Boolean = false,
            noHistory: Boolean = false,
        ): UserVerificationFragment {
            val fragment = UserVerificationFragment()
            val args = Bundle()
            args.putBoolean(KEY_HIDE_BACK, hideBack)
            args.putBoolean(KEY_ALWAYS_NEXT, alwaysNext)
            args.putBoolean(KEY_NO_HISTORY, noHistory)
            // The flags are stored in the arguments, so onCreate can read them again when the
            // system recreates the fragment.
            fragment.arguments = args
            return fragment
        }
    }
}

/**
 * The popup's body: title, description and notice, the verify button, and (when showBack) the
 * button that closes the popup without verifying.
 */
@Composable
internal fun verificationContent(
    terms: String,
    termsDetail: String,
    privacy: String,
    privacyDetail: String,
    verifyTerms: String,
    showBack: Boolean,
    onVerifyClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // Items are stacked top to bottom and centered, with 24dp padding and 12dp between them. terms
    // is the title, termsDetail the body, privacy the small text, privacyDetail the full-width
    // verify button label and verifyTerms the close button label.
    Surface(shape = MaterialTheme.shapes.large) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(text = terms, style = MaterialTheme.typography.titleLarge, textAlign = TextAlign.Center)
            Text(text = termsDetail, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
            Text(text = privacy, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center)
            Button(onClick = onVerifyClick, modifier = Modifier.fillMaxWidth()) {
                Text(text = privacyDetail)
            }
            if (showBack) {
                TextButton(onClick = onCloseClick, modifier = Modifier.fillMaxWidth()) {
                    Text(text = verifyTerms)
                }
            }
        }
    }
}
