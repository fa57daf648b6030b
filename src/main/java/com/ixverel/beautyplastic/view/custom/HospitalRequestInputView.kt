/*
 * Builds a vertical block with a checkable button on top and a comment field below it. The field
 * stays hidden until the button is checked, and then only if canWriteComment is true. A click
 * flips the button, notifies onCheckChangeListener, animates the field in or out, and then stores
 * the new state in isChecked. The observer on isChecked applies that state to the button and the
 * field again. The buttonText and comment setters write straight into the child views, and
 * textChangedObservable reports field edits once typing pauses.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputFilter
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import fw.ValueCallback2
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import app.ui.dpIntToPx
import com.jakewharton.rxbinding.widget.RxTextView
import com.ixverel.beautyplastic.R.color as ColorRes
import com.ixverel.beautyplastic.R.drawable as DrawableRes
import com.ixverel.beautyplastic.R.string as ResourceIds2
import app.resources3.StyleRes

/**
 * 병원 요청사항 입력 뷰.
 */
class HospitalRequestInputView(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * 요청사항 입력 버튼.
     */
    private val checkableRoundRectButton by lazy { createCheckableButton(context) }

    /**
     * 요청사항 입력 에디터.
     */
    private val commentEditText by lazy { createCommentEditText(context) }

    /**
     * 요청사항 버튼 텍스트.
     */
    var buttonText: String by Delegates.observable("") { _, _, newValue ->
        checkableRoundRectButton.text = newValue
    }

    /**
     * 요청사항 입력 창 사용 여부.
     */
    var canWriteComment: Boolean = false

    /**
     * 요청사항 버튼 체크 상태.
     */
    var isChecked: Boolean by Delegates.observable(false) { _, _, newValue ->
        checkableRoundRectButton.isChecked = newValue
        // The observer runs after the assignment, so isChecked already equals newValue here. When
        // canWriteComment is false, the field keeps its current visibility, which is GONE from
        // creation.
        if (canWriteComment) {
            commentEditText.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
    }

    /**
     * 요청사항 입력 텍스트.
     */
    var comment: String by Delegates.observable("") { _, _, newValue ->
        commentEditText.setText(newValue)
    }

    /**
     * 요청사항 버튼 체크 상태 변경 리스너.
     */
    var onCheckChangeListener: ValueCallback2<Boolean>? = null

    /**
     * 요청사항 텍스트 입력 옵저버블 (300ms 디바운스).
     */
    val textChangedObservable by lazy {
        // With keystrokes 100 ms apart, nothing is emitted until a 300 ms pause, and then only the
        // latest text. By default RxJava's debounce emits on its computation scheduler, so
        // subscribers that update views must switch back to the main thread.
        RxTextView.textChanges(commentEditText)
            .debounce(300, TimeUnit.MILLISECONDS)
    }

    init {
        orientation = LinearLayout.VERTICAL

        removeAllViews()
        // The button comes first, so the field sits below it with a fixed 104 dp height and an 8
        // dp top gap.
        addView(checkableRoundRectButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(
            commentEditText,
            ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, dpIntToPx(104))
                .apply { setMargins(0, dpIntToPx(8), 0, 0) }
        )

        // Reading both lazy views here creates them during construction.
        checkableRoundRectButton.setOnClickListener(::onButtonClick)
    }

    private fun onButtonClick(view: View?) {
        // The new state comes from the button's own state, not from isChecked.
        val newChecked = !checkableRoundRectButton.isChecked
        checkableRoundRectButton.isChecked = newChecked
        // The listener runs before isChecked is updated, so a listener that reads isChecked still
        // sees the old value.
        onCheckChangeListener?.invoke(newChecked)

        if (canWriteComment) {
            // The transition has to start before the visibility change so that ChangeBounds can
            // animate this layout's height.
            TransitionManager.beginDelayedTransition(this, ChangeBounds())
            commentEditText.visibility = if (newChecked) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // This re-triggers the observer, which writes the same values again. Setting isChecked
        // from code neither animates nor calls the listener.
        isChecked = newChecked
    }

    /**
     * 병원 특이사항 선택 버튼.
     */
    private fun createCheckableButton(context: Context): CheckableRoundRectButton {
        // Android uses the first state row that matches. A pressed but unchecked button therefore
        // gets the active color, and the empty row catches every other case with the default
        // color.
        return CheckableRoundRectButton(ContextThemeWrapper(context, StyleRes.checkableButton)).apply {
            setTextColor(
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf(android.R.attr.state_focused),
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf()
                    ),
                    intArrayOf(
                        ContextCompat.getColor(context.applicationContext, ColorRes.button_text_active),
                        ContextCompat.getColor(context.applicationContext, ColorRes.button_text_active),
                        ContextCompat.getColor(context.applicationContext, ColorRes.button_text_active),
                        ContextCompat.getColor(context.applicationContext, ColorRes.button_text_default)
                    )
                )
            )
            minHeight = dpIntToPx(48)
        }
    }

    /**
     * 특이사항 입력창.
     */
    private fun createCommentEditText(context: Context): AppCompatEditText {
        return AppCompatEditText(context).apply {
            setBackgroundDrawable(ContextCompat.getDrawable(context.applicationContext, DrawableRes.comment_background))
            setTextAppearance(StyleRes.commentText)

            gravity = Gravity.START
            dpIntToPx(16).let {
                setPadding(it, it, it, it)
            }

            hint = context.applicationContext.getString(ResourceIds2.comment_hint)
            setHintTextColor(ContextCompat.getColor(context.applicationContext, ColorRes.comment_hint_text))
            // TextView also runs its filters on setText, so a comment longer than 200 characters
            // is cut to that length.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
            // Starting GONE means the field only appears after a check while canWriteComment is
            // true.
            visibility = View.GONE
        }
    }
}
