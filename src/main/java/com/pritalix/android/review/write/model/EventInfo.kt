/*
 * Immutable data holder for one event: ids, name, image, region and hospital fields, plus nullable
 * price, category ids, option, point and tooltip values, with initialCategory reusing
 * ProcedureArea.
 */
package com.pritalix.android.review.write.model

data class EventInfo(
    val id: String,
    val name: String,
    val image: String,
    val region: String,
    val hospitalName: String,
    val hospitalId: String?,
    val price: Int?,
    val initialCategory: ProcedureArea?,
    val mainCategoryId: String?,
    val midCategoryId: String?,
    val subCategoryId: String?,
    val categoryName: String?,
    val eventOptionName: String?,
    val eventFcfsReviewPoint: Int?,
    val reviewWriteTooltip: String?,
)
