/*
 * Builds and shows a bottom sheet listing tappable option rows. The Builder creates the dialog and
 * sets its content at once. Each add call then inflates one row, wires its click handling and
 * appends it to the option container, so rows appear in call order. Every add method and setter
 * returns the Builder for chaining. build() creates the dialog and returns it, while show()
 * displays it directly.
 */
package com.ixverel.beautyplastic.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import kotlin.jvm.JvmOverloads

class SelectOptionDialog(context: Context) : BottomSheetDialog(context) {

    override fun setContentView(@LayoutRes layoutResId: Int) {
        super.setContentView(layoutResId)
    }

    /**
     * Calls dismiss() after the default back handling, so back closes the sheet even when
     * setCancelable(false) stopped that handling from cancelling it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        dismiss()
    }

    class Builder(context: Context) {
        /**
         * The one dialog that every add call and setter changes; build() and show() both work on
         * this same object.
         */
        var selectOptionDialog: SelectOptionDialog = SelectOptionDialog(context)
        var optionListLayout: LinearLayout? = null

        /**
         * Content is set before any add call can run, so option_layout exists when it is looked
         * up. If the layout lacks that id, the container stays null and every add call silently
         * adds nothing.
         */
        init {
            selectOptionDialog.setContentView(R.layout.dialog_select_option)
            optionListLayout = selectOptionDialog.findViewById(R.id.option_layout)
        }

        /**
         * JvmOverloads gives Java callers overloads that drop trailing defaulted arguments. For
         * example, addOption(text, listener) keeps close false, grey_800 text and a hidden check
         * icon.
         */
        @JvmOverloads
        fun addOption(
            optionStr: String?,
            clickListener: View.OnClickListener?,
            close: Boolean = false,
            contentDescription: String? = null,
            @ColorRes optionStrColor: Int = R.color.grey_800,
            checkIconVisible: Boolean = false
        ): Builder {
            optionListLayout?.let {
                val inflater =
                    selectOptionDialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // The row is inflated with no parent, so layout_ attributes on its root are not
                // applied; it takes the container's default layout params when added.
                val layout = inflater.inflate(R.layout.layout_select_option, null) as RelativeLayout
                val tvOption = layout.findViewById<TextView>(R.id.option_text)
                val ivCheck = layout.findViewById<AppCompatImageView>(R.id.option_check)

                tvOption.text = optionStr
                tvOption.setTextColor(ContextCompat.getColor(Global.appContext, optionStrColor))
                ivCheck.isVisible = checkIconVisible

                // When close is set, the sheet is dismissed first, and the caller's listener then
                // receives the row view.
                layout.setOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        if (close) selectOptionDialog.dismiss()
                        clickListener?.onClick(v)
                    }

                })

                // Null leaves the row's existing description unchanged; an empty string would
                // still be assigned.
                if (contentDescription != null) {
                    layout.contentDescription = contentDescription
                }
                it.addView(layout)
            }

            return this
        }

        /**
         * Uses the same row wiring as addOption, but adds a separate type label before the option
         * text, each coloured on its own, and has no check icon.
         */
        @JvmOverloads
        fun addTypedOption(
            optionType: String?,
            optionStr: String?,
            clickListener: View.OnClickListener?,
            close: Boolean = false,
            contentDescription: String? = null,
            @ColorRes optionTypeColor: Int = R.color.grey_800,
            @ColorRes optionStrColor: Int = R.color.grey_800
        ): Builder {
            optionListLayout?.let {
                val inflater =
                    selectOptionDialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val layout = inflater.inflate(R.layout.layout_select_typed_option, null) as LinearLayout
                val tvOptionType = layout.findViewById<TextView>(R.id.type_text)
                tvOptionType.text = optionType
                tvOptionType.setTextColor(ContextCompat.getColor(Global.appContext, optionTypeColor))

                val tvOption = layout.findViewById<TextView>(R.id.option_text)
                tvOption.text = optionStr
                tvOption.setTextColor(ContextCompat.getColor(Global.appContext, optionStrColor))

                layout.setOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        if (close) selectOptionDialog.dismiss()
                        clickListener?.onClick(v)
                    }

                })

                if (contentDescription != null) {
                    layout.contentDescription = contentDescription
                }
                it.addView(layout)
            }
            return this
        }

        /**
         * Always dismisses before calling the optional listener, and uses a plain click listener
         * rather than OnSingleClickListener. The text colour stays whatever the row layout
         * defines.
         */
        fun addOptionDismiss(
            optionStr: String?, clickListener: View.OnClickListener? = null
        ): Builder {
            optionListLayout?.let {
                val inflater =
                    selectOptionDialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val layout = inflater.inflate(R.layout.layout_select_option, null) as RelativeLayout
                layout.findViewById<TextView>(R.id.option_text).text = optionStr
                layout.setOnClickListener {
                    selectOptionDialog.dismiss()
                    clickListener?.onClick(it)
                }
                it.addView(layout)
            }
            return this
        }


        /**
         * create() builds the window and runs onCreate without showing it; the caller still has to
         * call show() on the returned dialog.
         */
        fun build(): SelectOptionDialog {
            return selectOptionDialog.apply {
                create()
            }
        }

        fun show() {
            selectOptionDialog.show()
        }

        fun setCancelable(cancelable: Boolean): Builder {
            selectOptionDialog.setCancelable(cancelable)
            return this
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): Builder {
            selectOptionDialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            return this
        }
    }
}
