/*
 * An account user with profile, event-consent and block settings. It can be built empty, from an
 * id, from JSON (with the identity under the "identity" key), or from a Parcel. Parcelling writes
 * a fixed subset of fields after the base class's part, and CREATOR reads them back in the same
 * order. cancelBlock() runs a callback set by outside code.
 */
package com.ixverel.beautyplastic.model.content.user

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.content.etc.ColorTextProperty
import java.util.Date

class User : Model, Parcelable {
    var name: String? = null
    var email: String? = null
    var level: Int = 0
    var image: String? = null
    var smallImage: String? = null
    var verified: Boolean = false
    var old: Boolean = false

    var hasName: Boolean = false

    var isDeleted: Boolean = false
    var isChatBlocked: Boolean = false

    var isEvent: Boolean = false
    var eventUpdatedAt: String? = null
    var isEventPop: Boolean = false
    var eventPush: Boolean = false
    var eventSms: Boolean = false
    var eventEmail: Boolean = false
    var eventNight: Boolean = false
    var warningMessage: Boolean? = null

    var birth: Int? = null
    var gender: Int? = null
    var servicePreference: String? = null
    var createAt: Date? = null
    var pushUpdatedAt: Date? = null
    var smsUpdatedAt: Date? = null
    var emailUpdatedAt: Date? = null
    var nightUpdatedAt: Date? = null
    var phoneNumber : String? = null

    /**
     * The property's generated getWIdentity and setWIdentity would clash on the JVM with the
     * explicit functions of those names below. Its accessors are therefore renamed.
     */
    @SerializedName("identity")
    @get:JvmName("wIdentityValue") @set:JvmName("setWIdentityValue") var wIdentity: Wrapper.WIdentity? = null

    fun getIdentityColorText(): ColorTextProperty? = wIdentity?.identity

    fun getWIdentity(): Wrapper.WIdentity? = wIdentity

    /**
     * Set by whoever owns this user. cancelBlock() calls it with this user and does nothing when
     * it is unset.
     */
    var blockCancelHandler: ((User) -> Unit)? = null

    fun cancelBlock() {
        blockCancelHandler?.invoke(this)
    }

    var retim: String? = null

    constructor() {}

    constructor(id: String) : super(id) {}

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    fun setWIdentity(wIdentity: Wrapper.WIdentity?) {
        this.wIdentity = wIdentity
    }

    /**
     * Only the fields written here survive parcelling; birth, gender, the dates, identity, the
     * handler and retim come back at their defaults. Parcel reads are positional, so this order
     * must match the Parcel constructor exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(this.name)
        dest.writeString(this.email)
        dest.writeInt(this.level)
        dest.writeString(this.image)
        dest.writeString(this.smallImage)
        // Each boolean is written as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte((if (this.verified) 1 else 0).toByte())
        dest.writeByte((if (this.old) 1 else 0).toByte())
        dest.writeByte((if (this.hasName) 1 else 0).toByte())
        dest.writeByte((if (this.isDeleted) 1 else 0).toByte())
        dest.writeByte((if (this.isChatBlocked) 1 else 0).toByte())
        dest.writeByte((if (this.isEvent) 1 else 0).toByte())
        dest.writeString(this.eventUpdatedAt)
        dest.writeByte((if (this.isEventPop) 1 else 0).toByte())
        dest.writeByte((if (this.eventPush) 1 else 0).toByte())
        dest.writeByte((if (this.eventSms) 1 else 0).toByte())
        dest.writeByte((if (this.eventEmail) 1 else 0).toByte())
        dest.writeByte((if (this.eventNight) 1 else 0).toByte())
        dest.writeString(this.phoneNumber)
    }

    /**
     * Reads fields in the order writeToParcel writes them, starting with the base class's part
     * through super. A new field must be added at the same position in both methods.
     */
    private constructor(`in`: Parcel) : super(`in`) {
        this.name = `in`.readString()
        this.email = `in`.readString()
        this.level = `in`.readInt()
        this.image = `in`.readString()
        this.smallImage = `in`.readString()
        this.verified = `in`.readByte().toInt() != 0
        this.old = `in`.readByte().toInt() != 0
        this.hasName = `in`.readByte().toInt() != 0
        this.isDeleted = `in`.readByte().toInt() != 0
        this.isChatBlocked = `in`.readByte().toInt() != 0
        this.isEvent = `in`.readByte().toInt() != 0
        this.eventUpdatedAt = `in`.readString()
        this.isEventPop = `in`.readByte().toInt() != 0
        this.eventPush = `in`.readByte().toInt() != 0
        this.eventSms = `in`.readByte().toInt() != 0
        this.eventEmail = `in`.readByte().toInt() != 0
        this.eventNight = `in`.readByte().toInt() != 0
        this.phoneNumber = `in`.readString()
    }

    companion object {
        @JvmField
        public final val CREATOR = object : Parcelable.Creator<User> {
            override fun createFromParcel(`in`: Parcel): User {
                return User(`in`)
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls<User>(size)
            }
        }

        private const val PRITALIX_ADMIN_ID = "1"
    }

    /**
     * True only for a non-empty id equal to "1". For example, id "1" gives true, while null, "" or
     * "12" give false.
     */
    fun isAdmin() = !TextUtils.isEmpty(id) && PRITALIX_ADMIN_ID == id
}
