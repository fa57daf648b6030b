package com.ixverel.beautyplastic.viewmodel.etc

import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.view.dialog.FilterDataV6

// Pairs the latest category with the latest filter list while collecting the refresh state.
internal val collectRefreshStatePair: suspend (Category, List<FilterDataV6>) -> Pair<Category, List<FilterDataV6>> =
    { category, filterList ->
        category to filterList
    }
