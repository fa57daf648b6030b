/*
 * Builds a card from the inflated LottieButtonBinding (a button, a label and an animation view),
 * styles it from XML attributes when constructed, and can insert itself at the bottom of the
 * hosting Activity's content root. At runtime, bindModel is the entry point: it attaches the view
 * to that root, fills both texts, replaces the XML styling with fixed colour resources, and wires
 * a click that passes the model's scheme to SchemeHandler. Every setter goes through the shared
 * binding field, so once release or onDetachedFromWindow clears it, those setters silently do
 * nothing. attachToScreen and detachFromScreen resolve the root the same way and check membership
 * first, so repeated calls add or remove at most one copy.
 */
package com.ixverel.beautyplastic.view.custom

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import app.ui.binding.LottieButtonBinding
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.etc.FloatingButtonModel
import androidx.core.content.res.ResourcesCompat as ResourceLoader
import android.graphics.Color as ColorFactory
import com.ixverel.beautyplastic.R.color as ColorRes
import com.ixverel.beautyplastic.R.drawable as DrawableRes
import app.resources3.Styleable
import ui.dpIntToPx
import app.ui.getContentRootFrame as getContentRoot
import androidx.core.view.ViewCompat as InsetsProvider
import androidx.core.view.WindowInsetsCompat as WindowInsetsState

/**
 * A custom FloatingButton class that encapsulates shared functionality across activities.
 */
class FloatingButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayoutCompat(context, attrs) {

    /**
     * Inflating with this view as the parent puts the layout's views under this
     * LinearLayoutCompat. The field is nullable so it can be cleared, which turns every later
     * binding?. call into a no-op.
     */
    private var binding: LottieButtonBinding? = LottieButtonBinding.inflate(LayoutInflater.from(context), this)
    init {
        // The typed array stays open until recycle at the end of init, so every attribute read
        // must happen before that call.
        val styledAttributes = context.obtainStyledAttributes(attrs, Styleable.FloatingButton, defStyleAttr, 0)

        // Background
        styledAttributes.getDrawable(Styleable.FloatingButton_background)?.let {
            // An explicit background drawable wins, and the colour and border attributes are then
            // not read at all.
            background = it
        } ?: run {
            // Either list can be null when its attribute is absent; the stroke below is 1 pixel
            // wide, not 1dp.
            val bgColor = styledAttributes.getColorStateList(Styleable.FloatingButton_backgroundColor)
            val bgBorder = styledAttributes.getColorStateList(Styleable.FloatingButton_borderColor)
            val backgroundDrawable = GradientDrawable().apply {
                // Set the fill color (background)
                color = bgColor
                // Set the border radius (for rounded corners)
                cornerRadius = 12.dpIntToPx().toFloat()
                // Set the stroke (border) width and color
                setStroke(1, bgBorder) // width, color
            }
            background = backgroundDrawable
        }

        // A size of 0 is the default and means "not set", so the label keeps its layout size. The
        // value is applied as pixels because getDimensionPixelSize has already converted it.
        styledAttributes.getDimensionPixelSize(Styleable.FloatingButton_descriptionTextSize, 0).takeIf { it != 0 }?.let {
            binding?.label?.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
        }

        // This is null when the attribute is absent.
        binding?.button?.buttonColor = styledAttributes.getColorStateList(Styleable.FloatingButton_buttonColor)

        // Arrow drawable
        setButtonDrawableEnd(styledAttributes.getDrawable(Styleable.FloatingButton_buttonDrawableEnd))

        // -1 is the "no resource" default, and setLottieIcon returns early on it, so the animation
        // view keeps its layout visibility.
        setLottieIcon(styledAttributes.getResourceId(Styleable.FloatingButton_lottieIcon, -1))

        // Button text
        val buttonText = styledAttributes.getString(Styleable.FloatingButton_buttonText) ?: ""
        // A missing attribute becomes an empty string, which clears any text the layout set.
        setButtonText(buttonText)

        // Description text
        val descriptionText = styledAttributes.getString(Styleable.FloatingButton_description) ?: ""
        setDescription(descriptionText)

        // Button text color
        val defaultButtonTextColor = ResourceLoader.getColor(styledAttributes.resources, ColorRes.floating_button_accent, null)
        // The default is floating_button_accent here, and the description defaults to
        // floating_button_background below; applyStyle later assigns these two resources the other
        // way round.
        val buttonTextColor = styledAttributes.getColor(Styleable.FloatingButton_buttonTextColor, defaultButtonTextColor)
        setButtonTextColor(buttonTextColor)

        // Description text color
        val defaultDescriptionTextColor = ResourceLoader.getColor(styledAttributes.resources, ColorRes.floating_button_background, null)
        val descriptionTextColor = styledAttributes.getColor(Styleable.FloatingButton_descriptionTextColor, defaultDescriptionTextColor)
        setDescriptionTextColor(descriptionTextColor)

        // Set padding programmatically
        val defaultPadding = 10.dpIntToPx()
        val defaultVerticalPadding = 14.dpIntToPx()
        // This runs after the background is assigned, so it replaces any padding the background
        // drawable supplied.
        setPadding(defaultPadding, defaultVerticalPadding, defaultPadding, defaultVerticalPadding)

        // Recycling must come last because every attribute read above uses this array.
        styledAttributes.recycle()
    }

