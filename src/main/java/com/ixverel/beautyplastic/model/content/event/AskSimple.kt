/*
 * Lighter ask model with listing fields only, all null until set; constructors pass through to
 * Model.
 */
package com.ixverel.beautyplastic.model.content.event

import com.ixverel.beautyplastic.model.Model

class AskSimple : Model {

    var region: String? = null
    var name: String? = null
    var image: String? = null
    var price: Int? = null
    var discountPrice: Int? = null
    var hospitalName: String? = null

    constructor() : super()
    constructor(id: String) : super(id)
}
