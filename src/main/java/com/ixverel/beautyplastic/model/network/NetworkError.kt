/*
 * Carries a server error's message, status code, error type and optional popup so it can be passed
 * through an Android Parcel. Reading happens only through the protected parcel constructor, which
 * the CREATOR calls. writeToParcel must write the fields in the same order that constructor reads
 * them.
 */
package com.ixverel.beautyplastic.model.network

import android.os.Parcel
import android.os.Parcelable
import com.pritalix.android.ui.model.NetworkPopup

open class NetworkError : Parcelable {
    @JvmField
    var message: String? = null
    @JvmField
    var statusCode: Int? = null
    @JvmField
    var errorType: String? = null
    @JvmField
    var popup: NetworkPopup? = null

    protected constructor(`in`: Parcel) {
        message = `in`.readString()
        // The value is read as a plain Int, so it is never null after unparcelling.
        statusCode = `in`.readInt()
        errorType = `in`.readString()
        popup = `in`.readParcelable(NetworkPopup::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(message)
        // A null status code is written as 0, so after a round trip it reads back as 0, not null.
        dest.writeInt(statusCode ?: 0)
        dest.writeString(errorType)
        // The popup is written along with its class name. The reading side resolves that class
        // with NetworkPopup's class loader.
        dest.writeParcelable(popup, flags)
    }

    companion object {
        const val EXTRA_NETWORK_ERROR = "extra.network.error"

        @JvmField
        val CREATOR: Parcelable.Creator<NetworkError> =
            object : Parcelable.Creator<NetworkError> {
                override fun createFromParcel(`in`: Parcel): NetworkError? {
                    return NetworkError(`in`)
                }

                override fun newArray(size: Int): Array<NetworkError?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
