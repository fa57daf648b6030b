/*
 * Lists the home tabs, each carrying the lowercase string held in its type property.
 */
package com.ixverel.beautyplastic.viewmodel.home

enum class HomeTab(val type: String) {
    FOR_YOU("for_you"),
    RECOMMENDATIONS("recommendations"),
    CATEGORY_CLUSTER("category_cluster"),
    CONCERN("concern"),
    RANKING("ranking"),
    BABI_SALE("babi_sale")
}
