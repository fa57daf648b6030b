/*
 * Combines the thumbnail, rating bar, badge, carousel, description and image-blur contracts a
 * review carousel item must meet. It adds the linked event and the main image's surgery type.
 */
package com.ixverel.beautyplastic.model.content.review

import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.pritalix.com.core.ui.component.block.RatingBarGettable
import com.pritalix.com.core.ui.component.block.ThumbnailBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.CarouselItemGettable
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.model.ModelGettable
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import com.ixverel.beautyplastic.model.content.image.Image

/**
 * 리뷰 캐로셀 아이템 인터페이스
 */
interface ReviewCarouselGettable :
        ImageThumbnailGettable, ModelGettable,
        RatingBarGettable,
        ThumbnailBadgeGettable,
        CarouselItemGettable,
        DescriptionGettable2,
        ReviewImageBlur {
    /**
     * ReviewCarousel answers with its event field, so an item without an event returns null.
     */
    fun getEventModel(): EventModelGettable?

    fun getSurgeryType(): Image.SurgeryType?
}
