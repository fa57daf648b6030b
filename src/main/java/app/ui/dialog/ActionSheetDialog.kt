/*
 * Builds a bottom-sheet action list: the Builder creates the dialog with its sheet layout up
 * front, and each add call inflates an item row into the options container and wires its click.
 * Detailed options use a debounced listener that dismisses only when asked, while plain options
 * always dismiss before notifying. create() finalizes and returns the same dialog instance the
 * builder has been filling, so options must be added before it is shown.
 */
package app.ui.dialog

import com.ixverel.beautyplastic.R

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.pritalix.android.ui.IdResourceIds
import com.pritalix.android.ui.LayoutResourceIds
import com.google.android.material.bottomsheet.BottomSheetDialog
import ui.dialog.DebouncedClickListener

class ActionSheetDialog(
    context: Context
) : BottomSheetDialog(context) {

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
    }

    class Builder(
        context: Context
    ) {

        private val dialog: ActionSheetDialog = ActionSheetDialog(context).apply { setContentView(R.layout.action_sheet) }
        /**
         * Looked up once after the layout is set; if the container is missing, every add call adds
         * nothing but still returns the builder.
         */
        private val optionsLayout: LinearLayout? = dialog.findViewById(R.id.options_container)

        fun addDetailedOption(text: String?, listener: View.OnClickListener?, dismiss: Boolean = false, contentDescription: String? = null, textColorRes: Int = android.R.color.black, showIcon: Boolean = false): Builder {
            if (optionsLayout != null) {
                // The cast requires the item layout's root to be a RelativeLayout, and
                // requireViewById throws if option_text or option_icon is absent.
                val optionLayout = (dialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.action_sheet_item, null) as RelativeLayout
                val textViewID = optionLayout.requireViewById<TextView>(R.id.option_text)
                val imageId = optionLayout.requireViewById<AppCompatImageView>(R.id.option_icon)
                textViewID.text = text
                // textColorRes must be a color resource id; it defaults to the platform black.
                textViewID.setTextColor(ContextCompat.getColor(dialog.context, textColorRes))
                imageId.visibility = if (showIcon) View.VISIBLE else View.GONE
                // Clicks go through OptionItemClickListener, which dismisses only when dismiss is
                // true, so by default the sheet stays open after a tap.
                optionLayout.setOnClickListener(OptionItemClickListener(dismiss, this, listener))
                if (contentDescription != null) {
                    optionLayout.contentDescription = contentDescription
                }

                optionsLayout.addView(optionLayout)
            }

            return this
        }

        fun addOption(text: String?, listener: View.OnClickListener? = null): Builder {
            if (optionsLayout != null) {
                val optionLayout = (dialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.action_sheet_item, null) as RelativeLayout
                optionLayout.requireViewById<TextView>(R.id.option_text).text = text
                // Unlike detailed options, this click is not debounced and always closes the
                // dialog before calling the listener.
                optionLayout.setOnClickListener { view -> dismissAndNotify(listener, view) }

                optionsLayout.addView(optionLayout)
            }

            return this
        }

        /**
         * Holds the builder rather than the dialog and fetches the dialog through getDialog on
         * each click.
         */
        class OptionItemClickListener(
            private val dismiss: Boolean,
            private val builder: Builder,
            private val listener: View.OnClickListener?
        ) : DebouncedClickListener() {
            /**
             * Dismissal happens before the listener runs; a null listener means the click only
             * dismisses, or does nothing when dismiss is false.
             */
            override fun onDebouncedClick(view: View) {
                if (dismiss) {
                    builder.getDialog().dismiss()
                }

                listener?.onClick(view)
            }
        }

        private fun dismissAndNotify(listener: View.OnClickListener?, view: View) {
            dialog.dismiss()
            listener?.onClick(view)
        }

        /**
         * Returns the builder's single dialog, so calling it twice yields the same instance.
         */
        fun create(): ActionSheetDialog {
            dialog.create()
            return dialog
        }

        fun getDialog(): ActionSheetDialog {
            return this.dialog
        }

        fun setCancelable(cancelable: Boolean): Builder {
            dialog.setCancelable(cancelable)
            return this
        }

        fun setCanceledOnTouchOutside(cancel: Boolean): Builder {
            dialog.setCanceledOnTouchOutside(cancel)
            return this
        }
    }
}
