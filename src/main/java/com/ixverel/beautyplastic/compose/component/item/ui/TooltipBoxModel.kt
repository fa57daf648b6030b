/*
 * Declares a sealed base type that has no members of its own.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

sealed class TooltipBoxModel{

}
