/*
 * Wraps a plain string so it can serve wherever a TitleGettable is expected.
 */
package com.pritalix.android.ui.model

import com.pritalix.com.core.ui.component.block.TitleGettable

data class Title(
    val content: String,
) : TitleGettable {
    override fun GetTitle(): String {
        return content
    }
}
