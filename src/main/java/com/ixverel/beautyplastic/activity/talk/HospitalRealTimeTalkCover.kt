/*
 * Holds what a hospital real-time talk cover shows: hospital name, banner image, review count, a
 * re-enter flag and an info type. Gson fills it from JSON, and it can travel through a Parcel.
 * writeToParcel writes this class's five fields and then Model's own fields, and the Parcel
 * constructor reads them back in that same order. InfoType maps a few source keys to a question
 * category.
 */
package com.ixverel.beautyplastic.activity.talk

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.Model

data class HospitalRealTimeTalkCover(
    val hospitalName: String?,
    val hospitalBannerImage: String?,
    @SerializedName("hospital_real_reviews") val hospitalRealReviewsCount: Int?,
    val isReEnter: Boolean?,
    val infoType: InfoType?
) : Parcelable, Model() {

  /**
   * Reads two strings, then two values via readValue so a null Int or Boolean survives, then the
   * enum by name.
   */
  constructor(
      parcel: Parcel
  ) : this(
      parcel.readString(),
      parcel.readString(),
      parcel.readValue(Int::class.java.classLoader) as? Int,
      parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
      parcel.readString()?.let { InfoType.valueOf(it) }) {
    // Model's own fields follow this class's fields in the parcel.
    readFromParcel(parcel)
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(hospitalName)
    dest.writeString(hospitalBannerImage)
    dest.writeValue(hospitalRealReviewsCount)
    dest.writeValue(isReEnter)
    // The enum is stored by name, so reordering the constants keeps old parcels readable, but
    // renaming one does not.
    dest.writeString(infoType?.name)
    super.writeToParcel(dest, flags)
  }

  override fun describeContents(): Int = 0

  /**
   * Each constant's type string matches its SerializedName value, so Gson and the type property
   * agree.
   */
  enum class InfoType(val type: String, val amplitudeEventName: String) {
    @SerializedName("review_write") REVIEW_WRITE("review_write", "성형후기질문"),
    @SerializedName("event_ask_memo_write")
    EVENT_ASK_MEMO_WRITE("event_ask_memo_write", "상담후기질문"),
    @SerializedName("search") SEARCH("search", "궁금증질문");

    companion object {
      /**
       * Maps source keys rather than type strings: for example "review.cell" gives REVIEW_WRITE,
       * while "search", null or any other value gives null.
       */
      fun of(type: String?): InfoType? {
        return when (type) {
          "review.detail" -> REVIEW_WRITE
          "review.cell" -> REVIEW_WRITE
          "event_ask_memo.detail" -> EVENT_ASK_MEMO_WRITE
          "event_ask_memo.cell" -> EVENT_ASK_MEMO_WRITE
          "reply" -> SEARCH
          else -> null
        }
      }
    }
  }

  /**
   * Android uses this CREATOR to rebuild instances from a Parcel; newArray returns an array filled
   * with nulls.
   */
  companion object CREATOR : Parcelable.Creator<HospitalRealTimeTalkCover> {
    override fun createFromParcel(parcel: Parcel): HospitalRealTimeTalkCover {
      return HospitalRealTimeTalkCover(parcel)
    }

    override fun newArray(size: Int): Array<HospitalRealTimeTalkCover?> {
      return arrayOfNulls(size)
    }
  }
}
