/*
 * Comment section header model with its own type tag and an optional jump-to-latest callback.
 */
package com.ixverel.beautyplastic.model.content.comment

import com.ixverel.beautyplastic.model.content.etc.SectionHeader

class CommentSectionHeader : SectionHeader() {

    var goToLatestCommentHandler: (() -> Unit)? = null

    init {
        this.type = "section.header.comment"
    }
}
