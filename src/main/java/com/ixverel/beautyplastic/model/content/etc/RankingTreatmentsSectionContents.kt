/*
 * Wraps a list of Ranking items as one section model, drawn with the ranking-section view-holder
 * layout.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelLayoutBindable

data class RankingTreatmentsSectionContents(
    val items : List<Ranking>
) : Model(), ModelLayoutBindable {

    override fun getLayoutId(): Int = R.layout.viewholder_ranking_section_content
}
