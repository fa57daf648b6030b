/*
 * Shows a bottom-sheet dialog whose title, description, optional image and up to three buttons are
 * filled from a Builder value. A Builder can be made from plain strings, from a Spanned
 * description, or from a BottomPopup model whose ok and no entries become buttons that hand their
 * scheme to SchemeHandler. The dialog inflates its layout on construction, and applyBuilder then
 * binds every view. It wires clicks that run the caller's listener and then dismiss, and it caps
 * the sheet height at the screen height minus 80 dp. withAdjustedBounds and applyBuilder both
 * return the dialog, so calls can be chained.
 */
package com.ixverel.beautyplastic.view.dialog

import android.content.Context
import android.text.Spanned
import android.text.SpannedString
import android.util.Size
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import com.ixverel.beautyplastic.R.id as BottomSheetIds

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.cleanText
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.etc.BottomPopup
import com.ixverel.beautyplastic.view.custom.GlideImageView

import app.resources3.LayoutIds2
import com.ixverel.beautyplastic.R.id as ResourceIds
import app.resources3.StyleRes

import app.ui.dpIntToPx

class BottomPopupDialog(context: Context) : BottomSheetDialog(context, StyleRes.bottomPopupDialogTheme) {
	enum class TextAreaGravity {
		LEFT, CENTER
	}

	/**
	 * Immutable set of display options: a null button hides its view, and resourceImage takes
	 * precedence over imageUrl when both are set.
	 */
	data class Builder(
		val title: String = "",
		val spannedDescription: Spanned = SpannedString(""),
		val resourceImage: Int? = null,
		val imageUrl: String? = null,
		val imageSize: Size? = null,
		val isShowCloseButton: Boolean = false,
		val negativeButton: ButtonProperty? = null,
		val positiveButton: ButtonProperty? = null,
		val bottomPassButton: ButtonProperty? = null,
		val gravity: TextAreaGravity = TextAreaGravity.LEFT
	) {
		data class ButtonProperty(
			val text: String = "",
			val onClickListener: View.OnClickListener? = null
		)

		/**
		 * Plain-string variant that runs the description through toSpanned before delegating to
		 * the primary constructor.
		 */
		constructor(
			title: String = "",
			description: String = "",
			resourceImage: Int? = null,
			imageUrl: String? = null,
			imageSize: Size? = null,
			isShowCloseButton: Boolean = false,
			negativeButton: ButtonProperty? = null,
			positiveButton: ButtonProperty? = null,
			bottomPassButton: ButtonProperty? = null,
			gravity: TextAreaGravity = TextAreaGravity.LEFT
		) : this(
			title = title,
			spannedDescription = description.toSpanned(),
			resourceImage = resourceImage,
			imageUrl = imageUrl,
			imageSize = imageSize,
			isShowCloseButton = isShowCloseButton,
			negativeButton = negativeButton,
			positiveButton = positiveButton,
			bottomPassButton = bottomPassButton,
			gravity = gravity
		)

		companion object {
			/**
			 * A null or empty scheme does nothing, so the button click then only dismisses the
			 * dialog.
			 */
			private fun openPositiveScheme(popup: BottomPopup, v: View) {
				if (popup.ok?.scheme?.isNotEmpty() == true) {
					SchemeHandler.handleScheme(scheme = popup.ok?.scheme)
				}
			}

			private fun openNegativeScheme(popup: BottomPopup, v: View) {
				if (popup.no?.scheme?.isNotEmpty() == true) {
					SchemeHandler.handleScheme(scheme = popup.no?.scheme)
				}
			}

			/**
			 * Unlike negativeButtonOf, a missing popup or ok entry still yields a non-null
			 * ButtonProperty with empty text and no listener, so bind keeps the right button
			 * visible, and tapping it just dismisses.
			 */
			private fun positiveButtonOf(popup: BottomPopup?) = if (popup == null || popup.ok == null) {
				ButtonProperty()
			} else {
				ButtonProperty(popup.ok?.text ?: "", View.OnClickListener { v ->
					openPositiveScheme(popup, v)
				})
			}

			private fun negativeButtonOf(popup: BottomPopup?) = if (popup == null || popup.no == null) {
				null
			} else {
				ButtonProperty(popup.no?.text ?: "", View.OnClickListener { v ->
					openNegativeScheme(popup, v)
				})
			}
		}

		/**
		 * subTitle is wrapped directly in SpannedString rather than passed through toSpanned, and
		 * resourceImage stays null, so any image comes only from popup.image.
		 */
		constructor(popup: BottomPopup?, isShowCloseButton: Boolean = false, imageSize: Size? = null, bottomPassButton: ButtonProperty? = null, gravity: TextAreaGravity = TextAreaGravity.LEFT) : this(
			title = popup?.title ?: "",
			spannedDescription = SpannedString(popup?.subTitle ?: ""),
			imageUrl = popup?.image,
			imageSize = imageSize,
			isShowCloseButton = isShowCloseButton,
			negativeButton = negativeButtonOf(popup),
			positiveButton = positiveButtonOf(popup),
			bottomPassButton = bottomPassButton,
			gravity = gravity
		)
	}