    /**
     * Attaches the view only when the context is an Activity with a content root; otherwise it
     * returns without doing anything.
     */
    private fun attachToScreen(context: Context) {
        val activity = context as? Activity ?: return
        // A root of any type other than the four handled below is left unchanged, so the button
        // does not appear there.
        val root = activity.getContentRoot() ?: return
        // Check if the floating button already exists
        if (root.children.any { it == this }) return

        // Insets are read once, at attach time. If the root has no insets yet, the extra margin is
        // 0. For example, if 24.dpIntToPx() gives 48 and the navigation bar is 60 pixels high, the
        // bottom margin is 108.
        val insets = InsetsProvider.getRootWindowInsets(root)
        val bottomInset = insets?.getInsets(WindowInsetsState.Type.navigationBars())?.bottom ?: 0

        // Add FloatingButton to the root layout programmatically
        when (root) {
            is LinearLayout -> {
                // Programmatically create layout params for LinearLayout
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Set margins programmatically
                layoutParams.setMargins(
                    12.dpIntToPx(), // Left margin
                    0,              // Top margin
                    12.dpIntToPx(), // Right margin
                    24.dpIntToPx() + bottomInset      // Bottom margin
                )
                layoutParams.gravity = Gravity.BOTTOM

                // addView without an index appends the view, so it comes after all existing
                // children.
                root.addView(this, layoutParams)
            }
            is FrameLayout -> {
                // Programmatically create layout params for FrameLayout
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // Set margins programmatically
                layoutParams.setMargins(
                    12.dpIntToPx(), // Left margin
                    0,              // Top margin
                    12.dpIntToPx(), // Right margin
                    24.dpIntToPx() + bottomInset      // Bottom margin
                )
                layoutParams.gravity = Gravity.BOTTOM

                // Being the last child, the button draws over earlier children in the frame.
                root.addView(this, layoutParams)
            }
            is RelativeLayout -> {
                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                // Set margins programmatically
                layoutParams.setMargins(
                    12.dpIntToPx(), // Left margin
                    0,              // Top margin
                    12.dpIntToPx(), // Right margin
                    24.dpIntToPx() + bottomInset      // Bottom margin
                )
                // This pins the view to the parent's bottom edge; the margins keep it clear of the
                // navigation bar.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                root.addView(this, layoutParams)
            }
            is ConstraintLayout -> {
                val layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                // Set margins programmatically
                layoutParams.setMargins(
                    12.dpIntToPx(), // Left margin
                    0,              // Top margin
                    12.dpIntToPx(), // Right margin
                    24.dpIntToPx() + bottomInset      // Bottom margin
                )
                // ConstraintSet refers to views by id, so a view without an id gets a generated
                // one before it is constrained.
                if (id == View.NO_ID) id = View.generateViewId()
                root.addView(this, layoutParams)
                ConstraintSet().apply {
                    // The clone must follow addView so that the copied set already contains an
                    // entry for this view.
                    clone(root)
                    // Only the bottom edge is connected; no horizontal constraint is added here.
                    connect(this@FloatingButton.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                }.applyTo(root)
            }
        }
    }

    /**
     * Removes the floating button from the screen.
     */
    private fun detachFromScreen(context: Context) {
        // Removal uses the same Activity and root lookup as attachToScreen, so with any other
        // context nothing is removed.
        val activity = context as? Activity ?: return
        val root = activity.getContentRoot() ?: return
        // Check if the floating button already exists
        if (root.children.any { it == this }) {
            root.removeView(this)
        }
    }

    /**
     * Overrides whatever init applied from XML with fixed colour resources. bindModel calls it
     * after setting the texts, so any colour set before bindModel is replaced.
     */
    private fun applyStyle() {
        // These are colour resource ids, so the Int overload resolves them through resources.
        setBorderAndBackground(ColorRes.floating_button_border, ColorRes.floating_button_background)
        setButtonDrawableEnd(ResourceLoader.getDrawable(resources, DrawableRes.ic_floating_button_arrow, null))
        setButtonTextColor(ResourceLoader.getColor(resources, ColorRes.floating_button_background, null))
        setDescriptionTextColor(ResourceLoader.getColor(resources, ColorRes.floating_button_accent, null))
        setButtonBackgroundTint(ColorRes.floating_button_accent)
    }

    private fun openScheme(model: FloatingButtonModel) {
        SchemeHandler.handleScheme(scheme = model.scheme)
    }

    /**
     * After this call the instance keeps no binding, so a later bindModel would attach it again
     * but could not fill its texts or colours.
     */
    fun release() {
        detachFromScreen(context)
        binding = null
    }

    /**
     * The view is hidden only when the given context is an Activity; any other context leaves
     * visibility unchanged.
     */
    fun hideIfNotActivity(context: Context) {
        if (context !is Activity) return
        visibility = View.GONE
    }

    /**
     * Sets the background drawable of the floating button.
     */
    fun setBannerBackground(drawable: Int) {
        // The argument is a drawable resource id, not a colour.
        background = ResourceLoader.getDrawable(resources, drawable, null)
    }

    /**
     * Both arguments are colour resource ids, unlike the Long overload; the stroke here is 1dp
     * wide.
     */
    fun setBorderAndBackground(borderColor: Int, backgroundColor: Int) {
        val backgroundDrawable = GradientDrawable().apply {
            color = ResourceLoader.getColorStateList(resources, backgroundColor, null)
            cornerRadius = 12.dpIntToPx().toFloat()
            setStroke(1.dpIntToPx(), ResourceLoader.getColorStateList(resources, borderColor, null)) // width, color
        }
        this.background = backgroundDrawable
    }

    /**
     * Takes Long color values passed through ColorFactory.toArgb, not resource ids.
     */
    fun setBorderAndBackground(borderColor: Long, backgroundColor: Long) {
        // Each argument must be a packed colour long, because ColorFactory.toArgb decodes that
        // encoding into an ARGB int.
        background = GradientDrawable().apply {
            color = ColorStateList.valueOf(ColorFactory.toArgb(backgroundColor))
            cornerRadius = 12.dpIntToPx().toFloat()
            setStroke(1.dpIntToPx(), ColorFactory.toArgb(borderColor))
        }
    }

    /**
     * The view is shown only when the given context is an Activity.
     */
    fun showIfActivity(context: Context) {
        if (context !is Activity) return
        visibility = View.VISIBLE
    }

    /**
     * The order matters: attach first, then texts, then applyStyle last so its fixed colours win.
     * The click listener replaces any earlier one.
     */
    fun bindModel(floatingButton: FloatingButtonModel) {
        attachToScreen(context)
        // Set description text
        setDescription(floatingButton.text)

        // Set button text (badge title)
        setButtonText(floatingButton.badgeTitle)

        applyStyle()

        setOnClickListener {
            openScheme(floatingButton)
        }
    }

    override fun onDetachedFromWindow() {
        // Clearing the binding here means that if the view is detached and later re-added, it
        // keeps its last texts but ignores every later setter call.
        binding = null
        super.onDetachedFromWindow()
    }

    /**
     * Sets the background tint of the button view.
     */
    fun setButtonBackgroundTint(color: Int) {
        // color is a colour resource id, resolved into a ColorStateList.
        binding?.button?.buttonColor = ResourceLoader.getColorStateList(resources, color, null)
    }

    fun setButtonBackgroundTint(color: Long) {
        // Follows the same packed-colour-long rule as the Long setBorderAndBackground.
        binding?.button?.buttonColor = ColorStateList.valueOf(ColorFactory.toArgb(color))
    }

    /**
     * Sets a Drawable resource as the end compound drawable of the button view.
     */
    fun setButtonDrawableEnd(drawable: Int) {
        binding?.button?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            ResourceLoader.getDrawable(resources, drawable, null),
            null
        )
    }

