/*
 * Shows a message with an optional action button, either through the top state kept for the
 * context's Activity or as a styled Material Snackbar on that Activity's decor view. Both paths
 * share one button action that can record a tracking event before running the caller's callback.
 * On the Snackbar path, the colours and the action are set first. The view tree is then adjusted
 * inside a try block: a close button, text sizes, letter spacing and a raised bottom margin. A
 * dismiss callback is attached last, just before show().
 */
package app.action

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import app.resources3.ColorRes
import app.resources3.DrawableRes
import app.ui.dpIntToPx
import app.badge.ActivityStateStack
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import com.ixverel.beautyplastic.extension.findActivity
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.user_tracking.EventTracker

/**
 * Snackbar helper
 *
 * - findActivity()로 context에서 Activity 추출
 * - Activity의 상위 SnackbarState가 있으면 그것으로 표시
 * - 없으면 Snackbar 사용
 * - 스낵바 위치: 하단 60dp 올림
 * - 액션 텍스트: 자간 0
 * - 닫기 버튼: 10dp 크기 이미지 버튼
 */
object SnackbarHelper {

    /**
     * Null or blank text becomes an empty string, and a null or empty actionText means no action
     * button on either path; the state path receives neither duration nor onDismissed.
     */
    fun showSnackbar(
        context: Context,
        text: String?,
        actionText: String?,
        duration: Int = Snackbar.LENGTH_SHORT,
        trackButtonClick: Boolean = true,
        onButtonClicked: () -> Unit = { emptyResult() },
        onDismissed: () -> Unit = { emptyResultDismiss() },
    ) {
        // One lambda holds tracking plus the caller's callback, so the state path and the Snackbar
        // path handle a click the same way.
        val buttonAction = { runOnAction(trackButtonClick, onButtonClicked) }

        val activity = context.findActivity()
        // Without an Activity there is no state to look up, so state stays null and the Activity
        // check below returns without showing anything.
        val state = if (activity != null) {
            ActivityStateStack.topState(activity)
        } else {
            null
        }

        if (state != null) {
            // The action label and its click lambda come from the same isNullOrEmpty test, so they
            // are either both present or both null.
            state.show(
                text.orElseIfBlank { emptyText() },
                if (!actionText.isNullOrEmpty()) actionText else null,
                false,
                if (!actionText.isNullOrEmpty()) ({ invokeCallback(buttonAction) })
                else
                    null

            )
            // Returning here stops a Snackbar from also appearing once a state has taken the
            // message.
            return
        }

        // Any context whose Activity can be found reaches the Snackbar path, wrapped or not.
        // A context with no Activity shows nothing.
        if (activity == null) return

        val decor: View = activity.window.decorView
        val snackbar = Snackbar.make(decor, text.orElseIfBlank { emptyTextAction() }, duration)

        snackbar.setBackgroundTint(context.getColor(com.ixverel.beautyplastic.R.color.snackbar_background))

        snackbar.setActionTextColor(context.getColor(com.ixverel.beautyplastic.R.color.snackbar_action_text))

        // 액션 버튼
        if (!actionText.isNullOrEmpty()) {
            // The click runs the shared action through invokeOnClick, which ignores the clicked
            // view; Material dismisses the Snackbar itself after an action click.
            snackbar.setAction(actionText) {
                invokeOnClick(buttonAction, it)
            }
        }

        snackbar.setTextColor(context.getColor(com.ixverel.beautyplastic.R.color.snackbar_text))

        // Everything in this block relies on the internal view ids and layout of the Material
        // snackbar; any exception keeps the styling applied so far, and the Snackbar is still
        // shown.
        try {
            val snackbarContentView = snackbar.view
            // Either lookup may return null, so every later use of these views is null-safe.
            val messageTextView: TextView? = snackbarContentView.findViewById(R.id.snackbar_text)
            val actionButton: Button? = snackbarContentView.findViewById(R.id.snackbar_action)

            // The close button goes into the message's parent; if that parent is not a ViewGroup,
            // the button is built but never attached.
            val snackbarLayout = messageTextView?.parent as? ViewGroup

            // ---- 닫기 버튼 추가 ----
            val closeButton = AppCompatImageButton(context).apply {
                setImageResource(com.ixverel.beautyplastic.R.drawable.snackbar_close)

                val size = dpIntToPx(10)

                layoutParams = FrameLayout.LayoutParams(size, size).apply {
                    gravity = Gravity.CENTER
                }

                // 아이콘 색상: 메시지 텍스트와 같은 색
                imageTintList = ColorStateList.valueOf(context.getColor(com.ixverel.beautyplastic.R.color.snackbar_text))
                // A transparent background leaves only the tinted icon visible.
                setBackgroundColor(0x00000000)

                // Closing goes through dismiss(), so the DismissCallback added below still runs
                // onDismissed.
                setOnClickListener {
                    dismissSnackbar(snackbar, it)
                }
            }

            if (snackbarLayout != null) {
                // 메시지 텍스트의 부모 레이아웃에 추가되는 FrameLayout 래퍼
                val buttonContainer = FrameLayout(context).apply {
                    addView(closeButton)
                }

                // The wrapper takes its content's width and fills the row's height, so the centred
                // 10dp icon sits vertically centred in the row.
                val containerLp = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply {
                    val left = dpIntToPx(6)
                    val right = dpIntToPx(12)
                    setMargins(left, 0, right, 0)
                }

                // addView appends, so the wrapper lands after the children already in that layout.
                snackbarLayout.addView(buttonContainer, containerLp)
            }

            // 텍스트 크기
            messageTextView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            actionButton?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)

            // 액션 버튼 자간 0
            actionButton?.letterSpacing = 0f

            // 스낵바 하단 60dp 올리기
            val snackbarView = snackbar.view
            val params = snackbarView.layoutParams
            var lp: FrameLayout.LayoutParams? = null
            // Only FrameLayout params are raised: the existing bottom margin is kept and 60dp is
            // added to it, so if dpIntToPx(60) gives 150, a margin of 24 becomes 174.
            if (params is FrameLayout.LayoutParams) {
                lp = params
            }
            if (lp != null) {
                val oldBottom = lp.bottomMargin
                val raisedBottom = oldBottom + dpIntToPx(60)
                lp.setMargins(
                    lp.leftMargin,
                    lp.topMargin,
                    lp.rightMargin,
                    raisedBottom
                )
            }
            snackbar.view.layoutParams = lp

        } catch (_: Exception) {
            // 예외 시 기본 Snackbar 그대로 사용
        }

