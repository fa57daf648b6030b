/*
 * Tags are picked either one at a time or several together.
 */
package com.ixverel.beautyplastic.viewmodel.filter

enum class TagTypeSelectMode {
    SINGLE,
    MULTIPLE
}
