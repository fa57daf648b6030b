package com.pritalix.presentation.model.review.write

import android.os.Parcel
import android.os.Parcelable
import common.ContentItem

/**
 * 의사 정보 모델
 *
 * @property id 의사 ID
 * @property name 의사 이름
 * @property position 직급
 * @property specialties 전문 분야
 * @property hospitalName 병원 이름
 * @property profilePhotoUrl 프로필 사진 URL
 */
data class DoctorModel(
    val id: String,
    val name: String,
    val position: String?,
    val specialties: String?,
    val hospitalName: String?,
    val profilePhotoUrl: String?,
): ContentItem, Parcelable {
    /**
     * Field order must match writeToParcel. id and name are read with !!, so a parcel that holds
     * null in either slot throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Parcels carry no field names. A new field must be written and read at the same position, or
     * every later field shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(position)
        parcel.writeString(specialties)
        parcel.writeString(hospitalName)
        parcel.writeString(profilePhotoUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DoctorModel> {
        override fun createFromParcel(parcel: Parcel): DoctorModel {
            return DoctorModel(parcel)
        }

        override fun newArray(size: Int): Array<DoctorModel?> {
            return arrayOfNulls(size)
        }
    }
}
