package com.pritalix.android.data.model.review

import com.pritalix.android.data.CommentCountGettable
import com.pritalix.android.data.IdGettable
import com.pritalix.android.data.ImageListGettable
import com.pritalix.android.data.LikeCountGettable
import com.pritalix.android.data.LikeGettable
import com.pritalix.android.data.PostUserProfileGettable
import com.pritalix.android.data.SchemeGettable
import com.pritalix.android.data.ScrapCountGettable
import com.pritalix.android.data.ScrapGettable
import com.pritalix.android.data.ServiceTypeGettable
import com.pritalix.android.data.TypeGettable
import com.pritalix.android.data.ViewCountGettable
import com.pritalix.com.core.ui.component.block.BlindMineGettable
import com.pritalix.com.core.ui.component.block.DateTimeGettable
import com.pritalix.com.core.ui.component.block.DescriptionGettable
import com.pritalix.com.core.ui.component.block.RatingBarGettable
import com.pritalix.com.core.ui.component.block.SingleBadgeGettable
import com.pritalix.com.core.ui.component.block.TitleGettable

/**
 * What a review cell and the review detail read from a review: its identity, counts, like and
 * scrap state, images, author and the block texts. Every member has a default, so a review
 * overrides what it holds.
 */
interface ReviewGettable :
    IdGettable,
    TypeGettable<ReviewUiType>,
    SchemeGettable,
    ServiceTypeGettable,
    LikeGettable,
    ScrapGettable,
    ViewCountGettable,
    CommentCountGettable,
    LikeCountGettable,
    ScrapCountGettable,
    ImageListGettable,
    TitleGettable,
    DateTimeGettable,
    DescriptionGettable,
    BlindMineGettable,
    SingleBadgeGettable,
    RatingBarGettable {

    /** The review's procedure categories, comma separated. */
    fun GetCategoryNames(): String = ""

    fun GetPostUserProfileGettable(): PostUserProfileGettable? = null

    fun GetPostUserProfileDateTime(): String = ""

    fun GetReviewBanner(): String = ""
}