	/**
	 * The content view must exist before bind, because every view lookup there searches this
	 * layout.
	 */
	init {
		setContentView(LayoutIds2.bottomPopupDialog)
	}

	companion object {
		private fun dismissDialog(dialog: BottomPopupDialog, view: View) {
			dialog.dismiss()
		}

		/**
		 * The caller's listener runs first and the dialog is dismissed afterward, even when no
		 * listener was given.
		 */
		private fun onNegativeClick(builder: Builder, dialog: BottomPopupDialog, v: View) {
			builder.negativeButton?.onClickListener?.onClick(v)
			dialog.dismiss()
		}

		private fun onPositiveClick(builder: Builder, dialog: BottomPopupDialog, v: View) {
			builder.positiveButton?.onClickListener?.onClick(v)
			dialog.dismiss()
		}

		private fun onBottomPassClick(builder: Builder, dialog: BottomPopupDialog, v: View) {
			builder.bottomPassButton?.onClickListener?.onClick(v)
			dialog.dismiss()
		}

		// Limits the measured content height to the given maximum
		private fun clampHeight(v: View, maxHeight: Int) {
			// Only meaningful after a measure pass; for example, a measured 2400 with a cap of
			// 2160 becomes 2160, while 900 stays 900.
			val requiredHeight = v.measuredHeight
			val clampedHeight = kotlin.math.min(requiredHeight, maxHeight)
			val params = v.layoutParams
			params.height = clampedHeight
			v.requestLayout()
		}
	}

