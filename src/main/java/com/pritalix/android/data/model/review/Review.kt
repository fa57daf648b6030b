/*
 * Wraps one review record for the review list and detail screens, mostly by exposing its raw
 * fields through the ReviewGettable and Model getters and deriving a few values such as titles,
 * trimmed text and the rating score. It also parcels itself by hand: writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, with an int presence
 * flag before each nullable int or wrapper. update merges only counters and like/scrap state from
 * another Review, and isSameAs matches items by id on top of the supertype check.
 */
package com.pritalix.android.data.model.review

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.pritalix.android.data.AppServiceType
import com.pritalix.android.data.Gettable
import com.pritalix.android.data.ImageGettable
import com.pritalix.android.data.Model
import com.pritalix.android.data.ModelUpdatable
import com.pritalix.android.data.PostUserProfileGettable
import com.pritalix.android.data.common.ImageWrapper
import com.pritalix.android.data.common.UserWrapper
import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.component.unit.RatingBarStyle

/**
 * appServiceType is the only var property and defaults to SURGERY; every other field is a val, so
 * any other change goes through copy().
 */
data class Review(
    val id: String? = null,
    val type: String? = null,
    val scheme: String? = null,
    val recommendationScheme: String? = null,
    val impressionScheme: String? = null,
    var appServiceType: AppServiceType = AppServiceType.SURGERY,
    val service: String? = null,
    val askType: Int? = null,
    val categories: List<String>? = null,
    val subcategories: List<String>? = null,
    val surgeryRe: List<String>? = null,
    val surgeryTime: String? = null,
    val text: String? = null,
    val viewCount: Int = 0,
    val commentCount: Int = 0,
    val likeCount: Int = 0,
    val infoCount: Int = 0,
    val isLiked: Boolean = false,
    val isScraped: Boolean = false,
    val isMine: Boolean = false,
    val createdAt: String? = null,
    val user: UserWrapper? = null,
    val images: ImageWrapper? = null,

    val tim: String? = null,
    val isBlind: Boolean = false,
    /** 블러 처리 할지 여부 */
    val imageBlur: Boolean = false,
    /** 블러 처리 여부 */
    val isImageBlur: Boolean = false,
    val price: String? = null,
    val date: String? = null,
    val scrapCount: Int = 0,

    /** 비밀댓글 작성 가능 여부 */
    val isSecretCommentable: Boolean = false,

    val rating: Int? = null,
) : Model, Parcelable, ModelUpdatable, ReviewGettable {

    override fun GetModelId(): String? = id

    /**
     * A null type is passed to ReviewUiType.of as an empty string rather than as null.
     */
    override fun GetModelType(): ReviewUiType? = ReviewUiType.of(type.orEmpty())

    override fun GetScheme(): String? = scheme

    override fun GetModelServiceType(): AppServiceType = appServiceType

    override fun GetModelScraped(): Boolean = isScraped

    override fun GetModelLiked(): Boolean = isLiked

    override fun GetModelLikable(): Boolean = true

    override fun GetModelScrapable(): Boolean = true

    override fun GetViewCount(): Int = viewCount

    override fun GetCommentCount(): Int = commentCount

    override fun GetLikeCount(): Int = likeCount

    /**
     * For subcategories ["A", "B"] this gives "A, B"; a null list gives "".
     */
    override fun GetTitle(): String = subcategories?.joinToString(", ") ?: ""

    /**
     * With subcategories ["A"] and surgeryRe ["X", "Y"] this gives "A, X, Y"; if subcategories is
     * null the result is "" even when surgeryRe has entries.
     */
    override fun GetCategoryNames(): String = subcategories?.plus(surgeryRe.orEmpty())?.joinToString(", ") ?: ""

    /**
     * A fixed label shown next to the value from GetDateTime.
     */
    override fun GetDateTimeName(): String = "시술시기"

    override fun GetDateTime(): String = surgeryTime ?: ""

    /**
     * Uses the ReviewGettable default implementation; the other super<ReviewGettable> overrides
     * below do the same.
     */
    override fun GetExpirationDateTime(): String = super<ReviewGettable>.GetExpirationDateTime()

    override fun GetDescription(): String = adjustTrimText()

    override fun GetPostUserProfileGettable(): PostUserProfileGettable? = user?.data

    override fun GetPostUserProfileDateTime(): String = createdAt ?: ""

    override fun GetImages(): List<ImageGettable> = images?.data ?: emptyList()

    override fun GetReviewBanner(): String = super<ReviewGettable>.GetReviewBanner()

    override fun GetScrapCount(): Int = scrapCount

    /**
     * The blind state counts here only when the review is also the user's own.
     */
    override fun GetIsBlindMine(): Boolean = isBlind && isMine

    override fun GetBlindText(): String = super<ReviewGettable>.GetBlindText()

    override fun GetSingleBadge(): BadgeData = super<ReviewGettable>.GetSingleBadge()

    override fun GetRatingSpaceBetween() = super.GetRatingSpaceBetween()

    override fun GetRatingStarSize(): RatingBarStyle = super.GetRatingStarSize()

    override fun GetRatingMaxStars(): Int = super.GetRatingMaxStars()

    /**
     * A missing rating shows as 0 stars.
     */
    override fun GetRatingScore(): Float = rating?.toFloat() ?: 0f

    /**
     * Strips characters with code 32 or below from both ends: first scans forward to the first
     * kept character, then scans backward from the end. For "  hi\n", startIndex stops at 2 and
     * endIndex moves from 4 to 3, giving "hi". For an empty or all-blank text, the loop ends with
     * startIndex past endIndex and the result is "".
     */
    fun adjustTrimText(): String {
        text ?: return ""

        val str = text
        var startIndex = 0
        var endIndex = str.length - 1
        var startFound = false

        while (startIndex <= endIndex) {
            val index = if (!startFound) startIndex else endIndex
            // This covers space, tab, newline and the other ASCII control characters, but not a
            // full-width space (U+3000), which Kotlin trim() would remove.
            val match = str[index].code <= 32

            if (!startFound) {
                if (!match) startFound = true else startIndex += 1
            } else {
                if (!match) break
                endIndex -= 1
            }
        }

        // The end of subSequence is exclusive, so one is added to the last kept index.
        return str.subSequence(startIndex, endIndex + 1).toString()
    }

    /**
     * When other is not a Review, the safe cast yields null, so the id test passes only if this
     * review's id is null too.
     */
    override fun isSameAs(other: Gettable): Boolean {
        return super.isSameAs(other) && id == (other as? Review)?.id
    }

    /**
     * Only viewCount, likeCount, isLiked, isScraped and scrapCount come from the other Review;
     * text, user, commentCount and the other fields stay as they are. Any other Gettable leaves
     * this instance unchanged.
     */
    override fun update(item: Gettable): Gettable =
        (item as? Review)
            ?.let { obj: Review ->
                copy(
                    viewCount = obj.viewCount,
                    likeCount = obj.likeCount,
                    isLiked = obj.isLiked,
                    isScraped = obj.isScraped,
                    scrapCount = obj.scrapCount,
                )
            }
            ?: this

    override fun describeContents(): Int = 0

    /**
     * The write order here is the read order in createFromParcel. Booleans are written as 0 or 1
     * ints, and a nullable int or wrapper is written as a 0 flag alone, or as a 1 flag followed by
     * its value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
        dest.writeString(scheme)
        dest.writeString(recommendationScheme)
        dest.writeString(impressionScheme)
        // The enum is stored by its name and read back with valueOf, which throws if the name
        // doesn't match a constant.
        dest.writeString(appServiceType.name)
        dest.writeString(service)
        if (askType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(askType)
        }
        dest.writeStringList(categories)
        dest.writeStringList(subcategories)
        dest.writeStringList(surgeryRe)
        dest.writeString(surgeryTime)
        dest.writeString(text)
        dest.writeInt(viewCount)
        dest.writeInt(commentCount)
        dest.writeInt(likeCount)
        dest.writeInt(infoCount)
        dest.writeInt(if (isLiked) 1 else 0)
        dest.writeInt(if (isScraped) 1 else 0)
        dest.writeInt(if (isMine) 1 else 0)
        dest.writeString(createdAt)
        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The wrapper writes itself inline, and the reader restores it with
            // parcelableCreator<UserWrapper>() right after the flag.
            user.writeToParcel(dest, flags)
        }
        if (images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            images.writeToParcel(dest, flags)
        }
        dest.writeString(tim)
        dest.writeInt(if (isBlind) 1 else 0)
        dest.writeInt(if (imageBlur) 1 else 0)
        dest.writeInt(if (isImageBlur) 1 else 0)
        dest.writeString(price)
        dest.writeString(date)
        dest.writeInt(scrapCount)
        dest.writeInt(if (isSecretCommentable) 1 else 0)
        // Written last, so it must stay the last read in createFromParcel.
        if (rating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rating)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Review> {
            override fun createFromParcel(parcel: Parcel): Review {
                val id = parcel.readString()
                val type = parcel.readString()
                val scheme = parcel.readString()
                val recommendationScheme = parcel.readString()
                val impressionScheme = parcel.readString()
                // The non-null assertion relies on writeToParcel always writing the enum name.
                val appServiceType = AppServiceType.valueOf(parcel.readString()!!)
                val service = parcel.readString()
                // The flag is read first, and the value is read only when the flag is nonzero, so
                // absent values take up a single int.
                val askType = if (parcel.readInt() == 0) null else parcel.readInt()
                val categories = parcel.createStringArrayList()
                val subcategories = parcel.createStringArrayList()
                val surgeryRe = parcel.createStringArrayList()
                val surgeryTime = parcel.readString()
                val text = parcel.readString()
                val viewCount = parcel.readInt()
                val commentCount = parcel.readInt()
                val likeCount = parcel.readInt()
                val infoCount = parcel.readInt()
                val isLiked = parcel.readInt() != 0
                val isScraped = parcel.readInt() != 0
                val isMine = parcel.readInt() != 0
                val createdAt = parcel.readString()
                // Each wrapper is read only when its flag is nonzero, mirroring the 0/1 flag
                // written before it.
                val user = if (parcel.readInt() == 0) null else parcelableCreator<UserWrapper>().createFromParcel(parcel)
                val images = if (parcel.readInt() == 0) null else parcelableCreator<ImageWrapper>().createFromParcel(parcel)
                val tim = parcel.readString()
                val isBlind = parcel.readInt() != 0
                val imageBlur = parcel.readInt() != 0
                val isImageBlur = parcel.readInt() != 0
                val price = parcel.readString()
                val date = parcel.readString()
                val scrapCount = parcel.readInt()
                val isSecretCommentable = parcel.readInt() != 0
                // The test is written the other way round from askType, but it reads the same
                // flag-then-value layout.
                val rating = if (parcel.readInt() != 0) parcel.readInt() else null

                // The arguments are positional and follow the constructor order. Swapping two
                // neighbouring parameters of the same type would still compile and would silently
                // mix up the fields.
                return Review(
                    id,
                    type,
                    scheme,
                    recommendationScheme,
                    impressionScheme,
                    appServiceType,
                    service,
                    askType,
                    categories,
                    subcategories,
                    surgeryRe,
                    surgeryTime,
                    text,
                    viewCount,
                    commentCount,
                    likeCount,
                    infoCount,
                    isLiked,
                    isScraped,
                    isMine,
                    createdAt,
                    user,
                    images,
                    tim,
                    isBlind,
                    imageBlur,
                    isImageBlur,
                    price,
                    date,
                    scrapCount,
                    isSecretCommentable,
                    rating,
                )
            }

            // Used by the platform when unparceling arrays of Review, for example in a Parcelable
            // array extra.
            override fun newArray(size: Int): Array<Review?> = arrayOfNulls(size)
        }
    }
}
