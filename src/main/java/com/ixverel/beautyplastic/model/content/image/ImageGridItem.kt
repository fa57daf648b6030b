/*
 * Extends Image with a name, a surgery time and two blur flags for grid entries. imageBlur is
 * fixed at construction, while isImageBlur is the state that can change: its setter reports each
 * new value to isImageBlurHandler, with null reported as false. Parcelling appends the four extra
 * fields after everything Image writes.
 */
package com.ixverel.beautyplastic.model.content.image

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.ixverel.beautyplastic.model.content.review.ReviewImageBlur

class ImageGridItem : Image, ReviewImageBlur, Parcelable {

    var isImageBlur: Boolean? = null
        set(value) {
            field = value
            isImageBlurHandler?.invoke(value == true)
        }

    var isImageBlurHandler: ((Boolean) -> Unit)? = null

    override fun getIsImageBlur(): Boolean? = isImageBlur

    override fun setIsImageBlur(isImageBlur: Boolean?) {
        this.isImageBlur = isImageBlur
    }

    override fun setIsImageBlurHandler(isImageBlurHandler: ((Boolean) -> Unit)?) {
        this.isImageBlurHandler = isImageBlurHandler
    }

    @JvmField
    var name: String? = null

    @JvmField
    var surgeryTime: String? = null

    @JvmField
    val imageBlur: Boolean?

    override fun getImageBlur(): Boolean? = imageBlur

    /**
     * Every public constructor ends here, so imageBlur starts false and isImageBlur copies it; the
     * handler is still null at that point, so no callback fires. surgery goes through fromType, so
     * 1 gives AFTER and 5 gives null.
     */
    private constructor(
        id: String? = null,
        type: String? = null,
        image: String? = null,
        smallImage: String? = null,
        uri: Uri? = null,
        surgery: Int? = null
    ) : super(id) {
        this.type = type
        this.image = image
        this.smallImage = smallImage
        imageUri = uri
        this.surgery = Image.SurgeryType.fromType(surgery)
        imageBlur = false
        isImageBlur = imageBlur
    }

    constructor() : this(null, null, null, null, null, null)

    constructor(uri: Uri, surgery: Int) : this(null, null, null, null, uri, surgery)

    constructor(id: String?) : this(id, null, null, null, null, null)

    /**
     * Image's Parcel constructor reads first, then these fields in the order writeToParcel writes
     * them.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        name = parcel.readString()
        surgeryTime = parcel.readString()
        imageBlur = parcel.readByte() == 1.toByte()
        isImageBlur = parcel.readByte() == 1.toByte()
    }

    /**
     * Adds the type string to Image's comparison; hashCode folds in the same field.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other) && type == (other as? ImageGridItem)?.type
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeString(surgeryTime)
        // Each flag is stored as one byte, so a null flag is written as 0 and reads back as false.
        dest.writeByte(if (imageBlur == true) 1 else 0)
        dest.writeByte(if (isImageBlur == true) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageGridItem> = object : Parcelable.Creator<ImageGridItem> {
            override fun createFromParcel(parcel: Parcel): ImageGridItem = ImageGridItem(parcel)

            override fun newArray(size: Int): Array<ImageGridItem?> = arrayOfNulls(size)
        }
    }
}
