/*
 * Binds a prepayment event review card: width by cell type, a photo, a star score, a category
 * name, and either the review text or a tag chip row, plus a joined line of tag texts. bindReview
 * sets every part on each call and shows or hides views explicitly, because the same holder is
 * reused for other reviews. Tag chips are built in code and added to a FlexboxLayout, which is
 * cleared first. A tap on the card calls the review's detail handler.
 */
package prepayment

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.view.custom.RoundRectSquareImageView
import com.ixverel.beautyplastic.view.custom.RoundRectTextView
import com.ixverel.beautyplastic.view.custom.StarRatingView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.ProductInfoBinding
import ui.dpIntToPx
import extensions.dpToPx
import com.ixverel.beautyplastic.R

/**
 * 선결제 이벤트 후기 ViewHolder
 */
class PrepaymentReviewViewHolder(itemView: View): BindingViewHolder<ProductInfoBinding>(itemView) {

    /**
     * 사진
     */
    private val imageView: RoundRectSquareImageView by lazy {
        binding.photoView
    }

    private val titleView: AppCompatTextView by lazy {
        binding.subtitleText
    }

    /**
     * 별점
     */
    private val ratingView: StarRatingView by lazy {
        binding.ratingView
    }

    /**
     * 시술 카테고리명
     */
    private val dateView: AppCompatTextView by lazy {
        binding.labelOne
    }

    /**
     * 후기 내용
     */
    private val countView: AppCompatTextView by lazy {
        binding.labelTwo
    }

    /**
     * 태그 레이아웃
     */
    private val tagLayout: FlexboxLayout by lazy {
        binding.tagsLayout
    }

    /**
     * 태그 텍스트
     */
    private val moreTextView: AppCompatTextView by lazy {
        binding.priceText
    }

    /**
     * 셀 타입에 따라 카드 너비 변경
     */
    private fun updateItemWidth(type: String?) {
        // The small cell type gets a fixed 333dp width. Any other type, including null, fills the
        // parent, which also undoes the fixed width on a reused holder.
        if (type == "prepayment_event_review.cell.small") {
            itemView.layoutParams.width = 333.dpToPx()
        } else {
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    private fun bindTags(flexboxLayout: FlexboxLayout, tagList: List<String>?) {
        // Cleared first so chips from a previous bind don't pile up.
        flexboxLayout.removeAllViews()
        val tag = tagList?.firstOrNull()
        // A null or empty list hides the layout, and so does a null first element.
        if (tagList == null || tag == null) {
            goneViews(flexboxLayout)
            return
        }
        showViews(flexboxLayout)

        val context = Global.requireAppContext()

        RoundRectTextView(
            ContextThemeWrapper(flexboxLayout.context, R.style.CaptionRegular)
        ).apply {
            text = tag
            setTextColor(ContextCompat.getColor(context, R.color.tag_text))
            backgroundCornerRadius = dpIntToPx(2).toFloat()
            backgroundViewColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.tag_background))
            setPadding(dpIntToPx(6), dpIntToPx(4), dpIntToPx(6), dpIntToPx(4))
            flexboxLayout.addView(this)
        }

        // minus drops every element equal to the first tag, so duplicates of it are not counted.
        // For example, ["a","b","c"] gives chips a and +2, while ["a","a"] gives only a.
        val remainTags = tagList.minus(tag)

        // With a single distinct tag, no count chip is added.
        if (remainTags.isEmpty()) return

        RoundRectTextView(
            ContextThemeWrapper(flexboxLayout.context, R.style.CaptionRegular)
        ).apply {
            // The count chip is styled the same as the first tag chip.
            text = String.format("+%d", remainTags.size)
            setTextColor(ContextCompat.getColor(context, R.color.tag_text))
            backgroundCornerRadius = dpIntToPx(2).toFloat()
            backgroundViewColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.tag_background))
            setPadding(dpIntToPx(6), dpIntToPx(4), dpIntToPx(6), dpIntToPx(4))
            flexboxLayout.addView(this)
        }
    }

    private fun onReviewClick(review: PrepaymentReview, view: View) {
        review.invokeDetailHandler()
    }

    override fun createBinding(itemView: View): ProductInfoBinding = ProductInfoBinding.bind(itemView)

    override fun bindItem(model: Model) {
        bindReview(model as PrepaymentReview)
    }

    fun bindReview(data: PrepaymentReview) {
        updateItemWidth(data.type)
        val image = data.getAfterImages()?.firstOrNull()
        // Falls back to the event thumbnail only when the after image or its smallImage is null.
        // An empty smallImage string is used as is and hides the photo.
        val imagePath = image?.smallImage ?: data.eventThumbnailImage
        if (imagePath.isNullOrEmpty()) {
            goneViews(imageView, titleView)
        } else {
            imageView.load(imagePath, 6)
            showViews(imageView)
            // titleView shows only when the photo comes from the review's own after image, not
            // from the thumbnail fallback.
            if (image?.smallImage.isNullOrEmpty()) {
                goneViews(titleView)
            } else {
                showViews(titleView)
            }
        }
        // A missing score shows as 0 stars.
        ratingView.ratingStarCount = data.score ?: 0
        dateView.text = data.categoryName

        // The review text and the tag row replace each other: without text, the voteTexts chips
        // appear instead.
        if (data.text.isNullOrEmpty()) {
            goneViews(countView)
            showViews(tagLayout)
            bindTags(tagLayout, data.voteTexts)
        } else {
            showViews(countView)
            goneViews(tagLayout)
            countView.text = data.text
        }

        // Tag texts are joined with the separator string padded by spaces; an empty list yields an
        // empty string and hides the view.
        val formattedTagText = data.tagTexts.joinToString(String.format(
            " %s ",
            Global.requireAppContext().getString(R.string.nearby_educations_category_separator)
        ))

        if (formattedTagText.isNotEmpty()) {
            showViews(moreTextView)
            moreTextView.text = formattedTagText
        } else {
            goneViews(moreTextView)
        }

        // Reset on each bind so the tap opens the review currently shown.
        itemView.setOnClickListener {
            onReviewClick(data, it)
        }
    }
}
