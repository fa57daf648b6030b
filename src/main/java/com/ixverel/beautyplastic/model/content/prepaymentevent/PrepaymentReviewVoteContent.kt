/*
 * Models one vote option of a prepayment review: name, score, title, image, a selected flag and a
 * list of tags that can each be selected. Both this class and its tag class are moved through an
 * Android Parcel, and Gson maps the JSON key tags onto the wrapper. Each writeToParcel must keep
 * the same order as its own reader.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.Wrapper

class PrepaymentReviewVoteContent: Model {

    /**
     * super(parcel) reads the base part first, as writeToParcel writes it first. The tag list is
     * read into a new ArrayList and always wrapped, so wrapTags is never null after unparceling,
     * even when a null list was written.
     */
    constructor(parcel: Parcel): super(parcel) {
        name = parcel.readString()
        score = parcel.readValue(Int::class.java.classLoader) as? Int
        title = parcel.readString()
        image = parcel.readString()
        isSelected = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        wrapTags = Wrapper.WPrepaymentVoteContentTags(ArrayList<PrepaymentVoteContentTag>().apply {
            parcel.readList(this, PrepaymentVoteContentTag::class.java.classLoader)
        })
    }

    /**
     * Every field starts as null; only image and isSelected can be changed later in code, while
     * the others are filled by reflection, as Gson does.
     */
    constructor(): super() {
        name = null
        score = null
        title = null
        image = null
        isSelected = null
        wrapTags = null
    }

    val name: String?
    val score: Int?
    val title: String?
    var image: String?
    var isSelected: Boolean?
    @SerializedName("tags")
    private val wrapTags: Wrapper.WPrepaymentVoteContentTags?

    val tags: List<PrepaymentVoteContentTag>? get() = wrapTags?.tags

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeValue(score)
        dest.writeString(title)
        dest.writeString(image)
        dest.writeValue(isSelected)
        // Only the tag list is written; the Parcel constructor builds the wrapper again around it.
        dest.writeList(wrapTags?.tags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrepaymentReviewVoteContent> {

        override fun createFromParcel(parcel: Parcel): PrepaymentReviewVoteContent {
            return PrepaymentReviewVoteContent(parcel)
        }

        override fun newArray(size: Int): Array<PrepaymentReviewVoteContent?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Here the order is reversed: own fields first, then the base part through super.writeToParcel
     * and readFromParcel.
     */
    data class PrepaymentVoteContentTag(
        val text: String?,
        var isSelected: Boolean?
    ) : Model() {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        ) {
            readFromParcel(parcel)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(text)
            dest.writeValue(isSelected)
            super.writeToParcel(dest, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PrepaymentVoteContentTag> {

            override fun createFromParcel(parcel: Parcel): PrepaymentVoteContentTag {
                return PrepaymentVoteContentTag(parcel)
            }

            override fun newArray(size: Int): Array<PrepaymentVoteContentTag?> {
                return arrayOfNulls(size)
            }
        }
    }
}
