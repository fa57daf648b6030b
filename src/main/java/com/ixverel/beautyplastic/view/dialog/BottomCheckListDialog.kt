/*
 * Shows a bottom sheet with a title, an optional description, a column of checkboxes built from
 * (id, label) pairs and a confirm button that reports the checked ids and an optional free-text
 * entry. The dialog is built first, then setupPopup fills the layout from a Builder. Checkbox and
 * text streams share one subscription container, which is cleared when the window detaches. The
 * button is enabled only while the selection is valid. When free text is turned on, the last
 * checkbox opens the text box and makes the button require at least five typed characters.
 */
package com.ixverel.beautyplastic.view.dialog

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxbinding.widget.RxTextView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.checkedChanged
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.extension.textToHtml
import com.ixverel.beautyplastic.model.content.etc.BottomPopup
import com.ixverel.beautyplastic.utils.ViewUtil

import rx.Observable
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class BottomCheckListDialog(context: Context) : BottomSheetDialog(context, R.style.BottomCheckListDialogTheme) {

    /**
     * Holds every subscription made in initView and any a caller adds through getDetachDisposable;
     * clear() ends them all at detach but leaves the container usable.
     */
    private val detachDisposable: CompositeSubscription = CompositeSubscription()

    init {
        // The layout must be set here, before setupPopup, because initView looks up all its views
        // in this content.
        setContentView(R.layout.check_list_bottom_sheet)
    }

    enum class TextAreaGravity {
        LEFT,
        CENTER
    }

    data class Builder constructor(
            val title: String = "",
            val description: String = "",
            val checkList: ArrayList<Pair<Int, String>> = ArrayList(),
            val hasEditText: Boolean = false,
            val positiveButton: ButtonProperty = ButtonProperty("")
    ) {

        /**
         * A null bottomPopup gives an empty title and description, so the description view is
         * hidden.
         */
        constructor(bottomPopup: BottomPopup?, checkList: ArrayList<Pair<Int, String>> = ArrayList(), hasEditText: Boolean = false, positiveButton: ButtonProperty = ButtonProperty(""))
                : this(bottomPopup?.title ?: "", bottomPopup?.subTitle ?: "", checkList, hasEditText, positiveButton)

        /**
         * The default handler does nothing, so a button with no handler only closes the dialog.
         */
        data class ButtonProperty constructor(val text: String = "", val handler: (checkedIds: List<Int>, etcContents: String) -> Unit = { _, _ -> })
    }

    fun getDetachDisposable(): CompositeSubscription = detachDisposable

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        detachDisposable.clear()
    }

    /**
     * Call this once per dialog: each call adds another set of checkboxes and subscriptions. It
     * returns the dialog so calls can be chained.
     */
    fun setupPopup(builder: Builder): BottomCheckListDialog {
        initView(builder)
        return this
    }

    private fun initView(build: Builder) {

        val title = findViewById<TextView?>(R.id.popup_bottom_title)
        val description = findViewById<TextView?>(R.id.popup_bottom_subtext)
        val contentsLayout = findViewById<LinearLayout?>(R.id.contents_linearlayout)

        val etcEditTextArea = findViewById<View?>(R.id.etc_input_box)
        val etcEditText = findViewById<EditText?>(R.id.etc_text_input)
        val etcCountText = findViewById<TextView?>(R.id.etc_count_text)
        val positiveButton = findViewById<Button?>(R.id.popup_bottom_positive)

        val checkboxList = ArrayList<AppCompatCheckBox>()

        title?.text = build.title.textToHtml().fromHtml()

        if (build.description.isNotEmpty()) {
            description?.text = build.description
            description?.visibility = View.VISIBLE
        } else {
            description?.visibility = View.GONE
        }

        positiveButton?.text = build.positiveButton.text

        positiveButton?.setOnClickListener {
            // Each checkbox's view id is its pair's first value, so the handler gets the caller's
            // ids in list order.
            val checkedIds = checkboxList.filter { it.isChecked }.map { it.id }
            // Typed text is passed on only when hasEditText is set; otherwise the handler gets an
            // empty string.
            val inputContent = if (build.hasEditText && etcEditText != null) etcEditText.text?.toString()
                    ?: "" else ""

            build.positiveButton.handler(checkedIds, inputContent)
            // The dialog closes after the handler returns.
            dismiss()
        }

        build.checkList.forEach { pairItem ->
            val checkBox = AppCompatCheckBox(context).apply {
                id = pairItem.first
                text = pairItem.second
                val horizontalPadding = ViewUtil.dpToPixel(8)
                val verticalPadding = ViewUtil.dpToPixel(8)
                setPadding(horizontalPadding, verticalPadding, 0, verticalPadding)
                buttonDrawable = ContextCompat.getDrawable(context, R.drawable.selector_checkbox_large)
                buttonTintList = ContextCompat.getColorStateList(context, R.color.selector_tint_checkbox_color)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            }
            contentsLayout?.addView(checkBox)
            checkboxList.add(checkBox)
        }

        // With an empty checkList, this subject never emits, so the text box stays in its layout
        // state.
        var etcObservable: Observable<Boolean> = PublishSubject.create<Boolean>().asObservable()
        checkboxList.forEach {
            // Each pass replaces etcObservable, so after the loop it holds the last checkbox's
            // stream. share() lets the text-box subscription below use that same source.
            etcObservable = it.checkedChanged().share()
            detachDisposable.add(etcObservable.subscribe { isAnyChecked ->
                setCompleteEnable(checkboxList, build, positiveButton, etcEditText)
            })
        }

        if (build.hasEditText) {

            // 마지막 체크박스의 상태에 따라 기타 입력란을 보이거나 숨긴다.
            detachDisposable.add(etcObservable.subscribe { isAnyChecked ->
                if (isAnyChecked) {
                    etcEditTextArea?.visibility = View.VISIBLE
                    etcEditText?.let { ViewUtil.showKeyboard(it) }
                } else {
                    etcEditTextArea?.visibility = View.GONE
                    etcEditText?.let { ViewUtil.hideKeyboard(it) }
                }
            })

            // hasEditText requires the layout to contain etc_text_input; if it is missing, this
            // throws.
            val etcTextInputObservable = RxTextView.textChanges(etcEditText!!).share()

            detachDisposable.add(
                    etcTextInputObservable.map { text ->
                        "${text.length}자"
                    }.subscribe { countText ->
                        setCompleteEnable(checkboxList, build, positiveButton, etcEditText)
                        // Each text change also rechecks the button, so typing the fifth character
                        // enables it. The counter shows the length followed by a suffix.
                        etcCountText?.text = countText
                    }
            )
        }

        // 바텀시트를 펼친 상태로 고정하고 드래그를 막는다.
        val bottomSheetView = findViewById<View>(com.ixverel.beautyplastic.R.id.design_bottom_sheet)
        // If the sheet container is not a FrameLayout, the method returns here and the sheet keeps
        // its default drag behavior.
        val bottomSheetLayout = bottomSheetView as? FrameLayout ?: return
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.skipCollapsed = true
        bottomSheetBehavior.isDraggable = false
    }

    /**
     * No checked boxes disables the button. list.last() is only read once at least one box is
     * checked, so the list cannot be empty there.
     */
    private fun setCompleteEnable(list: ArrayList<AppCompatCheckBox>, build: Builder, positiveButton: Button?, etcEditText: EditText?) {
        val selectCount = list.count { it.isChecked }
        if (selectCount > 0) {
            if (build.hasEditText && list.last().isChecked) {
                // Example: last box checked with "abcd" (4 chars) disables the button, and "abcde"
                // enables it.
                positiveButton?.isEnabled = !etcEditText?.text.isNullOrEmpty() && (etcEditText?.text?.length ?: 0) >= 5
            } else {
                positiveButton?.isEnabled = true
            }
        } else {
            positiveButton?.isEnabled = false
        }
    }

    companion object {

        /**
         * The free-text entry must stay last, because the text-box logic follows only the last
         * checkbox.
         */
        val qnaDeleteReasons = arrayListOf(
            Pair(1, "작성한 글을 다른 사람이 보는게 싫어서"),
            Pair(2, "다시 작성하기 위해서"),
            Pair(3, "궁금했던 것을 이미 알게되어서"),
            Pair(4, "아무도 답변을 달아주지 않아서"),
            Pair(5, "답변 내용이 부실해서"),
            Pair(0, "기타 (직접입력)")
        )
    }
}
