/*
 * One vote choice, holding its text, image, vote count and two selection flags.
 */
package com.ixverel.beautyplastic.model.content.talk

import com.ixverel.beautyplastic.model.Model

class VoteItem : Model() {
    var text: String? = null
    var image: String? = null
    var count: Int = 0
    var selected: Boolean = false

    var nowSelect: Boolean = false
}
