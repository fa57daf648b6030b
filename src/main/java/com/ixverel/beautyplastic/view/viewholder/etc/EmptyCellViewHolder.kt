/*
 * Fills a placeholder cell from an Empty model. bindByModel applies the background, the height,
 * the icon, the title, the subtitle and the action button in that order. Each setup step shows or
 * hides its view depending on whether the model field is null or empty. The view fields are looked
 * up from binding lazily, the first time they are used.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.ixverel.beautyplastic.databinding.ViewholderEmptyBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.toColor
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.custom.RoundRectButton
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class EmptyCellViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderEmptyBinding, Empty>(itemView) {

    private val emptyIconView: GlideImageView by lazy { binding.emptyIconView }
    private val emptyTitleView: AppCompatTextView by lazy { binding.emptyTitleView }
    private val emptySubTitleView: AppCompatTextView by lazy { binding.emptySubtitleView }
    private val actionButton: RoundRectButton by lazy { binding.actionButton }


    /**
     * The button is shown only when its text is neither null nor empty, and a click then runs the
     * given listener.
     */
    private fun setupActionButton(actionButtonText: String?, onClickListener: View.OnClickListener) {
        if (!actionButtonText.isNullOrEmpty()) {
            setViewsVisible(actionButton)
            actionButton.text = actionButtonText
            actionButton.setOnClickListener(onClickListener)
        } else {
            setViewsGone(actionButton)
        }
    }

    /**
     * A null colour leaves the item view's current background as it is.
     */
    private fun setupBackgroundColor(color: String?) {
        color?.let {
            itemView.setBackgroundColor(it.toColor())
        }
    }

    private fun setupEmptyIconView(emptyIcon: String?, emptyIconTint: String?) {
        // A null or empty icon name falls back to "icon_caution_large".
        val icon = if (emptyIcon.isNullOrEmpty()) {
            "icon_caution_large"
        } else {
            emptyIcon
        }

        emptyIconView.loadIcon(icon)
        // The tint is applied only when emptyIconTint.toColor() returns a value, so a null tint
        // leaves the existing imageTintList in place.
        emptyIconTint?.toColor()?.let { emptyIconView.imageTintList = ColorStateList.valueOf(emptyIconTint.toColor()) }
    }

    private fun setupEmptySubTitleView(emptyText: String?) {
        if (!emptyText.isNullOrEmpty()) {
            setViewsVisible(emptySubTitleView)
            emptySubTitleView.text = emptyText
        } else {
            setViewsGone(emptySubTitleView)
        }
    }

    private fun setupEmptyTitleView(emptyText: String?) {

        if (!emptyText.isNullOrEmpty()) {
            setViewsVisible(emptyTitleView)
            emptyTitleView.text = emptyText
        } else {
            setViewsGone(emptyTitleView)
        }
    }

    /**
     * -1 and null both mean MATCH_PARENT, and -2 means WRAP_CONTENT, the same values as the
     * platform constants. Any other value is read as dp, so 200 becomes 200.dpToPx() pixels.
     * itemView must already have layout params, because they are changed in place.
     */
    private fun setupItemView(viewHeight: Int?) {
        if (viewHeight == -1 || viewHeight == null) {
            itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (viewHeight != -2) {
            itemView.layoutParams.height = viewHeight.dpToPx()
        } else {
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override fun createBinding(itemView: View) = ViewholderEmptyBinding.bind(itemView)

    override fun bindByModel(data: Empty) {
        setupBackgroundColor(data.backgroundColor)
        setupItemView(data.viewHeight)
        setupEmptyIconView(data.icon, data.iconColor)
        setupEmptyTitleView(data.title)
        setupEmptySubTitleView(data.description)
        // The lambda becomes the OnClickListener, so pressing the action button runs the model's
        // runDetail.
        setupActionButton(data.buttonTitle) { data.runDetail() }
    }
}
