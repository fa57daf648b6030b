/*
 * Shows a Review in a small list cell in one of two states. For a report-blinded review it shows a
 * blurred first image and a notice with highlighted text. Otherwise it shows the image, the
 * categories, the body and the author and date line. bindByModel runs setupReview, then makes a
 * tap on the whole cell call the review's runDetail. The view fields read the binding lazily, so
 * each view is only looked up when first used.
 */
package com.ixverel.beautyplastic.view.viewholder.review

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderReviewCellSmallBinding
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class ReviewCellSmallViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderReviewCellSmallBinding, Review>(itemView) {

    /**
     * Both branches of setupReview load the first grid item's small image into this view, which is
     * blurred or not depending on the review's flags.
     */
    private val reviewImageView: RoundRectImageView by lazy { binding.reviewImage }
    private val blindImageBgView: FrameLayout by lazy { binding.blindImageBg }
    private val blindTextView: AppCompatTextView by lazy { binding.blindText }
    private val categoryTextView: AppCompatTextView by lazy { binding.categoryText }
    private val bodyTextView: AppCompatTextView by lazy { binding.bodyText }
    private val infoTextView: AppCompatTextView by lazy { binding.infoText }

    private fun setupReview(review: Review) {
        if (review.isReportBlind) {
            reviewImageView.loadWithBlur(review.images?.imageGridItemList?.firstOrNull()?.smallImage)

            // 텍스트 스타일링
            val text = Global.appContext.getString(R.string.reported_content_description)
            // The span covers two characters from the first match of this marker, so it colours
            // exactly the marker's own length.
            val clickableIndex = text.indexOf("여기")
            val spannable = SpannableStringBuilder(Global.appContext.getString(R.string.reported_content_description))
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.primary_600)),
                clickableIndex,
                clickableIndex + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            blindTextView.text = spannable

            // Both branches set the visibility of all five views, so a recycled holder never keeps
            // views from its previous review.
            setViewsVisible(blindImageBgView, blindTextView)
            setViewsGone(categoryTextView, bodyTextView, infoTextView)
        } else {
            val imageUrl = review.images?.imageGridItemList?.firstOrNull()?.smallImage
            // isImageBlur is nullable, so only an explicit true blurs the image; false and null
            // both load it normally.
            if (review.isImageBlur == true) reviewImageView.loadWithBlur(imageUrl) else reviewImageView.load(imageUrl)

            // With three categories the text becomes the first name plus the suffix with count 2;
            // with one category it is just that name.
            var categoryName: String? = review.categoryNames?.firstOrNull()
            review.categoryNames?.let { categories ->
                if (categories.size > 1) {
                    categoryName += " 외 ${categories.size - 1}개"
                }
            }
            val spannableCategory = SpannableStringBuilder(categoryName ?: "")
            // The colour stops at the first name's length, so the added count suffix keeps the
            // default colour (a first name of 4 characters gives the span 0 to 4).
            spannableCategory.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.primary_600)),
                0,
                review.categoryNames?.firstOrNull()?.length ?: 0,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            categoryTextView.text = spannableCategory
            bodyTextView.text = review.text
            // Joins the nickname, the dot separator resource and createdAt, with single spaces
            // between them.
            val infoText = String.format("%s %s %s", review.getNicknameOrEmpty(), Global.appContext.getString(R.string.dot), review.createdAt)
            infoTextView.text = infoText

            setViewsGone(blindImageBgView, blindTextView)
            setViewsVisible(categoryTextView, bodyTextView, infoTextView)
        }
    }

    override fun bindByModel(data: Review) {
        setupReview(data)
        // The listener is set again on every bind, so a tap always uses the review bound most
        // recently.
        itemView.setOnClickListener { data.runDetail() }
    }

    override fun createBinding(itemView: View): ViewholderReviewCellSmallBinding =
        ViewholderReviewCellSmallBinding.bind(itemView)
}
