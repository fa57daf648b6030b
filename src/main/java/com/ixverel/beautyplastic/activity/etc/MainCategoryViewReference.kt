/*
 * Wraps a drawer activity's setup method as a callback that takes a service type paired with its
 * list of favorite categories.
 */
package com.ixverel.beautyplastic.activity.etc

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

internal typealias MainCategoryViewReference = (Pair<AppServiceType.Type, List<FavoriteCategory>>) -> Unit

// Bound reference to the activity's main category setup.
internal fun mainCategoryViewReference(activity: DrawerNavigationActivity): MainCategoryViewReference =
    activity::setupMainCategoryView
