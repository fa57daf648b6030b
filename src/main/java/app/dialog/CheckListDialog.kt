/*
 * Shows a bottom sheet with a check box for each id/label pair, plus an optional free-text reason
 * field, and passes the checked ids and the reason to a handler the caller supplies. The init
 * block loads the layout, so show(builder) can look up the views, build the check boxes and
 * connect RxBinding streams for checked changes and text changes. Those streams feed companion
 * helpers that enable or disable the confirm button, show or hide the reason field and update the
 * length label. Every subscription goes into one CompositeDisposable, which is cleared when the
 * dialog leaves the window.
 */
package app.dialog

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
import bl.BottomSheetIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixverel.beautyplastic.extension.formatText
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.content.etc.BottomPopup
import com.ixverel.beautyplastic.utils.ViewUtils
import subscriptions.CompositeDisposable
import com.jakewharton.rxbinding.widget.checkedChanges
import rx.subjects.PublishSubject
import com.jakewharton.rxbinding.widget.textChanges as changeEvents
import app.resources3.ColorRes
import app.resources3.DrawableRes
import app.resources3.LayoutRes
import app.resources3.ResourceIds
import app.resources3.StyleRes

class CheckListDialog(context: Context) : BottomSheetDialog(context, StyleRes.MonoBottomSheetDialogTheme) {

    /**
     * Collects each subscription made in show so that onDetachedFromWindow can clear them
     * together.
     */
    private val subscriptions = CompositeDisposable()

    data class Builder(
        val title: String,
        val description: String,
        val checkList: ArrayList<Pair<Int, String>>,
        val hasEditText: Boolean,
        val positiveButton: ButtonProperty
    ) {
        // Receives the checked ids and the typed reason, which is an empty string when hasEditText
        // is false.
        data class ButtonProperty(
            val text: String,
            val handler: (List<Int>, reason: String) -> Unit
        )

        // A null popup, or a null title or subTitle, becomes an empty string; an empty description
        // hides the description view in show.
        constructor(
            popup: BottomPopup?,
            checkList: ArrayList<Pair<Int, String>>,
            hasEditText: Boolean,
            positiveButton: ButtonProperty
        ) : this(
            title = popup?.title ?: "",
            description = popup?.subTitle ?: "",
            checkList = checkList,
            hasEditText = hasEditText,
            positiveButton = positiveButton
        )
    }

    companion object {
        private const val padding = 8

        /**
         * The 0 entry is kept last on purpose, because the reason-field logic only looks at the
         * last check box in the list.
         */
        val deleteReasons = arrayListOf(
            1 to "작성한 글을 다른 사람이 보는게 싫어서",
            2 to "다시 작성하기 위해서",
            3 to "궁금했던 것을 이미 알게되어서",
            4 to "아무도 답변을 달아주지 않아서",
            5 to "답변 내용이 부실해서",
            0 to "기타 (직접입력)"
        )

        private fun updateConfirmState(
            checkBoxes: ArrayList<AppCompatCheckBox>,
            builder: Builder,
            confirmButton: Button?,
            reasonEdit: EditText?
        ) {
            // Example: with three boxes of which only the second is checked, the count is 1 and
            // the button is enabled, unless the reason rule below applies.
            val checkedCount = checkBoxes.count { it.isChecked }

            if (checkedCount > 0) {
                // "기타" 체크박스가 체크된 경우, 입력 길이 확인
                if (builder.hasEditText && checkBoxes.last().isChecked) {
                    // The typed reason must be at least 5 characters: "abcd" leaves the button
                    // disabled and "abcde" enables it.
                    confirmButton?.isEnabled = reasonEdit?.text?.isNotEmpty() == true &&
                            (reasonEdit?.text?.length ?: 0) >= 5
                } else confirmButton?.isEnabled = true
            } else {
                // 아무것도 체크 안 되면 버튼 비활성화
                confirmButton?.isEnabled = false
            }
        }

        private fun onCheckStateChanged(
            checkBoxes: ArrayList<AppCompatCheckBox>,
            builder: Builder,
            confirmButton: Button?,
            reasonEdit: EditText?,
            checked: Boolean
        ) {
            updateConfirmState(checkBoxes, builder, confirmButton, reasonEdit)
        }

        private fun toggleEditVisibility(
            reasonInputLayout: View?,
            reasonEdit: EditText?,
            visible: Boolean
        ) {
            if (visible) {
                reasonInputLayout?.visibility = View.VISIBLE
                reasonEdit?.let { ViewUtils.showKeyboard(it) }
            } else {
                reasonInputLayout?.visibility = View.GONE
                reasonEdit?.let { ViewUtils.hideKeyboard(it) }
            }
        }

        /**
         * Turns the current text into a character-count label, so "hello" becomes "5자".
         */
        private fun formatLength(len: CharSequence): String = "${len.length}자"

        private fun updateLabel(
            lengthLabel: TextView?,
            checkBoxes: ArrayList<AppCompatCheckBox>,
            builder: Builder,
            confirmButton: Button?,
            reasonEdit: EditText?,
            label: String
        ) {
            // Runs on every text change, so typing the fifth character enables confirm while the
            // last box is checked.
            updateConfirmState(checkBoxes, builder, confirmButton, reasonEdit)
            lengthLabel?.text = label
        }

        private fun onConfirm(
            checkBoxes: ArrayList<AppCompatCheckBox>,
            builder: Builder,
            reasonEdit: EditText?,
            dialog: CheckListDialog,
            it: View
        ) {
            // The ids follow checkBoxes order, which is checkList order, not the order in which
            // the boxes were tapped.
            val selectedCheckBoxes = checkBoxes
                .filter { it.isChecked }
                .map { it.id }

            val reason = if (builder.hasEditText) reasonEdit?.text?.toString() ?: "" else ""
            builder.positiveButton.handler(selectedCheckBoxes, reason)
            dialog.dismiss()
        }

        /**
         * Simply calls l with the given value.
         */
        private fun <T> runAction(l: (T) -> Unit, checked: T) = l(checked)
    }

