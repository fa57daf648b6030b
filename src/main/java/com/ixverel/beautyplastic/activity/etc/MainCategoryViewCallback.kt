/*
 * Adapts a DrawerNavigationActivity into a function that hands each pair of service type and
 * favorite categories, unchanged, to setupMainCategoryView.
 */
package com.ixverel.beautyplastic.activity.etc

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

private class MainCategoryViewCallback(
    private val activity: DrawerNavigationActivity
) : (Pair<AppServiceType.Type, List<FavoriteCategory>>) -> Unit {

    override fun invoke(p1: Pair<AppServiceType.Type, List<FavoriteCategory>>) =
        activity.setupMainCategoryView(p1)

}
