/*
 * Pairs a ranking number with a title as a value object. hashCode starts from the ranking itself
 * and folds in the title hash with the factor 31; for example, ranking 2 gives 62 plus the title
 * hash.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.model.Model

class Ranking(val ranking: Int, val title: String): Model() {
    override fun toString(): String {
        return "Ranking(ranking=$ranking, title=$title)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Ranking) return false

        if (ranking != other.ranking) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ranking
        result = 31 * result + title.hashCode()
        return result
    }
}
