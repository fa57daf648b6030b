/*
 * Base model carrying an optional settable image and a nullable ad flag.
 */
package com.ixverel.beautyplastic.model.content.banner

import com.ixverel.beautyplastic.model.Model

open class BrariZo : Model() {
    var image: String? = null

    val isAd: Boolean? = null
}
