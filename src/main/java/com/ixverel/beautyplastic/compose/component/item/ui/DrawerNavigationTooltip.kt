/*
 * A single shared instance of TooltipBoxModel with no added members.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

object DrawerNavigationTooltip : TooltipBoxModel()