        // dismiss 콜백 추가
        snackbar.addCallback(DismissCallback(onDismissed, snackbar))
        // The callback is registered before show(), so it is in place for every dismissal.
        snackbar.show()
    }

    private fun emptyResult() {}
    private fun emptyResultDismiss() {}

    private fun dismissSnackbar(snackbar: Snackbar, it: View) {
        snackbar.dismiss()
    }

    /**
     * Tracking runs first, and only when trackButtonClick is true, which is the default; the
     * caller's callback runs either way.
     */
    private fun runOnAction(trackButtonClick: Boolean, onButtonClicked: () -> Unit) {
        if (trackButtonClick) {
            EventTracker.instance.trackSnackbarButtonClick()
        }
        onButtonClicked.invoke()
    }

    private fun emptyText(): String {
        return ""
    }

    private fun invokeCallback(callback: () -> Unit) {
        callback.invoke()
    }

    private fun emptyTextAction(): String {
        return ""
    }

    private fun invokeOnClick(
        buttonAction: () -> Unit,
        it: View
    ) {
        buttonAction.invoke()
    }

    /**
     * Runs onDismissed on any dismiss event, including timeout, swipe, action click and the close
     * button, then removes itself from the snackbar it was added to.
     */
    private class DismissCallback(
        private val onDismissed: () -> Unit,
        private val ownerSnackbar: Snackbar
    ) : Snackbar.Callback() {
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            super.onDismissed(transientBottomBar, event)
            onDismissed.invoke()
            ownerSnackbar.removeCallback(this)
        }
    }
}
