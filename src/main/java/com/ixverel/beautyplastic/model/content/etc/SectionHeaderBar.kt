/*
 * Joins prevTitle and title with a space when both are non-empty, otherwise returns title alone.
 */
package com.ixverel.beautyplastic.model.content.etc

public val SectionHeaderBarModel.buildFullText: String
    get() = if (this.prevTitle?.isNotEmpty() == true && this.title.isNotEmpty()) "${this.prevTitle} ${this.title}"
    else this.title.ifEmpty { "" }
