/*
 * A single drawer menu entry with fixed text and no other data.
 */
package com.ixverel.beautyplastic.compose.etc

object UpcomingBenefitMenuListItem : DrawerMenuListItem("다음 주 새로운 혜택이 오픈돼요")