	/**
	 * All lookups are nullable, so a view absent from the layout is silently skipped instead of
	 * failing.
	 */
	private fun bind(builder: Builder) {
		val closeButton: ImageButton? = findViewById(ResourceIds.bottom_popup_close)
		val titleTextView: TextView? = findViewById(ResourceIds.bottom_popup_title)
		val descriptionTextView: TextView? = findViewById(ResourceIds.bottom_popup_description)
		val viewImageDelimiter: View? = findViewById(ResourceIds.bottom_popup_image_delimiter)
		val imageView: GlideImageView? = findViewById(ResourceIds.bottom_popup_image)
		val buttonLeft: Button? = findViewById(ResourceIds.bottom_popup_left_button)
		val buttonRight: Button? = findViewById(ResourceIds.bottom_popup_right_button)
		val bottomPassButton: TextView? = findViewById(ResourceIds.bottom_popup_pass_button)
		val spaceBottom: Space? = findViewById(ResourceIds.space_bottom)

		if (builder.isShowCloseButton) {
			closeButton?.visibility = View.VISIBLE
			closeButton?.setOnClickListener { dismissDialog(this, it) }
		} else {
			closeButton?.visibility = View.GONE
		}

		// The title is always passed through cleanText and toSpanned, even when it is empty.
		titleTextView?.text = builder.title.cleanText().toSpanned()

		// An empty description hides its view entirely, so no blank gap remains under the title.
		if (builder.spannedDescription.isNotEmpty()) {
			descriptionTextView?.text = builder.spannedDescription
			descriptionTextView?.visibility = View.VISIBLE
		} else {
			descriptionTextView?.visibility = View.GONE
		}

		if (builder.gravity == TextAreaGravity.CENTER) {
			titleTextView?.gravity = Gravity.CENTER
			descriptionTextView?.gravity = Gravity.CENTER
		} else {
			titleTextView?.gravity = Gravity.START
			descriptionTextView?.gravity = Gravity.START
		}

		when {
			// With a resource image, imageSize is ignored and the layout params from the XML are
			// kept.
			builder.resourceImage != null -> {
				viewImageDelimiter?.visibility = View.VISIBLE
				imageView?.visibility = View.VISIBLE
				imageView?.setImageResource(builder.resourceImage)
			}

			!builder.imageUrl.isNullOrEmpty() -> {
				viewImageDelimiter?.visibility = View.VISIBLE
				imageView?.visibility = View.VISIBLE

				val imageSize = builder.imageSize
				// Without a size, the image fills the width, wraps its height and is
				// start-aligned; with a size, for example 300x200, those values are used as pixel
				// dimensions and the image is centered.
				val width = imageSize?.width ?: LinearLayout.LayoutParams.MATCH_PARENT
				val height = imageSize?.height ?: LinearLayout.LayoutParams.WRAP_CONTENT

				imageView?.layoutParams = LinearLayout.LayoutParams(width, height).apply {
					gravity = if (imageSize != null) {
						Gravity.CENTER
					} else {
						Gravity.START
					}
				}
				imageView?.load(builder.imageUrl)
			}

			else -> {
				viewImageDelimiter?.visibility = View.GONE
				imageView?.visibility = View.GONE
			}
		}

		// Left button maps to the negative action and right button to the positive one.
		if (builder.negativeButton != null) {
			buttonLeft?.visibility = View.VISIBLE
			buttonLeft?.text = builder.negativeButton.text
			buttonLeft?.setOnClickListener { onNegativeClick(builder, this, it) }
		} else {
			buttonLeft?.visibility = View.GONE
		}

		if (builder.positiveButton != null) {
			buttonRight?.visibility = View.VISIBLE
			buttonRight?.text = builder.positiveButton.text
			buttonRight?.setOnClickListener {
				onPositiveClick(builder, this, it)
			}
		} else {
			buttonRight?.visibility = View.GONE
		}

		// Shown only when both buttons are present in the layout and visible.
		if (buttonLeft?.visibility == View.VISIBLE && buttonRight?.visibility == View.VISIBLE) {
			spaceBottom?.visibility = View.VISIBLE
		} else {
			spaceBottom?.visibility = View.GONE
		}

		// The pass button is handled independently of the two action buttons and does not affect
		// spaceBottom.
		if (builder.bottomPassButton != null) {
			bottomPassButton?.visibility = View.VISIBLE
			bottomPassButton?.text = builder.bottomPassButton.text
			bottomPassButton?.setOnClickListener { onBottomPassClick(builder, this, it) }
		} else {
			bottomPassButton?.visibility = View.GONE
		}

		val context = Global.appContext
		// For example, with heightPixels 2400 and 80.dpIntToPx() returning 240, the cap is 2160.
		val maxHeight = context.resources.displayMetrics.heightPixels - 80.dpIntToPx()

		val layoutMainRoot = findViewById<View>(ResourceIds.layout_main_root)
		// Posting defers the clamp until after layout, when measuredHeight has been computed.
		layoutMainRoot?.post { clampHeight(layoutMainRoot, maxHeight) }

		// Configures the sheet container to open expanded with the clamped height
		(findViewById<View>(BottomSheetIds.design_bottom_sheet) as? FrameLayout)?.let {
			// skipCollapsed makes a downward drag hide the sheet instead of stopping at the
			// collapsed state.
			BottomSheetBehavior.from(it).apply {
				setMaxHeight(maxHeight)
				setState(BottomSheetBehavior.STATE_EXPANDED)
				setSkipCollapsed(true)
			}
		}
	}

	/**
	 * Lets the image view resize its bounds to keep the drawable's aspect ratio, and returns the
	 * dialog for chaining.
	 */
	fun withAdjustedBounds(): BottomPopupDialog {
		findViewById<GlideImageView>(ResourceIds.bottom_popup_image)?.adjustViewBounds = true
		return this
	}

	/**
	 * Binding is the only way content reaches the views, so this must be called before the dialog
	 * is shown.
	 */
	fun applyBuilder(builder: Builder): BottomPopupDialog {
		this.bind(builder)
		return this
	}
}
