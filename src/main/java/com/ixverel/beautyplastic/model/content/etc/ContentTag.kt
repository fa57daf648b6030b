/*
 * A selectable tag model that reports selection changes through a callback and is passed between
 * Android components as a Parcelable. Equality and hash join the base Model result with the tag
 * text only, so writeComment, comment and selection never affect them. The parcel holds text,
 * writeComment, isSelected and then the base fields, and the Parcel constructor reads them back in
 * that same order.
 */
package com.ixverel.beautyplastic.model.content.etc

import android.os.Parcel
import android.os.Parcelable

import com.ixverel.beautyplastic.model.Model

data class ContentTag(
    val text: String?, // 태그 노출 텍스트
    private val writeComment: Boolean?, // 코멘트 작성 여부
    private var comment: String? = "", // 작성된 코멘트
) : Model() {

    var isSelectedHandler: ((selected: Boolean) -> Unit)? = null

    var isSelected: Boolean? = false
        set(value) {
            field = value
            // Fires on every assignment, even when the value is unchanged, and reports null as
            // false.
            isSelectedHandler?.invoke(value == true)
        }

    override fun equals(other: Any?): Boolean {
        return super.equals(other) && text == (other as? ContentTag)?.text
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        return result
    }

    constructor(source: Parcel) : this(
        source.readString(),
        source.readValue(Boolean::class.java.classLoader) as? Boolean,
    ) {
        isSelected = source.readValue(Boolean::class.java.classLoader) as? Boolean
        super.readFromParcel(source)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeValue(writeComment)
        dest.writeValue(isSelected)
        super.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ContentTag> {
        override fun createFromParcel(parcel: Parcel): ContentTag = ContentTag(parcel)

        override fun newArray(size: Int): Array<ContentTag?> = arrayOfNulls(size)
    }
}
