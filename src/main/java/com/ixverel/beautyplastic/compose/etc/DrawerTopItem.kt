/*
 * Bundles an icon id, title, content text and a click callback that does nothing by default.
 */
package com.ixverel.beautyplastic.compose.etc

data class DrawerTopItem(
    val icon:Int,
    val title:String,
    val content:String,
    val onClick:() -> Unit = {}
)
