/*
 * Holds one hospital ad as parsed by Gson and carries it between components as a Parcelable. Click
 * and popup behaviour is not part of the data: owners set onClickEventHandler and popupHandler
 * after creation. The lambdas from getOnClickHandler and getPopupAction read those handlers only
 * when invoked, so handlers set later still take effect. setWideType chooses which carousel
 * component composeContent draws.
 */
package com.ixverel.beautyplastic.model.content.category

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.component.item.CategoryAdCarouselLargeItemComponent
import com.ixverel.beautyplastic.compose.component.item.CategoryAdCarouselSmallItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import resources.LayoutIds

data class CategoryAdHospitalCell(
    val title: String,
    val description: String,
    @SerializedName("bg_image") val backgroundImage: String,
    @SerializedName("logo_image") val logoImage: String,
    @get:JvmName("regionValue") val region: String,
    @SerializedName("hospital_name") val hospitalName: String,
    @SerializedName("is_ad") var isAd: Boolean,
    val content: Event,
) : Model(), ModelLayoutBindable, ModelDataBindable, Parcelable, ModelComposable,
    CategoryAdHospitalCellModelGettable {
    /**
     * These three properties and isWideType sit outside the constructor, so they are left out of
     * equals, hashCode, copy and the parcel. A cell rebuilt by CREATOR or by copy has them null or
     * false.
     */
    var onClickEventHandler: ((CategoryAdHospitalCell, Context) -> Unit)? = null
    var popupHandler: ((CategoryAdHospitalCell) -> Unit)? = null
    var category: String? = null

    private var isWideType: Boolean = false

    fun setWideType(isWide: Boolean) {
        isWideType = isWide
    }

    @Composable
    override fun composeContent() {
        // Wide cells use the small carousel item, and all other cells use the large one.
        if (isWideType) {
            CategoryAdCarouselSmallItemComponent(modelGettable = this)
        } else {
            CategoryAdCarouselLargeItemComponent(modelGettable = this)
        }
    }

    override fun getLayoutId(): Int? {
        return LayoutIds.adHospitalCell
    }

    /**
     * The returned lambda is never null, but invoking it does nothing while onClickEventHandler is
     * unset.
     */
    override fun getOnClickHandler(): ((Context) -> Unit)? {
        return { onClick(it) }
    }

    override fun bindData(
        context: Context,
        viewModel: ActionViewModel,
    ) {
    }

    override fun GetTitle(): String = title

    override fun GetDescription(): String = description

    override fun GetBackgroundImage(): String = backgroundImage

    override fun GetLogoImage(): String = logoImage

    override fun GetIsAdBadge(): Boolean = isAd

    override fun getRegion(): String {
        return region
    }

    override fun GetHospitalName(): String = hospitalName

    override fun getPopupAction(): () -> Unit = { onPopupClick() }

    private fun onClick(context: Context) {
        // Copied to a local because a mutable property cannot be smart-cast to non-null.
        val handler = onClickEventHandler
        if (
            handler != null
        ) {
            handler.invoke(this, context)
        }
    }

    private fun onPopupClick() {
        popupHandler?.invoke(this)
    }

    /**
     * Field order here must match the reads in createFromParcel exactly, and isAd travels as 1 or
     * 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(backgroundImage)
        dest.writeString(logoImage)
        dest.writeString(region)
        dest.writeString(hospitalName)
        dest.writeInt(if (isAd) 1 else 0)
        dest.writeParcelable(content, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that the Android parcel system finds it as the class's static CREATOR
     * field.
     */
    companion object CREATOR : Parcelable.Creator<CategoryAdHospitalCell> {
        override fun createFromParcel(parcel: Parcel): CategoryAdHospitalCell {
            // Each readString()!! throws if a null string comes back, and readInt() != 0 turns any
            // nonzero value into true. Event is loaded with this class's class loader.
            return CategoryAdHospitalCell(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readParcelable<Event>(
                    CategoryAdHospitalCell::class.java.classLoader,
                )!!,
            )
        }

        override fun newArray(size: Int): Array<CategoryAdHospitalCell?> {
            return arrayOfNulls(size)
        }
    }
}
