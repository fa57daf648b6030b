/*
 * The review counterpart of the horizontal event section: a parcelable model with a title, a
 * subtitle, an optional icon and a wrapped list of review carousels. It renders in Compose through
 * recommendReviewItem, or through its layout id followed by bindData, which passes itself and the
 * view model to a ReviewCarouselBinder. The getters feed the block-component interfaces and
 * replace a null icon or a null review list with an empty value.
 */
package com.ixverel.beautyplastic.model.content.etc

import android.content.Context
import android.os.Parcelable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.recommendReviewItem
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.review.ReviewCarousel
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.binding2.ReviewCarouselBinder
import kotlinx.parcelize.Parcelize
import resources.LayoutIds

/**
 * Because items is private, Kotlin generates no getItems accessor for it, so there is no clash
 * with the getItems override. Outside code reaches the data only through getItems or
 * getItemsWrapper.
 */
@Parcelize
data class SectionTableHorizontalReview(val title: String, val subtitle : String, val icon : String?, private val items : Wrapper.WReviewCarousel) : Model(), ModelComposable, ModelDataBindable, ModelLayoutBindable, Parcelable, SectionTableHorizontalReviewGettable {

    override fun getItems() : List<ReviewCarousel> {
       // A null reviews list becomes an empty list rather than propagating null.
       return items.reviews ?: listOf()
    }

    override fun GetImageThumbnail(): String {
        return icon ?: ""
    }

    override fun GetPointedText(): String {
        return subtitle
    }

    @Composable
    override fun GetPointedTextColor(): Color {
        return SemanticColorToken.Content.Primary.default
    }

    override fun GetTitle(): String {
        return title
    }

    @Composable
    override fun composeContent() {
        recommendReviewItem(this)
    }

    override fun getLayoutId(): Int?
        = LayoutIds.sectionTableHorizontalReview

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        ReviewCarouselBinder().bind(this, viewModel)
    }

    /**
     * Returns the wrapper itself, not a copy of the list, for callers that need the wrapped form.
     */
    fun getItemsWrapper() : Wrapper.WReviewCarousel {
        return items
    }

    companion object {
        /**
         * Builds one ReviewCarousel with rating 3 and ranking 3, a long Korean review text, an
         * Image with its smallImage set, and Event.createSample() as its event.
         */
        fun createSample() = SectionTableHorizontalReview(title = "title", subtitle = "subTitle", icon = "", items = Wrapper.WReviewCarousel(listOf(ReviewCarousel(rating = 3, text = "병원 알아보고 상담다니고 그럴때는 시간 안가더니 수술받으니까 진짜 빠르게 지나가는거 실화?? 벌써 지금 샘플 홍길동원장님한테 수술 받은지 10일이나 됐 는데 눈에 있는 멍도 거의다 빠지고 붓기 빠져서 모양 딱 내가 원하던대로 만들어진게 보여서 찐 행복느끼는중 이야", ranking = 3, mainImage = Image().apply {
            this.smallImage = ""
        }, event = Event.createSample(), false, false, null))))
    }
}
