package com.ixverel.beautyplastic.compose.list

/** ListMarker under the name models and DataListLazyColumn use: a model shown as a sticky header. */
typealias ComposeListMarker = ListMarker