    init {
        // Loading the layout at construction is what lets show find its views through
        // findViewById.
        setContentView(LayoutRes.dialog_check_list)
    }

    fun show(builder: Builder): CheckListDialog {
        val tvTitle = findViewById<TextView>(ResourceIds.tvTitle)
        val tvDescription = findViewById<TextView>(ResourceIds.tvDescription)
        val checkListContainer = findViewById<LinearLayout>(ResourceIds.checkListContainer)
        val editTextLayout = findViewById<View>(ResourceIds.editTextLayout)
        val reasonEdit = findViewById<EditText>(ResourceIds.reasonEdit)
        val bottomRow = findViewById<TextView>(ResourceIds.bottomRow)
        val btnConfirm = findViewById<Button>(ResourceIds.btnConfirm)
        val checkBoxes = arrayListOf<AppCompatCheckBox>()

        tvTitle?.text = builder.title.formatText().toSpanned()
        if (builder.description.isNotEmpty()) {
            tvDescription?.text = builder.description
            tvDescription?.visibility = View.VISIBLE
        } else {
            tvDescription?.visibility = View.GONE
        }
        btnConfirm?.text = builder.positiveButton.text
        // The listener uses the checkBoxes list, which the loop below fills before any click can
        // happen.
        btnConfirm?.setOnClickListener { onConfirm(checkBoxes, builder, reasonEdit, this, it) }

        builder.checkList.forEach { checkList ->
            val cb = AppCompatCheckBox(this.context).apply {
                // The pair's number becomes the view id that onConfirm later reports.
                id = checkList.first
                text = checkList.second
                val horizontal = ViewUtils.dpToPxInt(padding)
                val vertical = ViewUtils.dpToPxInt(padding)
                setPadding(horizontal, vertical, 0, vertical)
                setButtonDrawable(
                    ContextCompat.getDrawable(this@CheckListDialog.context, DrawableRes.selector_radio_button3)
                )
                setButtonTintList(
                    ContextCompat.getColorStateList(this@CheckListDialog.context, ColorRes.color_check_box3)
                )
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            }
            checkListContainer?.addView(cb)
            checkBoxes.add(cb)
        }

        // After the loop this holds the last check box's stream, which drives the reason input
        var checkDisposable = PublishSubject.create<Boolean>().asObservable()
        checkBoxes.forEach { checkBox ->
            checkDisposable = checkBox.checkedChanges().share()
            subscriptions.add(checkDisposable.subscribe {
                runAction({ onCheckStateChanged(checkBoxes, builder, btnConfirm, reasonEdit, it) }, it)
            })
        }

        // With an empty checkList, checkDisposable is still the subject made above, which nothing
        // feeds, so the reason field is never toggled.
        if (builder.hasEditText) {
            subscriptions.add(checkDisposable.subscribe {
                runAction({ toggleEditVisibility(editTextLayout, reasonEdit, it) }, it)
            })

            // The !! means the layout must contain reasonEdit whenever hasEditText is true.
            val changeDisposable = reasonEdit!!.changeEvents().share()
            // Maps each text change to its length label, so one shared text stream drives both the
            // label and the confirm state.
            val changeLabelDisposable = changeDisposable.map { formatLength(it) }

            subscriptions.add(changeLabelDisposable.subscribe {
                runAction({ updateLabel(bottomRow, checkBoxes, builder, btnConfirm, reasonEdit, it) }, it)
            })
        }

        // The behavior is set up only when the view found under this id is a FrameLayout.
        findViewById<View>(BottomSheetIds.design_bottom_sheet)?.let { v ->
            if (v is FrameLayout) {
                BottomSheetBehavior.from(v).apply {
                    W0(BottomSheetBehavior.STATE_EXPANDED)
                    V0(true)
                    J0(false)
                }
            }
        }

        // Returns the same dialog so the caller can chain further calls.
        return this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes the subscriptions but keeps the container usable, so a later show can add
        // new ones.
        subscriptions.clear()
    }
}
