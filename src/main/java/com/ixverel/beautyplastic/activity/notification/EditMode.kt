/*
 * Modes a list page can be put in: removing items, or none.
 */
package com.ixverel.beautyplastic.activity.notification

enum class EditMode {
    REMOVE, NONE
}
