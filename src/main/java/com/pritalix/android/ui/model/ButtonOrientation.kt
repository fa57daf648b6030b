/*
 * Sets how a sheet's buttons are laid out; sheets default to horizontal.
 */
package com.pritalix.android.ui.model

enum class ButtonOrientation {
    VERTICAL,
    HORIZONTAL,
}
