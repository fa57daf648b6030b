/*
 * Requests a bottom sheet showing one target CategoryAdHospitalCell beside the other hospitals, as
 * a BottomDialog side effect, with its title, subtitle, category and from value.
 */
package app.request

import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospitalCell

data class CategoryAdHospitalBottomSheetDialog(
    val targetHospital: CategoryAdHospitalCell,
    val otherHospitals: List<CategoryAdHospitalCell>,
    val title: String,
    val subtitle: String,
    val category: String,
    val from: String
) : SideEffect.BottomDialog()
