/*
 * Review filter category that extends Category with child categories, a resurgery flag and a sort
 * value; Gson reads the first two from the keys subcategories and surgery_re. The copy constructor
 * and the parcel code both add these three fields on top of what the Category superclass handles.
 * The companion holds the parcel creator, string constants and a resurgery-copy factory.
 */
package com.ixverel.beautyplastic.model.content.review

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.content.Category

/**
 * 후기의 필터링할 카테고리를 정의합니다
 * @see Category
 */
open class ReviewCategory : Category {

    @JvmField
    @SerializedName(value = "subcategories")
    var subCategories = arrayListOf<Category>()

    @JvmField
    @SerializedName(value = "surgery_re")
    var hasSurgeryRe = false

    @JvmField
    var sort: String? = null

    constructor() : super()

    constructor(id: String) : super(id)

    /**
     * 원래의 Category와 동일한 내부 필드를 갖는 Category 객체를 생성
     * @param model 원본 Category 에 대한 참조
     */
    constructor(model: ReviewCategory) : super(model) {
        // Wraps each non-null sub category in a new Category instead of sharing the source list,
        // and drops null entries.
        subCategories = ArrayList<Category>().apply {
            addAll(model.subCategories.asSequence().filterNotNull().map(::Category))
        }
        hasSurgeryRe = model.hasSurgeryRe
        sort = model.sort
    }

    protected constructor(`in`: Parcel) : super(`in`) {
        // A missing list reads back as empty rather than null, so subCategories stays non-null.
        subCategories = `in`.createTypedArrayList(Category.CREATOR)
            ?: arrayListOf()
        hasSurgeryRe = `in`.readByte().toInt() != 0
        sort = `in`.readString()
    }

    /**
     * Superclass fields go first, then the list, the flag byte and sort, which is the order the
     * Parcel constructor reads them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeTypedList(subCategories)
        dest.writeByte(if (hasSurgeryRe) 1.toByte() else 0.toByte())
        dest.writeString(sort)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewCategory> =
            object : Parcelable.Creator<ReviewCategory> {
                override fun createFromParcel(`in`: Parcel): ReviewCategory {
                    return ReviewCategory(`in`)
                }

                override fun newArray(size: Int): Array<ReviewCategory?> {
                    return arrayOfNulls(size)
                }
            }
        const val CATEGORY_ALL = "00"
        const val CATEGORY_SIDE_EFFECT = "-2147483648"

        const val CATEGORY_POPULAR = "popular"

        const val CATEGORY_RECENT = "recent"

        /**
         * 이름 뒤에 재수술을 붙인 카테고리 객체를 생성
         * @param reviewCategory 원본 리뷰 카테고리 객체
         * @return id, hasSurgeryRe 를 복사한 카테고리 객체
         */
        fun createResurgeryCopy(reviewCategory: ReviewCategory): ReviewCategory {
            // Copies only id, hasSurgeryRe and the name with " 재수술" appended. subCategories stays
            // empty and sort stays null.
            val copied = ReviewCategory()
            copied.id = reviewCategory.id
            copied.hasSurgeryRe = reviewCategory.hasSurgeryRe
            copied.name = reviewCategory.name + " 재수술"
            return copied
        }
    }
}
