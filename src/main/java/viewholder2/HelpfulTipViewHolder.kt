/*
 * Binds a HelpfulTip into a row built from PriceBarBinding: a thumbnail, title, subtitle and up to
 * three hashtag chips, with a click that runs the tip's detail handler. The view fields resolve
 * lazily from the binding on first use. bindTip is reached through bindItem. Tag rendering clears
 * the container, then adds one chip per recursive call.
 */
package viewholder2

import com.ixverel.beautyplastic.R

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import app.resources3.ColorRes
import app.resources3.StyleRes
import app.ui.binding.PriceBarBinding
import app.ui.dpIntToPx
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.search.HelpfulTip
import com.ixverel.beautyplastic.model.content.search.HelpfulTipTag
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.custom.TagView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class HelpfulTipViewHolder(itemView: View) : BindingViewHolder<PriceBarBinding>(itemView) {
    /**
     * Each view comes from the binding the first time it is read. The title goes to footerText,
     * the subtitle to headerText and the tags into contentLayout.
     */
    private val imageView: RoundRectImageView by lazy { findImageView(this) }
    private val titleView: AppCompatTextView by lazy { findTitleView(this) }
    private val subtitleView: AppCompatTextView by lazy { findSubtitleView(this) }
    private val tagContainer: LinearLayoutCompat by lazy { findTagContainer(this) }

    override fun bindItem(item: Model) {
        // The model must be a HelpfulTip; any other type throws ClassCastException at this cast.
        bindTip(item as HelpfulTip)
    }

    override fun createBinding(itemView: View): PriceBarBinding {
        return PriceBarBinding.bind(itemView)
    }

    fun bindTip(data: HelpfulTip) {
        imageView.load(data.image?.smallImage)
        titleView.text = data.title
        subtitleView.text = data.subTitle
        renderTags(tagContainer, data.tags)

        // The listener is set again on every bind, so a recycled row opens the tip it currently
        // shows.
        itemView.setOnClickListener {
            onTipClick(data, it)
        }
    }

    private fun onTipClick(data: HelpfulTip, it: View?) {
        data.invokeDetailHandler()
    }

    private fun renderTags(tagContainer: ViewGroup, tags: List<HelpfulTipTag>?) {
        // Clearing first keeps chips from an earlier bind of a recycled row from piling up.
        tagContainer.removeAllViews()
        // A null list becomes empty, null entries are dropped and only the first three remain. For
        // example, [a, null, b, c, d] gives chips #a, #b and #c.
        addTagViews(tagContainer, tags.orEmpty().filterNotNull().take(3))
    }

    // Adds one tag view per call and recurses with the remaining tags
    private fun addTagViews(tagContainer: ViewGroup, tags: List<HelpfulTipTag>) {
        // Recursion ends at the empty list, so at most three chips are added.
        val currentTag = tags.firstOrNull() ?: return
        // List minus an element removes only the first element equal to currentTag, so equal tags
        // later in the list are still drawn.
        val nextTags = tags - currentTag
        val context = tagContainer.context
        val tagView = TagView(context)
        tagView.setTagName("#" + currentTag.name)
        tagView.configureSingleLine()
        tagView.setTagTextAppearance(StyleRes.tagText)
        tagView.setTagTextColor(ContextCompat.getColor(Global.requireAppContext(), R.color.tag_text))
        // The corner radius is 2 dp converted to pixels.
        tagView.radius = dpIntToPx(2).toFloat()
        tagView.setCardBackgroundColor(
            ContextCompat.getColor(Global.requireAppContext(), R.color.tag_background)
        )
        tagContainer.addView(tagView)
        addTagViews(tagContainer, nextTags)
    }

    private fun findTagContainer(holder: HelpfulTipViewHolder): LinearLayoutCompat {
        return holder.binding.contentLayout
    }

    private fun findImageView(holder: HelpfulTipViewHolder): RoundRectImageView {
        return holder.binding.thumbImage
    }

    private fun findTitleView(holder: HelpfulTipViewHolder): AppCompatTextView {
        return holder.binding.footerText
    }

    private fun findSubtitleView(holder: HelpfulTipViewHolder): AppCompatTextView {
        return holder.binding.headerText
    }
}
