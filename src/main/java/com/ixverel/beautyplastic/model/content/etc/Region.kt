/*
 * Models a region entry that can travel through a Parcel, be drawn in Compose or be bound to an
 * XML layout. The type string inherited from Model picks the cell. composeContent and getLayoutId
 * both switch on that type. bindData only stores a click handler, which later either opens the
 * region's scheme and logs the click or shows a favorite-region bottom sheet. writeToParcel and
 * the Parcel constructor must use the same field order, with Model's own state written and read
 * after Region's fields.
 */
package com.ixverel.beautyplastic.model.content.etc

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.CurrentRegionCallOutItemComponent
import com.ixverel.beautyplastic.compose.component.item.CurrentRegionCategoryListItemComponent
import com.ixverel.beautyplastic.compose.component.item.RegionCategoryListItemComponent
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.content.category.CategoryBadge
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.region.RegionGroupFilter
import sideeffects.FavoriteRegionSideEffect
import navigation.openScheme

data class Region(
    val name: String?,
    val destination: Destination?,
    val infoText: String?,
    val isFavorite: Boolean?,
    val badge : CategoryBadge?,
    val imageUrl : String? = null,
    val isCurrentRegion: Boolean = false
) : Model(), ModelLayoutBindable, ModelDataBindable, ModelComposable {

    /**
     * Builds a region from just an id and a name. Every other nullable field stays null and
     * isCurrentRegion stays false.
     */
    constructor(id : String?, name: String?) : this(name, null, null, null, null) {
        this.id = id
    }

    /**
     * This is the position used in click tracking, sent as index + 1 (index 0 is logged as 1). It
     * is not written to the Parcel, so a parceled copy starts again at 0.
     */
    var index: Int = 0

    /**
     * Each entry's string is compared against the inherited type to choose the Compose component,
     * the layout and the click behavior.
     */
    enum class ModelType(val type: String) {
        CELL_CURRENT_REGION_CALLOUT("current_region_callout.cell"),
        CELL_CURRENT_REGION_CIRCLE("current_region.circle.cell"),
        CELL_REGION_CIRCLE("region.circle.cell");

        companion object {
            fun getAllTypes(): List<String> {
                return values().map { it.type }
            }
        }
    }


    /**
     * Holds a destination name. It parcels the name first and then Model's state, which the Parcel
     * constructor reads back in that same order.
     */
    data class Destination(val name: String?) : Model() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Destination> =
                object : Parcelable.Creator<Destination> {
                    override fun createFromParcel(parcel: Parcel): Destination {
                        return Destination(parcel)
                    }

                    override fun newArray(size: Int): Array<Destination?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        constructor(parcel: Parcel) : this(
           parcel.readString()
        ) {
            // Model's state is read only after the name, matching the order writeToParcel uses.
            this.readFromParcel(parcel)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            super.writeToParcel(dest, flags)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null isFavorite was written
     * as 0, so it comes back as false, not null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(Destination::class.java.classLoader),
        parcel.readString(),
        parcel.readInt() == 1,
        parcel.readParcelable(CategoryBadge::class.java.classLoader),
        parcel.readString(),
        parcel.readInt() == 1
    ) {
        readFromParcel(parcel)
    }

    fun getDestinationId(): String? {
        // Falls back to this region's own id when there is no destination or its id is null or
        // empty.
        return destination?.id?.takeIf { it.isNotEmpty() } ?: id
    }

    @Composable
    override fun composeContent() {
        // A type matching none of the three entries, including null, draws nothing.
        when(type) {
            ModelType.CELL_CURRENT_REGION_CALLOUT.type -> {
                CurrentRegionCallOutItemComponent()
            }
            ModelType.CELL_CURRENT_REGION_CIRCLE.type -> {
                CurrentRegionCategoryListItemComponent(this)
            }
            ModelType.CELL_REGION_CIRCLE.type -> {
                RegionCategoryListItemComponent(this)
            }
        }
    }

    override fun getLayoutId(): Int? {
        // Every type other than the two listed, including CELL_CURRENT_REGION_CALLOUT and a null
        // type, gets region_callout_cell.
        return when (type) {
            ModelType.CELL_REGION_CIRCLE.type, ModelType.CELL_CURRENT_REGION_CIRCLE.type -> {
                R.layout.region_circle_cell
            }
            else -> R.layout.region_callout_cell
        }
    }

    @Composable
    override fun composeViewControlledModel(controlledBlock: ComposeBlock) {
        super<ModelComposable>.composeViewControlledModel(controlledBlock)
    }

    override fun bindData(
        context: Context,
        viewModel: ActionViewModel
    ) {
        // Nothing runs here. The handler reads type and scheme only when it is invoked, so it uses
        // their values at click time.
        detailHandler = { bindModelData(viewModel) }
    }

    // Circle cells open the region's scheme; other cells show the favorite-region picker.
    private fun bindModelData(viewModel: ActionViewModel) {
        if (type == ModelType.CELL_REGION_CIRCLE.type) {
            val scheme = scheme
            openScheme(viewModel, scheme)
            // Only SURGERY and TREATMENTS map to their tab titles; any other service type sends a
            // null filter title.
            val filterTitle = when(this.appServiceType) {
                AppServiceType.Type.SURGERY -> {
                    AppServiceType.Type.SURGERY.tabTitle
                }
                AppServiceType.Type.TREATMENTS -> {
                    AppServiceType.Type.TREATMENTS.tabTitle
                }
                else -> {
                    null
                }
            }
            // Newlines are stripped from the name, so "A\nB" is logged as "AB".
            EventTracker.trackRegionClick(name?.replace("\n", ""), filterTitle, index + 1, "내 관심 지역 이벤트 보기")
        } else {
            Log.e("Region.bindModelData", "================>")
            // The callback copies the chosen filters into a new ArrayList and passes them to a
            // freshly created RegionGroupFilter.
            val selection = FavoriteRegionSideEffect({ filters ->
                val fragment = RegionGroupFilter()
                fragment.fetchRegionGroups(ArrayList(filters), null)
            }, "CFD_FavoriteRegion")
            viewModel.showBottomDialog(selection)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeParcelable(destination, flags)
        parcel.writeString(infoText)
        parcel.writeInt((if(isFavorite == true) 1 else 0))
        parcel.writeParcelable(badge, flags)
        parcel.writeString(imageUrl)
        parcel.writeInt((if(isCurrentRegion) 1 else 0))
        // Model's state goes last so the Parcel constructor's readFromParcel, which runs after the
        // field reads, lines up with it.
        super.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Region> = object : Parcelable.Creator<Region> {
            override fun createFromParcel(parcel: Parcel): Region {
                return Region(parcel)
            }

            override fun newArray(size: Int): Array<Region?> {
                return arrayOfNulls(size)
            }
        }

        const val CURRENT_REGION_ID = "current_region"
        const val REGION_ALL = "0"
    }
}
