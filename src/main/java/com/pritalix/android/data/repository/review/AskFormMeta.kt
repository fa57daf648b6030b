/*
 * Carries what getAskInformation returns for one ask: its IDs, hospital and doctor, price, region,
 * image, three category IDs with four depth names, a review point and tooltip text, all nullable.
 */
package com.pritalix.android.data.repository.review

data class AskFormMeta(
    val type: String?,
    val askType: Int?,
    val eventId: String?,
    val askId: String?,
    val hospitalId: String?,
    val doctorId: String?,
    val name: String?,
    val hospitalName: String?,
    val askedAt: String?,
    val region: String?,
    val image: String?,
    val price: Int?,
    val mainCategoryId: String?,
    val midCategoryId: String?,
    val subCategoryId: String?,
    val categoryName: String?,
    val categoryDepth1: String?,
    val categoryDepth2: String?,
    val categoryDepth3: String?,
    val categoryDepth4: String?,
    val eventFcfsReviewPoint: Int?,
    val reviewWriteTooltip: String?,
)
