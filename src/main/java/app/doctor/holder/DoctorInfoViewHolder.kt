/*
 * Binds one OneDoctor model into a row showing who asked the question, a title, a line with views
 * and creation date, an average score, a like toggle and a wrapping row of clickable hashtag
 * chips. bindData fills every view from the model's current values, then registers handlers on the
 * model so later rate, views and scrap changes redraw the same views through the companion
 * helpers. Clicks go the other way, calling the model's invoke*Handler methods. The row's views
 * are looked up from the binding lazily, on first access.
 */
package app.doctor.holder

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.resources3.ColorRes
import app.resources3.StringResId
import com.google.android.flexbox.FlexboxLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.model.content.video.Tag
import com.ixverel.beautyplastic.view.custom.CheckableImageButton
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.FlexTagRowBinding
import theme.Attr

class DoctorInfoViewHolder(itemView: View) : BindingViewHolder<FlexTagRowBinding>(itemView) {
    companion object {
        /**
         * The Int event is ignored; the stats line is rebuilt from the model's formatted views and
         * created date, the same way bindData builds it.
         */
        private fun bindInfo(holder: DoctorInfoViewHolder, value: OneDoctor, event: Int) {
            holder.infoView.text = Global.requireAppContext().getString(StringResId.statFormat).format(value.formatViews(), value.formatCreatedDate())
        }
        /**
         * The Tag object is stored in the view's tag so the shared click listener can recover
         * which tag was tapped; the themed ripple background is applied before the view is
         * returned.
         */
        private fun createTagView(holder: DoctorInfoViewHolder, value: OneDoctor, tag: Tag) = holder.applyRippleBackground(TextView(holder.itemView.context).apply {
            text = "#" + tag.title
            setTextColor(ContextCompat.getColor(Global.requireAppContext(), ColorRes.tagText))
            setOnClickListener { onTagClick(value, it) }
            this.tag = tag
        })
        private fun onContentClick(value: OneDoctor, v: View) {
            value.invokeScoreHandler()
        }
        private fun onLikeClick(value: OneDoctor, v: View) {
            value.invokeScrapHandler()
        }
        /**
         * Views whose tag is not a Tag are ignored, so a click only reaches the select-tag handler
         * for chips made by createTagView.
         */
        private fun onTagClick(value: OneDoctor, v: View) {
            if (v.tag is Tag) value.invokeSelectTagHandler(v.tag as Tag)
        }
        private fun setLiked(holder: DoctorInfoViewHolder, event: Boolean) {
            holder.likeButton.isChecked = event
        }
        /**
         * Unlike bindData, this takes the scored state from the event, so a rating turns the score
         * view selected and disabled at once.
         */
        private fun updateContent(holder: DoctorInfoViewHolder, value: OneDoctor, event: Boolean) {
            holder.contentView.apply {
                text = value.formatAverageScore().takeUnless(String::isEmpty) ?: "-"
                isSelected = event
                isEnabled = !event
            }
        }
    }
    private val contentView: TextViewCompatTint by lazy { binding.countText }
    private val infoView: AppCompatTextView by lazy { binding.valueText }
    private val likeButton: CheckableImageButton by lazy { binding.checkButton }
    private val sourceView: AppCompatTextView by lazy { binding.headerText }
    private val tagContainer: FlexboxLayout by lazy { binding.flexContainer }
    private val titleView: AppCompatTextView by lazy { binding.labelText }
    /**
     * Resolves the theme's borderless selectable background to a resource id; if the attribute is
     * missing, 0 is passed and no background is set. The TypedArray is recycled right after
     * reading.
     */
    private fun applyRippleBackground(view: TextView) = view.apply {
        val attrs = intArrayOf(Attr.selectableItemBackgroundBorderless)
        context.obtainStyledAttributes(attrs).let {
            setBackgroundResource(it.getResourceId(0, 0))
            it.recycle()
        }
    }
    fun bindData(value: OneDoctor) {
        sourceView.text = Global.requireAppContext().getString(StringResId.questionFormat).format(value.questioner)
        // The label is formatted even when questioner is null or empty, but is then hidden with
        // GONE so the empty text takes no space.
        sourceView.visibility = if (!value.questioner.isNullOrEmpty()) View.VISIBLE else View.GONE
        titleView.text = value.title
        infoView.text = Global.requireAppContext().getString(StringResId.statFormat).format(value.formatViews(), value.formatCreatedDate())
        // isScraped is nullable; only an exact true checks the button, so null shows unchecked.
        likeButton.isChecked = value.isScraped == true
        contentView.apply {
            // An empty formatted score is shown as "-", e.g. an unrated item reads "-" instead of
            // blank text.
            text = value.formatAverageScore().takeUnless(String::isEmpty) ?: "-"
            isSelected = value.isScored == true
            setOnClickListener { onContentClick(value, it) }
        }.isEnabled = value.isScored == false
        likeButton.setOnClickListener { onLikeClick(value, it) }
        // A recycled holder still holds the chips of its previous item, so they are cleared before
        // the new tags are added.
        tagContainer.removeAllViews()
        value.tags2.asSequence().map { createTagView(this, value, it) }.forEach(tagContainer::addView)
        // These handlers capture this holder, so each later model event updates whichever views
        // this holder shows at that time.
        value.setRateHandler { updateContent(this, value, it) }
        value.setViewsHandler { bindInfo(this, value, it) }
        value.setIsScrapedHandler { setLiked(this, it) }
    }

    override fun createBinding(itemView: View) = FlexTagRowBinding.bind(itemView)
    override fun bindItem(value: Model) {
        bindData(value as OneDoctor)
    }

}
