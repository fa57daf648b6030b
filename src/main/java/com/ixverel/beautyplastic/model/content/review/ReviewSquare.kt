/*
 * Models a review post rendered as a square item, exposing its constructor data through
 * ReviewSquareGettable and the getter-style methods. Tag lists are chosen from reviewTags by
 * numeric type, preview images are picked by surgery type, and composeContent picks a component
 * from the post's type string. A click handler set through setImageClickHandler replaces the
 * default image action, which opens the detail.
 */
package com.ixverel.beautyplastic.model.content.review

import android.content.Context

import androidx.compose.runtime.Composable

import app.review.ui.ReviewSquareBinder

import com.ixverel.beautyplastic.compose.component.item.ReviewSquareHomeItemComponent
import com.ixverel.beautyplastic.compose.component.item.ReviewSquareItemComponent
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.content.Post
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.image.ImageGridItem
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/**
 * GetIsImageBlurred reads only isImageBlur, while GetIsBlind is true when either blur flag is set.
 */
data class ReviewSquare(
    override val certificatedReviewBadge: Boolean = false,
    private val rating: Int = 0,
    private val userName: String = "",
    private val imageBlur: Boolean = true,
    private val isImageBlur: Boolean = true,
    override val price: Int = 0,
    override val discountPrice: Int = 0,
    private val categoryNames: List<String>? = null,
    private val reviewTags: List<ReviewTag>? = null
) : Post(), ReviewSquareGettable, ModelComposable, ModelDataBindable {
    enum class ModelType(val type: String) {
        ITEM_CAROUSEL("review.item.carousel"),
        CAROUSEL_CELL("review.carousel.cell");

        companion object {
            /**
             * A null or unknown type string yields null, which composeContent treats as the
             * regular item.
             */
            fun fromType(type: String?): ModelType? {
                return ModelType.entries.firstOrNull { it.type == type }
            }

            fun getTypeNames(): List<String> {
                return ModelType.entries.map { it.type }
            }
        }
    }

    /**
     * Declared in the class body, so the data-class equals, hashCode and copy ignore it.
     */
    private var imageClickHandler: ((Int) -> Unit)? = null

    override val categories: List<String>
        get() = categoryNames ?: emptyList()

    /**
     * Keywords come from the first tag group of type 2; a missing group or null tags gives an
     * empty list, and primaryTags does the same with type 1.
     */
    override fun getKeywords(): List<String> =
        reviewTags?.firstOrNull { it.type == 2 }?.tags.orEmpty()

    override val primaryTags: List<String>
        get() = reviewTags?.firstOrNull { it.type == 1 }?.tags.orEmpty()

    // Prefers one after image and one before image; otherwise takes up to two images of one kind.
    override val previewImages: List<ImageGridItem>
        get() = buildList {
            val afterImages = images?.imageGridItemList
                ?.filter { it?.surgery == Image.SurgeryType.AFTER }
                ?.filterNotNull()
            val beforeImages = images?.imageGridItemList
                ?.filter { it?.surgery == Image.SurgeryType.BEFORE }
                ?.filterNotNull()
            // Example: three after images and one before image give the first of each; three after
            // images and no before images give the first two after images.
            if (!afterImages.isNullOrEmpty() && !beforeImages.isNullOrEmpty()) {
                afterImages.firstOrNull()?.let { add(it) }
                beforeImages.firstOrNull()?.let { add(it) }
            } else if (!afterImages.isNullOrEmpty()) {
                afterImages.take(2).forEach { add(it) }
            } else if (!beforeImages.isNullOrEmpty()) {
                beforeImages.take(2).forEach { add(it) }
            } else if (!images?.imageGridItemList.isNullOrEmpty()) {
                // Reached only when no item is marked before or after: the first two non-null
                // items in list order.
                images?.imageGridItemList?.filterNotNull()?.take(2)?.forEach { add(it) }
            }
        }

    /**
     * Without a set handler, every index opens the detail (invokeDetailHandler) and the index is ignored.
     */
    override val imageClickAction: (Int) -> Unit
        get() = imageClickHandler ?: { _: Int -> invokeDetailHandler() }

    override fun GetDescription(): String {
        return this.getTrimmedText()
    }

    override fun GetDateTime(): String {
        // A null createdAt becomes an empty string.
        return this.createdAt.orEmpty()
    }

    override fun GetNickname(): String {
        return this.userName
    }

    override fun GetRatingScore(): Float {
        return this.rating.toFloat()
    }

    override fun GetIsImageBlurred(): Boolean {
        return this.isImageBlur
    }

    override fun GetIsBlind(): Boolean {
        return this.imageBlur || this.isImageBlur
    }

    @Composable
    override fun composeContent() {
        // Example: "review.carousel.cell" shows the home item, while "review.item.carousel" or a
        // null type shows the regular item.
        when (ModelType.fromType(type)) {
            ModelType.CAROUSEL_CELL -> ReviewSquareHomeItemComponent(this)
            else -> ReviewSquareItemComponent(this)
        }
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        ReviewSquareBinder().bind(this, context, viewModel)
    }

    /**
     * Passing null restores the fallback that opens the detail.
     */
    fun setImageClickHandler(handler: ((Int) -> Unit)?) {
        this.imageClickHandler = handler
    }
}
