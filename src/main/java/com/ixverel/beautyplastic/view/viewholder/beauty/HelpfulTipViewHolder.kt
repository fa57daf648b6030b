/*
 * Binds a helpful-tip model to a list row: image, title, subtitle, up to three hashtag chips, and
 * a click that opens the tip's detail. bindByModel fills views resolved lazily from the binding,
 * then rebuilds the tag container. It does this by clearing the container and adding one styled
 * TagView per tag through a recursive helper.
 */
package com.ixverel.beautyplastic.view.viewholder.beauty

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderHelpfulTipBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.model.content.search.HelpfulTip
import com.ixverel.beautyplastic.model.content.search.HelpfulTipTag
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.custom.TagView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder
import okhttp3.internal.toImmutableList

class HelpfulTipViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderHelpfulTipBinding, HelpfulTip>(itemView) {

    private val surgeryTipImageView: RoundRectImageView by lazy { binding.surgeryTipImage }
    private val surgeryTipTextView: AppCompatTextView by lazy { binding.surgeryTipTitle }
    private val surgeryTipDescriptionTextView: AppCompatTextView by lazy { binding.surgeryTipDescription }
    private val surgeryTipHashTagFlexbox: LinearLayoutCompat by lazy { binding.surgeryTipHashtag }

    // Adds one tag view per item, recursing on the remaining items
    private fun addSurgeryTipHashTag(parent: ViewGroup, items: List<HelpfulTipTag>) {
        // An empty list ends the recursion. Each call adds the head tag, then recurses on the
        // rest, so tags appear in list order.
        items.firstOrNull()?.let { item ->
            val context = parent.context
            TagView(context).apply {
                setTagName("#" +  item.name)
                configureSingleLine()
                setTagTextAppearance(R.style.Font_Subtext2)
                setTagTextColor(ContextCompat.getColor(Global.appContext, R.color.grey_500))
                radius = 2.dpToPx().toFloat()
                setCardBackgroundColor(ContextCompat.getColor(Global.appContext, R.color.grey_100))
                parent.addView(this)
            }

            // minus drops only the first equal element, which is the head, so duplicate tags each
            // still get a view. For example, three tags recurse with 2, 1, then 0 items.
            addSurgeryTipHashTag(parent, items - item)
        }
    }

    private fun setupSurgeryTipHashTag(parent: ViewGroup, items: List<HelpfulTipTag>?) {
        // Clearing first keeps tags from an earlier model from piling up when a row is reused.
        parent.removeAllViews()
        // Null tags become an empty list and add nothing. take(3) caps both the chips and the
        // recursion depth at three, so five tags show only the first three.
        addSurgeryTipHashTag(parent, (items ?: emptyList()).toImmutableList().take(3))
    }

    override fun bindByModel(data: HelpfulTip) {
        surgeryTipImageView.load(data.image?.smallImage)
        surgeryTipTextView.text = data.title
        surgeryTipDescriptionTextView.text = data.subTitle
        setupSurgeryTipHashTag(surgeryTipHashTagFlexbox, data.tags)
        // The listener is replaced on every bind, so a click runs the detail of the tip currently
        // bound.
        itemView.setOnClickListener {
            data.runDetail()
        }
    }

    override fun createBinding(itemView: View): ViewholderHelpfulTipBinding {
        return ViewholderHelpfulTipBinding.bind(itemView)
    }
}
