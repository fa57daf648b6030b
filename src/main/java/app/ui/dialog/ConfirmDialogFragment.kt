/*
 * Shows a non-cancelable confirm dialog whose title, message, optional remote image and up to two
 * buttons come from setter calls made before the dialog is created. onCreateDialog restores those
 * texts from saved state and inflates the layout. bindViews then hides each part whose text is
 * empty, and bindClickListeners wires both buttons to run their callback and dismiss.
 * onSaveInstanceState keeps the texts and whether any callback was set, since the callbacks
 * themselves are not saved. onResume sets the window width and clears its background each time the
 * fragment resumes.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import coil.request.ImageRequest
import com.pritalix.android.ui.IdResourceIds
import com.pritalix.android.ui.LayoutResourceIds
import image.ImageLoaderProvider

@SuppressLint("CheckResult")
open class ConfirmDialogFragment : DialogFragment() {

    companion object {

        private val HIDDEN_VISIBILITY = View.GONE

        private const val KEY_TITLE = "confirm_title"
        private const val KEY_TITLE_CENTERED = "confirm_title_centered"
        private const val KEY_GUIDE = "confirm_guide"
        private const val KEY_IMAGE_URL = "confirm_image_url"
        private const val KEY_YES = "confirm_yes"
        private const val KEY_NO = "confirm_no"
        private const val KEY_HAS_CALLBACK = "confirm_has_callback"

        fun newInstance(): ConfirmDialogFragment {
            return ConfirmDialogFragment()
        }
    }

    private var titleStr: String? = null
    private var titleCentered = false
    /**
     * Typed Any so it can hold either a Spanned restored from state or the String passed to
     * setGuideText.
     */
    private var guideStr: Any? = null
    private var imageUrl: String? = null
    private var yesButtonStr: String? = null
    private var noButtonStr: String? = null
    private var yesButton: Button? = null
    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var imageView: ImageView? = null
    private var buttonDivider: View? = null
    private var noButton: Button? = null
    private var yesCallback: Runnable? = null
    private var noCallback: Runnable? = null
    private var topDividerView: View? = null

    /**
     * Assigned only in init, so every instance starts with the same two colors.
     */
    private var buttonBackgroundColor: Int
    private var topDividerColor: Int

    init {
        buttonBackgroundColor = Color.parseColor("#897dff")
        topDividerColor = Color.parseColor("#968BFF")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set on each creation, so back presses and outside taps cannot close the dialog; only a
        // button click or the restore check below does.
        isCancelable = false
        // Null on first creation, so the setter values stay; after recreation the saved values
        // replace them.
        savedInstanceState?.let { state ->
            titleStr = state.getString(KEY_TITLE)
            titleCentered = state.getBoolean(KEY_TITLE_CENTERED)
            guideStr = state.getCharSequence(KEY_GUIDE)
            imageUrl = state.getString(KEY_IMAGE_URL)
            yesButtonStr = state.getString(KEY_YES)
            noButtonStr = state.getString(KEY_NO)
            // The callbacks were lost with the old fragment, so a dialog that had one closes
            // rather than confirm into nothing.
            if (state.getBoolean(KEY_HAS_CALLBACK)) dismissAllowingStateLoss()
        }
        val builder = AlertDialog.Builder(requireActivity())
        val dialogView = LayoutInflater.from(context).inflate(LayoutResourceIds.confirmDialog, null)
        // bindViews must run first, because bindClickListeners dereferences the buttons it finds
        // and throws if the layout lacks either one.
        bindViews(dialogView)
        bindClickListeners()
        builder.setView(dialogView)
        return builder.create()
    }

    private fun bindViews(view: View) {
        titleView = view.findViewById(IdResourceIds.title)
        messageView = view.findViewById(IdResourceIds.message)
        imageView = view.findViewById(IdResourceIds.image)
        buttonDivider = view.findViewById(IdResourceIds.buttonContainer)
        yesButton = view.findViewById(IdResourceIds.yesButton)
        noButton = view.findViewById(IdResourceIds.noButton)
        topDividerView = view.findViewById(IdResourceIds.topDivider)
        // isNullOrEmpty treats an empty title like null and hides the view.
        if (!titleStr.isNullOrEmpty()) {
            titleView?.text = titleStr
        } else {
            titleView?.visibility = HIDDEN_VISIBILITY
        }

        titleView?.gravity = if (titleCentered) Gravity.CENTER else Gravity.START
        // Emptiness is checked on the string form, so an empty Spanned also hides the message.
        if (guideStr != null && !TextUtils.isEmpty(guideStr.toString())) {
            // Keeps Spanned styling; any other non-null value must be a String, or the cast
            // throws.
            messageView?.text = if (guideStr is Spanned) guideStr as Spanned else guideStr as String?
        } else {
            messageView?.visibility = HIDDEN_VISIBILITY
        }

        // The image loads asynchronously with a crossfade and a transparent placeholder, so the
        // view is shown but blank until the image arrives.
        if (!imageUrl.isNullOrEmpty()) {
            imageView?.visibility = View.VISIBLE
            imageView?.let {
                val imageLoader = ImageLoaderProvider.get(it.context)
                val requestBuilder = ImageRequest.Builder(it.context).data(imageUrl).target(it).apply {
                    crossfade(true)
                    placeholder(android.R.color.transparent)
                }
                imageLoader.enqueue(requestBuilder.build())
            }
        } else {
            imageView?.visibility = HIDDEN_VISIBILITY
        }

        // With neither label set, the whole button container is hidden; otherwise each button with
        // an empty label is hidden on its own.
        if (yesButtonStr.isNullOrEmpty() && noButtonStr.isNullOrEmpty()) {
            buttonDivider?.visibility = HIDDEN_VISIBILITY
        } else {
            if (!yesButtonStr.isNullOrEmpty()) {
                yesButton?.text = yesButtonStr
            } else {
                yesButton?.visibility = HIDDEN_VISIBILITY
            }

            if (!noButtonStr.isNullOrEmpty()) {
                noButton?.text = noButtonStr
            } else {
                noButton?.visibility = HIDDEN_VISIBILITY
            }

        }
        yesButton?.setBackgroundColor(buttonBackgroundColor)
        noButton?.setBackgroundColor(buttonBackgroundColor)
        topDividerView?.setBackgroundColor(topDividerColor)
    }

    private fun bindClickListeners() {
        yesButton!!.setOnClickListener { view: View -> this.handleYesClick(view) }
        noButton!!.setOnClickListener { view: View -> this.handleNoClick(view) }
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.let { window ->
            val layoutParams = window.attributes.apply { width = (352 * resources.displayMetrics.density).toInt() }
            window.attributes = layoutParams
            window.decorView.setBackgroundResource(android.R.color.transparent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_TITLE, titleStr)
        outState.putBoolean(KEY_TITLE_CENTERED, titleCentered)
        // The safe cast stores null when guideStr is not a CharSequence; both String and Spanned
        // pass.
        outState.putCharSequence(KEY_GUIDE, guideStr as? CharSequence)
        outState.putString(KEY_IMAGE_URL, imageUrl)
        outState.putString(KEY_YES, yesButtonStr)
        outState.putString(KEY_NO, noButtonStr)
        // Stores only whether a callback existed, which the restore path uses to close the dialog.
        outState.putBoolean(KEY_HAS_CALLBACK, yesCallback != null || noCallback != null)
    }

    fun setGuideText(guideStr: String?) {
        this.guideStr = guideStr
    }

    fun setNoCallback(runnable: Runnable?) {
        noCallback = runnable
    }

    fun setNoButtonText(noButtonStr: String?) {
        this.noButtonStr = noButtonStr
    }

    fun setTitleText(titleStr: String?, titleCentered: Boolean) {
        this.titleStr = titleStr
        this.titleCentered = titleCentered
    }

    fun setYesCallback(runnable: Runnable?) {
        yesCallback = runnable
    }

    fun setYesButtonText(yesButtonStr: String?) {
        this.yesButtonStr = yesButtonStr
    }

    /**
     * The callback runs before dismiss; with no callback set, the click only closes the dialog.
     */
    private fun handleYesClick(view: View) {
        yesCallback?.run()
        dismiss()
    }

    private fun handleNoClick(view: View) {
        noCallback?.run()
        dismiss()
    }

}
