/*
 * Holds a toolbar's tabs, selected tab index and service type, and makes them Parcelable so they
 * can be saved and restored. Default values read AppServiceType.selectedTypeFlow at construction,
 * falling back to SURGERY. writeToParcel and ToolBarStateCreator must keep the same field order:
 * tab count, tab names, index, then service type name.
 */
package com.ixverel.beautyplastic.delegate

import android.os.Parcel
import android.os.Parcelable
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.manager.AppServiceType.Type

class AppServiceToolBarState(
    val currentTabs: List<Type> = Type.entries.filter {
        it == Type.SURGERY || it == Type.TREATMENTS
    },
    val selectedTabIndex: Int = currentTabs.indexOf(AppServiceType.selectedTypeFlow.value ?: Type.SURGERY),
    val currentServiceType: Type = AppServiceType.selectedTypeFlow.value ?: Type.SURGERY
): Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AppServiceToolBarState> = ToolBarStateCreator()
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppServiceToolBarState) return false
        if (currentTabs != other.currentTabs) return false
        // Int.hashCode is the value itself, so this compares the two indices directly.
        if (selectedTabIndex.hashCode() != other.selectedTabIndex.hashCode()) return false
        if (currentServiceType != other.currentServiceType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = currentTabs.hashCode()
        result = 31 * result + selectedTabIndex.hashCode()
        result = 31 * result + currentServiceType.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppServiceToolBarState(currentTabs=$currentTabs, selectedTabIndex=$selectedTabIndex, currentServiceType=$currentServiceType)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(currentTabs.size)
        var i = 0
        // The comparison happens before the increment, so i - 1 runs from 0 to size - 1; for size
        // 2 it writes indices 0 and 1.
        while (i++ < currentTabs.size) {
            dest.writeString(currentTabs[i - 1].name)
        }
        dest.writeInt(selectedTabIndex)
        dest.writeString(currentServiceType.name)
    }

    class ToolBarStateCreator : Parcelable.Creator<AppServiceToolBarState> {
        override fun createFromParcel(parcel: Parcel): AppServiceToolBarState {
            val size = parcel.readInt()
            val tabs = ArrayList<Type>(size)
            var i = 0
            while (i != size) {
                // valueOf throws if a stored name matches no current constant, and !! throws on a
                // null string.
                tabs.add(Type.valueOf(parcel.readString()!!))
                i++
            }
            val selectedTabIndex = parcel.readInt()
            val serviceType = Type.valueOf(parcel.readString()!!)
            // All three fields are passed explicitly, so no defaults read selectedTypeFlow during
            // restore.
            return AppServiceToolBarState(tabs, selectedTabIndex, serviceType)
        }

        override fun newArray(size: Int): Array<AppServiceToolBarState?> {
            return arrayOfNulls(size)
        }
    }
}
