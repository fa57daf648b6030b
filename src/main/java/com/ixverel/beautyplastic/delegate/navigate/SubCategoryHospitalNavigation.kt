package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.hospital.SubCategoryHospitalListActivity
import com.ixverel.beautyplastic.model.content.Category

/**
 * The service type goes by its enum name, which SubCategoryHospitalListActivity turns back with valueOf.
 */
internal class SubCategoryHospitalNavigation(
    private val type: AppServiceType.Type?,
    private val category: Category?,
    private val parentCategoryId: String?,
    private val subCategoryId: String?,
    private val sort: String?
) : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        return Intent(context, SubCategoryHospitalListActivity::class.java).apply {
            putExtra("service_type", type?.name)
            putExtra("category", category)
            putExtra("parent_category_id", parentCategoryId)
            putExtra("sub_category_id", subCategoryId)
            putExtra("sort", sort)
        }
    }
}
