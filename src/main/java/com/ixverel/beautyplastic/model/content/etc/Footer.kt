/*
 * Footer model whose type is fixed to raw.footer on construction.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.model.Model

class Footer : Model() {
    val scrollOnTopHandler: (() -> Unit)? = null

    init {
        type = "raw.footer"
    }

}
