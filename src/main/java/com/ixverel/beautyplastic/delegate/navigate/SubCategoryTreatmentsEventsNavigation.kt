package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.event.SubCategoryEventListTreatmentsActivity
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.view.dialog.FilterDataV6

internal class SubCategoryTreatmentsEventsNavigation(
    private val categoryId: String?,
    private val category: Category?,
    private val subCategoryId: String?,
    private val sort: String?,
    private val baseFilters: List<FilterDataV6>,
    private val referrerType: String?,
    private val region: Region?,
    private val eventActivity: String?
) : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        return Intent(context, SubCategoryEventListTreatmentsActivity::class.java).apply {
            putExtra("category_id", categoryId)
            putExtra("midCategory", category)
            putExtra("sub_category_id", subCategoryId)
            putExtra("sort", sort)
            putParcelableArrayListExtra("base_filters", ArrayList(baseFilters))
            putExtra("referrer_type", referrerType)
            putExtra("region", region)
            putExtra("event_activity", eventActivity)
        }
    }
}
