/*
 * Extends Category with a flag marking the anonymous talk category, and carries that flag through
 * Parcelable after the superclass fields.
 */
package com.ixverel.beautyplastic.model.content.talk

import android.os.Parcel
import android.os.Parcelable

import com.ixverel.beautyplastic.model.content.Category

class TalkCategory : Category {
    var anonymous: Boolean = false

    constructor() : super()

    constructor(id: String) : super(id) {
        // The flag comes only from the id here: "73" gives true, any other id false.
        anonymous = id == ANONYMOUS_ID
    }

    constructor(model: TalkCategory) : super(model) {
        anonymous = model.anonymous
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Written as one byte after the superclass fields; the Parcel constructor must read it in
        // the same position.
        dest.writeByte(if (anonymous) 1 else 0)
    }

    private constructor(parcel: Parcel) : super(parcel) {
        // Any nonzero byte reads as true.
        anonymous = parcel.readByte() != 0.toByte()
    }

    companion object {
        const val SURGERY_TALKS_ID = "stalks"
        const val POPULAR_ID = "popular"
        const val ANONYMOUS_ID = "73"
        const val QNA_CATEGORY_ID = "74"

        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<TalkCategory> {
            override fun createFromParcel(parcel: Parcel) = TalkCategory(parcel)
            override fun newArray(size: Int) = arrayOfNulls<TalkCategory>(size)
        }
    }

    /**
     * Some ids repeat the constants above: ANONYMOUS uses ANONYMOUS_ID, DOCTOR_QNA uses
     * QNA_CATEGORY_ID, and POPULAR uses POPULAR_ID, so changing one side breaks the match.
     */
    enum class TalkCategoryType(val id: String, val title: String, val ublCategory: String) {
        RECENT("recent", "실시간", "recent"),
        POPULAR("popular", "BEST", "popular"),
        SURGERY("79", "성형", "surgery"),
        TREATMENTS("71", "쁘띠/피부", "treatments"),
        DAILY("72", "일상", "daily"),
        ANONYMOUS("73", "익명", "anonymous"),
        DOCTOR_QNA("74", "의사Q&A", "doctor_qna")
    }
}
