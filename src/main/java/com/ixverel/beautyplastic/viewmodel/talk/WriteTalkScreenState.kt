/*
 * Holds the talk-writing screen's immutable state: board, titles and placeholders, category
 * choices, picked images, vote options, hashtags and whether the complete button is active.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import android.net.Uri
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.talk.TalksSubcategory

/**
 * Every property has a default, so WriteTalkScreenState() is an empty form on the anonymous board
 * with the button inactive.
 */
data class WriteTalkScreenState(
    val board: StaticTalkBoard = StaticTalkBoard.ANONYMOUS,
    val navTitle: String = "",
    val titlePlaceholder: String? = null,
    val textPlaceholder: String? = null,
    val mode: String = "",
    val subcategories: List<TalksSubcategory> = emptyList(),
    val consultingType: String? = null,
    val qnaCategory: Category? = null,
    val imageUriList: List<Uri> = emptyList(),
    val contentTitle: String? = null,
    val voteTextList: List<String> = emptyList(),
    val voteImageList: List<String> = emptyList(),
    val isMultiple: Int = 0,
    val completeButtonActive: Boolean = false,
    val hashTagList: List<TalkHashTag> = emptyList(),
    val recommendHashTagList: List<String> = emptyList()
)
