/*
 * Search keyword cell that can carry a callback run with itself; its equality adds text and
 * keyword type to the base model check.
 */
package com.ixverel.beautyplastic.model.content.search

import com.ixverel.beautyplastic.model.Model

class SearchKeyword: Model {
    var text: String? = null
    var keywordType: KeywordType = KeywordType.RELATED
        private set

    var searchHandler: ((SearchKeyword) -> Unit)? = null

    fun invokeSearchHandler() {
        // Does nothing when no handler is set.
        searchHandler?.invoke(this)
    }

    /**
     * Delegates with the fixed type "search.keyword.cell", then overrides the default RELATED
     * keyword type.
     */
    constructor(text: String?, keywordType: KeywordType) : this("search.keyword.cell", text) {
        this.keywordType = keywordType
    }

    /**
     * Leaves keywordType at RELATED, since its setter is private and only the other constructor
     * changes it.
     */
    constructor(type: String?, text: String?) {
        this.type = type
        this.text = text
    }

    constructor()

    override fun equals(other: Any?): Boolean {
        return super.equals(other) &&
                other is SearchKeyword &&
                text == other.text &&
                keywordType == other.keywordType
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + keywordType.hashCode()
        return result
    }

    enum class KeywordType {
        RECENT,
        RELATED
    }
}
