/*
 * Combines a service type and its favorite categories into a Pair. That is the argument shape
 * MainCategoryViewCallback accepts. Both values pass through unchanged, with no filtering or
 * copying done here.
 */
package com.ixverel.beautyplastic.activity.etc

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

private object TypeWithCategories : (
    AppServiceType.Type,
    List<FavoriteCategory>
) -> Pair<
    AppServiceType.Type,
    List<FavoriteCategory>
    > {
    override fun invoke(
        p1: AppServiceType.Type,
        p2: List<FavoriteCategory>
    ): Pair<
        AppServiceType.Type,
        List<FavoriteCategory>
        > =
        p1 to p2

}
