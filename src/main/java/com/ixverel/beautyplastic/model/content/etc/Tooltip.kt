/*
 * Model holding an optional tooltip title, which is null when none is given.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.model.Model

data class Tooltip(
    val title: String? = null
) : Model() {

}
