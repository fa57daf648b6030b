/*
 * Passes the dialog's serviceType to AppServiceType.emitType from a suspending context.
 */
package com.ixverel.beautyplastic.view.dialog

import com.ixverel.beautyplastic.manager.AppServiceType

internal suspend fun FavoriteCategoriesBottomSheetDialog.emitFavoriteCategoryType() {
	AppServiceType.emitType(serviceType)
}
