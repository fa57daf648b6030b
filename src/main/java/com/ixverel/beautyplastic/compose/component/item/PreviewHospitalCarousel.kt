/*
 * Supplies a fixed sample hospital for carousel previews by implementing HospitalCarouselGettable
 * with constant values. Review count, ask count and event come from constructor defaults, so a
 * caller can override them, for example passing a null event.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.ui.text.AnnotatedString
import com.ixverel.beautyplastic.model.content.hospital.HospitalCarouselEvent
import com.ixverel.beautyplastic.model.content.hospital.HospitalCarouselGettable

private data class PreviewHospitalCarousel(
    private val reviewCount: Int = 1234,
    private val askCount: Int = 5678,
    private val event: HospitalCarouselEvent? = HospitalCarouselEvent(
        title = "예시의원 눈성형",
        discountRate = 29,
        blackLabelPrice = 190000,
        stampImageUrl = "https://images.example/images/sample/event.jpg"
    )
) : HospitalCarouselGettable {
    override fun GetImageThumbnail(): String = "https://images.example/images/sample/hospital.jpg"
    override fun GetTitle(): String = "에이비성형외과의원"
    override fun getRegion(): String = "서울 서초구"
    override fun getAddress(): String = "서울 서초구 강남대로 7382"
    override fun getAnnotatedText(): AnnotatedString = AnnotatedString("")
    /**
     * The rating depends on reviewCount: the default 1234 gives 4.5, while 0 gives 0.
     */
    override fun getRating(): Float = if (reviewCount > 0) 4.5f else 0f
    override fun getReviewCountValue(): Int = reviewCount
    override fun getAskCountValue(): Int = askCount
    override fun getDisplayCount(): Int = 3
    override fun getExtraCount(): Int = 0
    override fun getCarouselEvent(): HospitalCarouselEvent? = event
    /**
     * The click action does nothing, so taps in a preview have no effect.
     */
    override fun getOnClickAction(): () -> Unit = { }
    override fun GetIsAdBadge(): Boolean = false
}
