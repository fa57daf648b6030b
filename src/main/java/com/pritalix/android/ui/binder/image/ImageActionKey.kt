/*
 * Defines the image binding's action keys; NAVIGATE_DETAIL is the only one.
 */
package com.pritalix.android.ui.binder.image

enum class ImageActionKey {
    NAVIGATE_DETAIL,
}
