/*
 * Holds a user's profile, notification settings and timestamps, and moves them between Android
 * components through a hand-written Parcelable implementation. writeToParcel writes every property
 * in constructor order, and Creator.createFromParcel reads them back in that same order. Booleans
 * travel as 1 or 0 ints. The nullable Boolean, Int and IdentityWrapper values are preceded by a
 * presence int. The last three overrides give the nickname and thumbnail accessors an empty-string
 * fallback.
 */
package com.pritalix.android.data.user

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.pritalix.android.data.Model
import com.pritalix.android.data.PostUserProfileGettable
import com.pritalix.android.data.common.IdentityWrapper
import com.pritalix.com.core.ui.component.block.BlindMineGettable
import com.pritalix.com.core.ui.component.block.DateTimeGettable
import com.pritalix.com.core.ui.component.block.NicknameGettable
import java.util.Date

/**
 * Creator passes its reads to this constructor by position, so adding, removing or reordering
 * parameters must be matched in both createFromParcel and writeToParcel.
 */
data class User(
    val id: String?,
    val type: String?,
    val scheme: String?,
    val name: String? = null,
    val email: String? = null,
    val level: Int = 0,
    val image: String? = null,
    val smallImage: String? = null,
    val verified: Boolean = false,
    val old: Boolean = false,
    val hasName: Boolean = false,
    val isDeleted: Boolean = false,
    val isChatBlocked: Boolean = false,
    val isEvent: Boolean = false,
    val eventUpdatedAt: String? = null,
    val isEventPop: Boolean = false,
    val eventPush: Boolean = false,
    val eventSms: Boolean = false,
    val eventEmail: Boolean = false,
    val eventNight: Boolean = false,
    val pushUpdatedAt: Date? = null,
    val smsUpdatedAt: Date? = null,
    val emailUpdatedAt: Date? = null,
    val nightUpdatedAt: Date? = null,
    val createdAt: Date? = null,
    val phoneNumber: String? = null,
    val warningMessage: Boolean? = null,
    val gender: Int? = null,
    val birth: Int? = null,
    val retim: String? = null,
    val wIdentity: IdentityWrapper? = null,
    val servicePreference: String? = null
) : Model, Parcelable,
    UserGettable,
    NicknameGettable,
    DateTimeGettable,
    BlindMineGettable,
    PostUserProfileGettable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = Creator()
    }

    /**
     * Each read consumes the next value in the order writeToParcel produced. A single skipped or
     * extra read shifts every later field onto the wrong data.
     */
    class Creator : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // Nullable values are preceded by a presence flag (0 = null)
            return User(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<IdentityWrapper>().createFromParcel(parcel),
                parcel.readString(),
            )
        }

        /**
         * The array starts with every slot null, which the nullable element type allows.
         */
        override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
    }

    /**
     * Zero means the parcel carries no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order here must mirror the argument order in createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
        dest.writeString(scheme)
        dest.writeString(name)
        dest.writeString(email)
        dest.writeInt(level)
        dest.writeString(image)
        dest.writeString(smallImage)
        // A Boolean is written as 1 or 0, and the reader turns it back with != 0.
        dest.writeInt((if (verified) 1 else 0))
        dest.writeInt((if (old) 1 else 0))
        dest.writeInt((if (hasName) 1 else 0))
        dest.writeInt((if (isDeleted) 1 else 0))
        dest.writeInt((if (isChatBlocked) 1 else 0))
        dest.writeInt((if (isEvent) 1 else 0))
        dest.writeString(eventUpdatedAt)
        dest.writeInt((if (isEventPop) 1 else 0))
        dest.writeInt((if (eventPush) 1 else 0))
        dest.writeInt((if (eventSms) 1 else 0))
        dest.writeInt((if (eventEmail) 1 else 0))
        dest.writeInt((if (eventNight) 1 else 0))
        // Dates go through Java serialization. readSerializable on the other side is cast back to
        // a nullable Date.
        dest.writeSerializable(pushUpdatedAt)
        dest.writeSerializable(smsUpdatedAt)
        dest.writeSerializable(emailUpdatedAt)
        dest.writeSerializable(nightUpdatedAt)
        dest.writeSerializable(createdAt)
        dest.writeString(phoneNumber)
        // For a non-null warningMessage of true, the parcel gets 1 and then 1. For null it gets
        // only 0, and the reader stops after that flag.
        dest.writeInt(if (null == warningMessage) 0 else 1)
        warningMessage?.let {
            dest.writeInt((if (it) 1 else 0))
        }
        // For gender 2, the parcel gets 1 and then 2, and the reader returns 2. For null it gets
        // only 0.
        dest.writeInt(if (null == gender) 0 else 1)
        gender?.let {
            dest.writeInt(it)
        }
        dest.writeInt(if (null == birth) 0 else 1)
        birth?.let {
            dest.writeInt(it)
        }
        dest.writeString(retim)
        // The wrapper's own fields are written inline right after the flag, using the same flags.
        // The reader rebuilds them with parcelableCreator only when the flag is non-zero.
        dest.writeInt(if (null == wIdentity) 0 else 1)
        wIdentity?.let {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(servicePreference)
    }

    /**
     * A null name is returned as an empty string, so callers of this accessor never receive null.
     */
    override fun GetNickname(): String = name ?: ""

    /**
     * A null smallImage is likewise returned as an empty string.
     */
    override fun GetProfileImageThumbnail(): String = smallImage ?: ""

    /**
     * Unlike the two accessors above, this passes scheme through unchanged, including null.
     */
    override fun GetScheme(): String? = scheme

}
