/*
 * Describes one whole bottom sheet. Every field has a default, so an empty model is a centred
 * sheet with no title, contents or buttons, and horizontal button layout.
 */
package com.pritalix.android.ui.model

import common.Action2

data class BottomSheetModel(
    val topActionBar: TopActionBar = TopActionBar(),
    val title: Title? = null,
    val contents: List<BottomSheetContent> = listOf(),
    val bottomSheetAlignment: BottomSheetAlignment = BottomSheetAlignment.CENTER,
    val buttonOrientation: ButtonOrientation = ButtonOrientation.HORIZONTAL,
    val buttons: List<ButtonProperty> = listOf(),
    val bottomPassButton: ButtonProperty? = null,
    val dismissListener: Action2? = null,
)
