/*
 * Builds a bottom-sheet list of tappable rows from two inflated row layouts, each optionally
 * closing the sheet before it runs its listener. The builder makes one ActionSheetDialog up front
 * and sets its content view in init, so the lazily looked-up row container and the title view
 * exist when the add methods and setTitle run. Each add method inflates a row, fills it, wires its
 * click and appends it to that container, returning the builder for chaining. show or create
 * finishes the same single dialog instance.
 */
package app.dialog

import com.ixverel.beautyplastic.R

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.resources3.ColorRes
import app.resources3.LayoutIds2
import app.resources3.ResourceIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.view.custom.DebouncedClickListener

class ActionSheetDialog(context: Context) : BottomSheetDialog(context) {
    /**
     * The sheet always closes on back, even with setCancelable(false), because dismiss runs
     * whether or not the framework's own back handling cancelled it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        behavior.apply {
            // The sheet opens fully expanded, and skipCollapsed makes a downward drag hide it
            // without stopping at a collapsed height.
            this.state = BottomSheetBehavior.STATE_EXPANDED
            this.skipCollapsed = true
        }
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
    }

    class Builder(context: Context) {
        /**
         * This is the one dialog every builder call configures, and it is what show and create
         * hand out.
         */
        val dialog: ActionSheetDialog = ActionSheetDialog(context)

        /**
         * The container is looked up once, on first use. If the layout has no item_container it
         * stays null, and every add method then does nothing but return the builder.
         */
        val container by lazy { findContainer() }

        init {
            // The content view must be set before any lookup, or findContainer and setTitle would
            // find no views.
            dialog.setContentView(LayoutIds2.actionSheet)
        }

        private fun findContainer(): LinearLayout? {
            return dialog.findViewById<LinearLayout>(R.id.item_container)
        }

        fun addIconItem(
            title: String?,
            listener: View.OnClickListener?,
            isAutoDismissing: Boolean = false,
            cd: String? = null,
            textColor: Int = R.color.default_text_color,
            isVisibleIcon: Boolean = false
        ): Builder {
            container?.let { container ->
                val inflater: LayoutInflater = dialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // With a null parent the row's own root layout params from XML are dropped, and
                // addView gives it the container's default params instead.
                val sheetItem = inflater.inflate(LayoutIds2.actionSheetItem, null) as RelativeLayout
                // requireViewById throws if the row layout has no view with that id, rather than
                // returning null.
                val titleTextView = sheetItem.requireViewById<TextView>(R.id.item_text)
                titleTextView.text = title
                // textColor is a color resource id. It is resolved against the application
                // context, not the dialog's themed context.
                titleTextView.setTextColor(ContextCompat.getColor(Global.appContext(), textColor))
                val iconView = sheetItem.requireViewById<AppCompatImageView>(R.id.item_icon)
                iconView.isVisible = isVisibleIcon
                sheetItem.setOnClickListener(object: DebouncedClickListener() {
                    override fun onDebouncedClick(v: View) {
                        // Dismissal comes before the listener. The default of false keeps the
                        // sheet open after the tap.
                        if (isAutoDismissing) {
                            dialog.dismiss()
                        }
                        listener?.onClick(v)
                    }
                })
                // A null cd leaves the row's content description as the layout set it.
                cd?.let { sheetItem.contentDescription = it }
                container.addView(sheetItem)
            }

            return this
        }

        /**
         * Unlike the other add methods, this row always dismisses on click, uses a plain click
         * listener, and leaves the text color and icon visibility as the layout defines them.
         */
        fun addTextItem(title: String?, listener: View.OnClickListener? = null): Builder {
            container?.let { container ->
                val inflater: LayoutInflater = dialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val sheetItem = inflater.inflate(LayoutIds2.actionSheetItem, null) as RelativeLayout
                val titleTextView = sheetItem.requireViewById<TextView>(R.id.item_text)
                titleTextView.text = title
                sheetItem.setOnClickListener { v ->
                    dialog.dismiss()
                    listener?.onClick(v)
                }
                container.addView(sheetItem)
            }

            return this
        }

        fun addDetailItem(
            title: String?,
            detail: String?,
            listener: View.OnClickListener?,
            isAutoDismissing: Boolean = false,
            cd: String? = null,
            titleColor: Int = R.color.default_text_color,
            detailColor: Int = R.color.default_text_color
        ): Builder {
            container?.let { container ->
                val inflater: LayoutInflater = dialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Detail rows use their own layout, with the title in item_title and the detail
                // text in item_text, so both colors can be set separately.
                val sheetItem = inflater.inflate(LayoutIds2.actionSheetDetailItem, null) as LinearLayout
                val titleView = sheetItem.requireViewById<TextView>(R.id.item_title)
                titleView.text = title
                titleView.setTextColor(ContextCompat.getColor(Global.appContext(), titleColor))
                val detailView = sheetItem.requireViewById<TextView>(R.id.item_text)
                detailView.text = detail
                detailView.setTextColor(ContextCompat.getColor(Global.appContext(), detailColor))

                sheetItem.setOnClickListener(object: DebouncedClickListener() {
                    override fun onDebouncedClick(v: View) {
                        if (isAutoDismissing) {
                            dialog.dismiss()
                        }
                        listener?.onClick(v)
                    }
                })
                cd?.let { sheetItem.contentDescription = it }
                container.addView(sheetItem)
            }

            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            dialog.setCancelable(cancelable)
            return this
        }

        fun setCanceledOnTouchOutside(cancel: Boolean): Builder {
            dialog.setCanceledOnTouchOutside(cancel)
            return this
        }

        /**
         * Shows the title in the sheet's title row.
         */
        fun setTitle(title: String?): Builder {
            // If the dialog has no TextView with this id, the call changes nothing.
            dialog.findViewById<TextView>(R.id.item_title)?.text = title
            return this
        }


        fun show() {
            dialog.show()
        }

        fun create(): ActionSheetDialog {
            // This builds the dialog without showing it. Because the same instance is returned,
            // the caller can show it later.
            dialog.create()
            return dialog
        }
    }
}
