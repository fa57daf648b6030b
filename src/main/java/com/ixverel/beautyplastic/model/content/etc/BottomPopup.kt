/*
 * A bottom popup model with a title, a subtitle, an optional image and up to two buttons, made
 * Parcelable by hand. Each class writes its own fields first and then calls the base Model writer.
 * Its parcel constructor reads the same fields in the same order and then hands the rest of the
 * parcel to readFromParcel, so the write and read sides must stay in step whenever a field is
 * added.
 */
package com.ixverel.beautyplastic.model.content.etc

import android.os.Parcel
import android.os.Parcelable
import com.ixverel.beautyplastic.model.Model

data class BottomPopup(val title: String?, val subTitle: String?, val image: String? = null,
                       val ok: BottomPopupButton?, val no: BottomPopupButton? = null) : Model() {

    /**
     * The read order must match writeToParcel: three strings, then the ok and no buttons, then the
     * base Model fields through readFromParcel.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readParcelable(BottomPopupButton::class.java.classLoader),
            parcel.readParcelable(BottomPopupButton::class.java.classLoader)) {
        readFromParcel(parcel)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subTitle)
        dest.writeString(image)
        dest.writeParcelable(ok, flags)
        dest.writeParcelable(no, flags)
        // Base fields go last, after the popup's own fields, which is where the parcel constructor
        // expects to find them.
        super.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A button carrying only its label, parcelled the same way: the text first, then the base
     * Model fields.
     */
    data class BottomPopupButton(val text: String?) : Model() {

        constructor(parcel: Parcel) : this(parcel.readString()) {
            readFromParcel(parcel)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(text)
            super.writeToParcel(dest, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BottomPopupButton> {
            override fun createFromParcel(parcel: Parcel): BottomPopupButton {
                return BottomPopupButton(parcel)
            }

            override fun newArray(size: Int): Array<BottomPopupButton?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Named CREATOR so that the Android Parcelable machinery finds it as the class's static
     * CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<BottomPopup> {
        override fun createFromParcel(parcel: Parcel): BottomPopup {
            return BottomPopup(parcel)
        }

        override fun newArray(size: Int): Array<BottomPopup?> {
            return arrayOfNulls(size)
        }
    }
}
