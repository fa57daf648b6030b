package com.ixverel.beautyplastic.model.content.user

import android.os.Parcel
import android.os.Parcelable
import com.ixverel.beautyplastic.model.Model

data class UserMenu (
    val name: String? = null,
    val image: String? = null,
    val smallImage: String? = null,
    val userPostCount: Int? = null,
    val infoCount: Int? = null,
    val reviewCount: Int? = null,
    val scrapEventAskMemoCount: Int? = null,
    val talkCount: Int? = null,
    val postCount: Int? = null,
    val eventCount: Int? = null,
    val hospitalCount: Int? = null,
    val searchDoctorCount: Int? = null,
    val prepaymentEventPaymentCount: Int? = null,
    val prepaymentEventQuestionCount: Int? = null,
    val estimateCount: Int? = null,
    val couponCount: Int? = null,
    val askedCount: Int? = null,
    val doctorAskedCount: Int? = null,
    val onemindoctorCount: Int? = null,
    val isEventSurvey: Boolean? = null,
    val eventSurveyCount: Int? = null,
    val onsitePaymentCount: Int? = null,
    val discountVoucherCount: Int? = null,
    val eventAskMemoCount: Int? = null,
    val askCount: Int? = null,
    val couponBookCount: Int? = null
) : Model(), Parcelable {
    // Only the name, images and the base Model data are carried through a Parcel; the counts stay
    // null.
    private constructor(parcel: Parcel) : this(
            name = parcel.readString(),
            image = parcel.readString(),
            smallImage = parcel.readString()) {
        super.readFromParcel(parcel)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order must match the read order in the private constructor: name, image,
        // smallImage, then the base Model data.
        dest.writeString(name)
        dest.writeString(image)
        dest.writeString(smallImage)
        super.writeToParcel(dest, flags)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserMenu> = object : Parcelable.Creator<UserMenu> {
            override fun createFromParcel(parcel: Parcel): UserMenu {
                // Rebuilt objects carry only the three strings and the base Model data; every count
                // and isEventSurvey come back null.
                return UserMenu(parcel)
            }

            override fun newArray(size: Int): Array<UserMenu?> {
                return arrayOfNulls(size)
            }
        }
    }
}
