/*
 * Shows a dialog for choosing a birth year and, when confirm is tapped, hands the chosen year to a
 * listener set by the caller. onCreateDialog wraps a NumberPicker in an AlertDialog, and
 * setValueChangeListener stores the callback that the confirm button reads.
 */
package com.ixverel.beautyplastic.view.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.utils.DateUtil
import java.util.Date

class AgePickerDialog : DialogFragment() {

    private var valueChangeListener: NumberPicker.OnValueChangeListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val numberPicker = NumberPicker(activity)
        // Birth years from 64 to 14 years ago, defaulting to 24 years ago
        numberPicker.minValue = Integer.parseInt(DateUtil.getFormattedYear(Date())) - 64
        numberPicker.maxValue = Integer.parseInt(DateUtil.getFormattedYear(Date())) - 14
        numberPicker.value = Integer.parseInt(DateUtil.getFormattedYear(Date())) - 24
        // The double-bang throws if the fragment is not attached to an activity when the dialog is
        // built.
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(R.string.please_select_birth)

        // The listener is looked up at click time, so setting it after the dialog is shown still
        // works; it gets the picked year as both old and new value.
        builder.setPositiveButton(Global.appContext.getString(R.string.dialog_confirm)) { _: DialogInterface, _: Int ->
            valueChangeListener?.onValueChange(numberPicker, numberPicker.value, numberPicker.value)
        }
        // Cancel only closes the dialog; the listener hears nothing.
        builder.setNegativeButton(Global.appContext.getString(R.string.dialog_cancel), null)
        builder.setView(numberPicker)
        return builder.create()
    }

    /**
     * Set this before confirm is tapped; if it is unset, confirm reports nothing.
     */
    fun setValueChangeListener(valueChangeListener: NumberPicker.OnValueChangeListener?) {
        this.valueChangeListener = valueChangeListener
    }
}