    /**
     * Sets a Drawable as the end compound drawable of the button view.
     */
    fun setButtonDrawableEnd(drawable: Drawable?) {
        binding?.button?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            drawable,
            null
        )
    }

    fun setLottieIcon(lottie: Int) {
        // -1 is the sentinel that init passes when no lottieIcon attribute is set.
        if (lottie == -1) return
        binding?.animation?.setAnimation(lottie)
        binding?.animation?.visibility = View.VISIBLE
    }

    /**
     * Sets the text for the button view.
     */
    fun setButtonText(text: String) {
        binding?.button?.text = text
    }

    /**
     * Sets the text color for the button view.
     */
    fun setButtonTextColor(color: Int) {
        // A single-colour list serves every state, and the same list tints both the text and the
        // compound drawable so the arrow matches the text.
        val colorStateList = ColorStateList.valueOf(color)
        binding?.button?.setTextColor(colorStateList)
        // For compound drawable
        binding?.button?.setButtonDrawableTint(colorStateList)
    }

    /**
     * Sets the text for the description view.
     */
    fun setDescription(text: String) {
        binding?.label?.text = text
    }

    /**
     * Sets the text color for the description view.
     */
    fun setDescriptionTextColor(color: Int) {
        binding?.label?.setTextColor(color)
    }

    /**
     * Sets the text color for the description view from a Long value.
     */
    fun setDescriptionTextColor(color: Long) {
        // Follows the same packed-colour-long rule as the other Long overloads.
        binding?.label?.setTextColor(ColorFactory.toArgb(color))
    }
}
