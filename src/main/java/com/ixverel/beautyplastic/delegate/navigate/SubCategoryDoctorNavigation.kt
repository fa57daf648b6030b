package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.hospital.SubCategoryDoctorListActivity
import com.ixverel.beautyplastic.model.content.Category

/**
 * The service type goes by its enum name, which SubCategoryDoctorListActivity turns back with valueOf.
 */
internal class SubCategoryDoctorNavigation(
    private val type: AppServiceType.Type?,
    private val category: Category?,
    private val parentCategoryId: String?,
    private val subCategoryId: String?,
    private val sort: String?
) : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        return Intent(context, SubCategoryDoctorListActivity::class.java).apply {
            putExtra("service_type", type?.name)
            putExtra("category", category)
            putExtra("parent_category_id", parentCategoryId)
            putExtra("sub_category_id", subCategoryId)
            putExtra("sort", sort)
        }
    }
}
