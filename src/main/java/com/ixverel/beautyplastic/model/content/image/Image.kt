/*
 * Holds one content image entry: a remote image and its small version, or a local Uri, along with
 * a surgery stage, a main flag and an order. The type string inherited from Model picks both the
 * layout id and the Compose component, so those two switches must stay in step. isShowFull can be
 * observed: setting it pushes the new value to the handler installed with setShowFullHandler, and
 * isFullImageShown reads it back. Instances cross process boundaries through the Parcel
 * constructor and writeToParcel, which must handle the fields in the same order.
 */
package com.ixverel.beautyplastic.model.content.image

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import app.resources3.LayoutIds2
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.component.item.ImageFullItemComponent
import com.ixverel.beautyplastic.compose.component.item.ImageItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelLayoutBindable

open class Image : Model, ModelLayoutBindable, ModelComposable, ImageGettable {

    @JvmField
    var image: String? = null

    @JvmField
    var smallImage: String? = null

    @JvmField
    var surgery: SurgeryType? = null

    @JvmField
    var isMain: Boolean? = null

    @JvmField
    var order: Int? = null

    var imageUri: Uri? = null

    /**
     * Receives each new isShowFull value; while it is null, changes go unreported.
     */
    private var showFullHandler: ((Boolean) -> Unit)? = null

    // Every change of the full-view state is reported to the handler
    var isShowFull: Boolean = true
        set(value) {
            field = value
            showFullHandler?.invoke(value)
        }

    var isShowMoreText: Boolean = false

    override val isFullImageShown: Boolean
        get() = isShowFull

    constructor() : super()

    /**
     * Keeps only the Uri; image and smallImage stay null.
     */
    constructor(uri: Uri?) : this() {
        imageUri = uri
    }

    constructor(id: String?) : super(id)

    constructor(id: String?, scheme: String?) : super(id, scheme)

    /**
     * Reads the Model part first, then each field in exactly the order writeToParcel writes it;
     * surgery comes back through SurgeryType.fromType, so an unknown or null number becomes null.
     */
    protected constructor(parcel: Parcel) : super(parcel) {
        image = parcel.readString()
        smallImage = parcel.readString()
        surgery = SurgeryType.fromType(parcel.readValue(Int::class.java.classLoader) as? Int)
        isMain = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        order = parcel.readValue(Int::class.java.classLoader) as? Int
        imageUri = parcel.readString()?.let { Uri.parse(it) }
    }

    fun setShowFullHandler(handler: ((Boolean) -> Unit)?) {
        showFullHandler = handler
    }

    override fun getLayoutId(): Int? {
        // An unknown or null type falls back to the empty view layout instead of returning null.
        return when (type) {
            "raw.image" -> LayoutIds2.rawImage
            "raw.image.full" -> LayoutIds2.rawImageFull
            else -> LayoutIds2.emptyView
        }
    }

    override fun GetContentImage() = image.orEmpty()

    @Composable
    override fun ComposeModel() {
        // Any other type draws nothing here, while getLayoutId still returns the empty view for
        // it.
        when (type) {
            "raw.image.full" -> ImageFullItemComponent(this)
            "raw.image" -> ImageItemComponent(this)
        }
    }

    /**
     * Equal only when Model equality holds and image and smallImage match; surgery, isMain, order
     * and imageUri are not compared.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other) &&
            image == (other as? Image)?.image &&
            smallImage == (other as? Image)?.smallImage
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (smallImage?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(image)
        dest.writeString(smallImage)
        // Writing these as boxed values lets null survive the round trip, since the reader uses
        // readValue.
        dest.writeValue(surgery?.type)
        dest.writeValue(isMain)
        dest.writeValue(order)
        dest.writeString(imageUri?.toString())
    }

    override fun describeContents(): Int = 0

    enum class SurgeryType(val type: Int?) {
        @SerializedName("0")
        BEFORE(0),

        @SerializedName("1")
        AFTER(1);

        companion object {
            /**
             * 0 gives BEFORE, 1 gives AFTER, and anything else, null included, gives null.
             */
            fun fromType(type: Int?): SurgeryType? {
                return when (type) {
                    BEFORE.type -> BEFORE
                    AFTER.type -> AFTER
                    else -> null
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image = Image(parcel)

            override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
        }
    }
}
