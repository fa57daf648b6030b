/*
 * Requires each implementer to give a ranking number, since no default is provided.
 */
package com.ixverel.beautyplastic.compose.component.block

interface RankingGettable {
    fun GetRanking() : Int
}
