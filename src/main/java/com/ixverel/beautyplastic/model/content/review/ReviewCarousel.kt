/*
 * Review carousel item model that renders through ReviewCarouselItemComponent and answers its
 * thumbnail, rating, badge and description getters from its rating, text, ranking and main image.
 * bindData stores a navigation handler, and getDetailAction reaches that handler at tap time. Blur
 * state is a flag fixed at construction plus a mutable current flag and a settable handler. The
 * parcel code writes fields and reads them back in one fixed order.
 */
package com.ixverel.beautyplastic.model.content.review

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.component.block.ThumbnailBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.block.ThumbnailBadgeVariant
import com.ixverel.beautyplastic.compose.component.item.ReviewCarouselItemComponent
import com.ixverel.beautyplastic.compose.component.unit.RatingStarSize
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import java.io.Serializable
import navigation.navigateToScheme
import resources.LayoutIds

/**
 * Equality and hashCode are generated for the data class and cover all eight constructor values,
 * including the mutable blur flag and the handler lambda. Calling either blur setter therefore
 * changes how an instance compares.
 */
data class ReviewCarousel(val rating: Int?,
                     @get:JvmName("textValue") val text: String?,
                     @get:JvmName("rankingValue") val ranking: Int?,
                     private val mainImage: Image?,
                     val event: Event?,
                     private val imageBlur: Boolean?,
                     private var isImageBlur: Boolean?,
                     private var isImageBlurHandler: ((Boolean) -> Unit)?) : Model(),
    ModelComposable,
    ModelDataBindable,
    ModelLayoutBindable,
    ReviewCarouselGettable,
    ReviewImageBlur,
    Parcelable {

    // nullable values are written as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readParcelable(ReviewCarousel::class.java.classLoader),
        parcel.readParcelable(ReviewCarousel::class.java.classLoader),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readSerializable() as ((Boolean) -> Unit)?)

    @Composable
    override fun ComposeModel() {
        ReviewCarouselItemComponent(
            review = this
        )
    }

    override fun getLayoutId(): Int? = LayoutIds.REVIEW_CAROUSEL

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // Replaces any earlier handler. The lambda keeps viewModel and navigates with the scheme
        // of the value it is invoked with.
        this.detailHandler = { navigateToScheme(viewModel,
                it.scheme
            )
        }
    }

    /**
     * Declared beside the property because the property's JVM getter is renamed to textValue.
     * Without that rename, both would compile to getText and clash. getRanking relies on the
     * rankingValue rename in the same way.
     */
    fun getText(): String? = text

    fun getRanking(): Int? = ranking

    override fun getEventModel(): EventModelGettable? = event

    fun getEventData(): Event? = event

    /**
     * Empty string when there is no main image or the image has no small image.
     */
    override fun GetImageThumbnail(): String = mainImage?.smallImage ?: ""

    /**
     * A null rating shows as 0; a rating of 4 becomes 4.0f.
     */
    override fun GetRatingScore(): Float = rating?.toFloat() ?: 0f

    override fun getSurgeryType(): Image.SurgeryType? = mainImage?.surgery

    override fun GetDescription(): String = text ?: ""

    override fun GetRatingStarSize(): RatingStarSize = RatingStarSize.SMALL

    /**
     * Compares the type inherited from Model. Exactly "review.cell.vertical_small" gets the
     * Ranking badge and any other value gets RankingGrey; a null ranking is passed to either.
     */
    override fun GetThumbnailBadgeType(): ThumbnailBadgeGettable.BadgeType {
        return if (type == "review.cell.vertical_small") {
            ThumbnailBadgeVariant.Ranking(ranking)
        } else {
            ThumbnailBadgeVariant.RankingGrey(ranking)
        }
    }

    override fun getIsImageBlur(): Boolean? = isImageBlur

    override fun setIsImageBlurHandler(isImageBlurHandler: ((Boolean) -> Unit)?) {
        this.isImageBlurHandler = isImageBlurHandler
    }

    override fun getImageBlur(): Boolean? = imageBlur

    /**
     * Builds a lambda that calls invokeDetailHandler only when it runs, so a handler that bindData
     * sets after this call is still the one used.
     */
    override fun getDetailAction(): () -> Unit = { invokeDetailHandler() }

    override fun setIsImageBlur(isImageBlur: Boolean?) {
        this.isImageBlur = isImageBlur
    }

    @Composable
    override fun composeViewControlledModel(composeBlock: ComposeBlock) {
        super<ModelComposable>.composeViewControlledModel(composeBlock)
    }


    /**
     * Order must match the parcel constructor: rating, text, ranking, mainImage, event, imageBlur,
     * isImageBlur, then the handler slot. For example, rating 4 writes 1 then 4, a null rating
     * writes only 0, and true for a blur flag writes 1 then 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val rating = this.rating
        if (rating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rating)
        }
        parcel.writeString(text)
        val ranking = this.ranking
        if (ranking == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ranking)
        }
        parcel.writeParcelable(mainImage, flags)
        parcel.writeParcelable(event, flags)
        val imageBlur = this.imageBlur
        if (imageBlur == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (imageBlur) 1 else 0)
        }
        val isImageBlur = this.isImageBlur
        if (isImageBlur == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isImageBlur) 1 else 0)
        }
        // The handler slot is always written as null, so an instance read back from a parcel has
        // no blur handler until setIsImageBlurHandler is called.
        parcel.writeSerializable(null)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReviewCarousel> {
        override fun createFromParcel(parcel: Parcel): ReviewCarousel {
            return ReviewCarousel(parcel)
        }

        override fun newArray(size: Int): Array<ReviewCarousel?> {
            return arrayOfNulls(size)
        }
    }

}
