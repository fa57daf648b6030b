/*
 * Defines the two statuses a filter item can hold: ACTIVE or DEPENDED.
 */
package com.pritalix.android.ui.filter.model

enum class FilterItemStatus{
    ACTIVE,DEPENDED
}
