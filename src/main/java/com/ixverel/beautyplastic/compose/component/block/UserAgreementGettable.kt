/*
 * Supplies an agreement title, info lines and string pairs, each empty unless an implementer
 * overrides it.
 */
package com.ixverel.beautyplastic.compose.component.block

interface UserAgreementGettable {
    fun GetUserAgreementTitle() : String = ""
    fun GetUserAgreementInfoList() : List<String> = listOf()
    fun GetUserAgreementList() : List<Pair<String, String>> = listOf()
}
