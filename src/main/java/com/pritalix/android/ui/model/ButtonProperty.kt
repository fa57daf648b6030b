/*
 * One sheet button: a label, empty by default, and an optional click callback.
 */
package com.pritalix.android.ui.model

import common.Action2

data class ButtonProperty(
    val text: String = "",
    val onButtonClicked: Action2? = null,
)
