/*
 * Shows an empty-state block: an optional icon, a title, a subtitle and an action button, stacked
 * vertically from an inflated layout. The constructor reads the EmptyView styled attributes and
 * assigns the three text properties. Each assignment goes through an ObservableProperty delegate
 * that calls the matching setup method, which hides its child view when the text is empty. The
 * binding is inflated lazily on the first such call, and its root is added to this layout at the
 * end of init. Callers can later change the texts, the button's click listener and its visibility.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.databinding.ViewCustomEmptyBinding
import app.resources3.Styleable
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class EmptyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated on first access, which happens during init when the first text property is
     * assigned. The root is not attached here; it is added by addView at the end of init.
     */
    private val binding: ViewCustomEmptyBinding by lazy { inflateBinding(context, this) }

    /**
     * Assigning this hides the action button when the new text is empty and shows it otherwise.
     * The initial empty value does not trigger the delegate.
     */
    var actionButtonText: String by ActionButtonTextDelegate("", this)

    var emptyTitle: String by EmptyTitleDelegate("", this)

    var emptySubTitle: String by EmptySubTitleDelegate("", this)

    init {
        orientation = VERTICAL

        val array = context.obtainStyledAttributes(
            attrs,
            Styleable.EmptyView,
            defStyleAttr,
            0
        )
        // Both dimensions read the same emptyIconSize attribute, so the icon is always square.
        // Without the attribute, both are 0.
        val emptyIconWidth = array.getDimension(Styleable.EmptyView_emptyIconSize, 0f)
        val emptyIconHeight = array.getDimension(Styleable.EmptyView_emptyIconSize, 0f)
        // A value of 0 means no icon was given, and setupEmptyIcon then hides the icon view.
        val emptyIcon = array.getResourceId(Styleable.EmptyView_emptyIcon, 0)
        val emptyIconTint = array.getColorStateList(Styleable.EmptyView_emptyIconTint)
        // These assignments run through the delegates, so they already update the title, subtitle
        // and button and show or hide them.
        emptyTitle = array.getString(Styleable.EmptyView_emptyTitle).orEmpty()
        emptySubTitle = array.getString(Styleable.EmptyView_emptySubTitle).orEmpty()
        actionButtonText = array.getString(Styleable.EmptyView_actionButtonText).orEmpty()

        setupEmptyIcon(
            emptyIconWidth,
            emptyIconHeight,
            emptyIcon,
            emptyIconTint
        )
        setupEmptySubTitleView(emptySubTitle)
        setupActionButton(actionButtonText)

        addView(binding.root)

        array.recycle()
    }

    private fun setupEmptyIcon(
        emptyIconWidth: Float,
        emptyIconHeight: Float,
        emptyIcon: Int,
        emptyIconTint: ColorStateList?
    ) {
        if (emptyIcon == 0) {
            binding.emptyIconView.visibility = View.GONE
            return
        }
        binding.emptyIconView.apply {
            setImageResource(emptyIcon)
            imageTintList = emptyIconTint
            layoutParams = LinearLayoutCompat.LayoutParams(
                emptyIconWidth.toInt(),
                emptyIconHeight.toInt()
            )
        }
    }

    private fun setupActionButton(actionButtonText: String) {
        binding.actionButton.isVisible = actionButtonText.isNotEmpty()
        binding.actionButton.text = actionButtonText
    }

    private fun setupEmptySubTitleView(emptyText: String) {
        binding.emptySubtitleView.isVisible = emptyText.isNotEmpty()
        binding.emptySubtitleView.text = emptyText
    }

    private fun setupEmptyTitleView(emptyText: String) {
        binding.emptyTitleView.isVisible = emptyText.isNotEmpty()
        binding.emptyTitleView.text = emptyText
    }

    fun setActionButtonClickListener(onClickListener: OnClickListener) {
        binding.actionButton.setOnClickListener(onClickListener)
    }

    /**
     * Changes only the button's text. actionButtonText keeps its previous value, and the button's
     * visibility is not recomputed.
     */
    fun setActionButtonTitle(buttonText: String) {
        binding.actionButton.text = buttonText
    }

    /**
     * A later assignment to actionButtonText recomputes the visibility and overrides this value.
     */
    fun setVisibilityActionButton(visibility: Int) {
        binding.actionButton.visibility = visibility
    }

    private class ActionButtonTextDelegate(
        initialValue: String, private val view: EmptyView
    ) : ObservableProperty<String>(initialValue) {
        /**
         * ObservableProperty calls this after every assignment, including one that repeats the
         * current value.
         */
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            view.setupActionButton(newValue)
        }
    }

    private class EmptyTitleDelegate(
        initialValue: String, private val view: EmptyView
    ) : ObservableProperty<String>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            view.setupEmptyTitleView(newValue)
        }
    }

    private class EmptySubTitleDelegate(
        initialValue: String, private val view: EmptyView
    ) : ObservableProperty<String>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            view.setupEmptySubTitleView(newValue)
        }
    }

    companion object {
        private fun inflateBinding(context: Context, view: EmptyView) =
            ViewCustomEmptyBinding.inflate(LayoutInflater.from(context), view, false)
    }

}
