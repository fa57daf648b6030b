/*
 * Model holding one nullable keyword text, created either empty or with an id.
 */
package com.ixverel.beautyplastic.model.content.review

import com.ixverel.beautyplastic.model.Model

class Keyword : Model {

    constructor() : super()

    constructor(id: String) : super(id)

    @JvmField
    var text: String? = null
}
