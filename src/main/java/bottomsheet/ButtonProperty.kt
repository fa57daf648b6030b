/*
 * Pairs a button label with its optional click action.
 */
package bottomsheet

import common.Action2

data class ButtonProperty (
    val text: String,
    val onButtonClicked: Action2?
)
