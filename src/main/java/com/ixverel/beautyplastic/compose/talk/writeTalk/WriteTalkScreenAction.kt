/*
 * Bundles the callbacks a write-talk screen invokes, so UI code can raise events without holding
 * the handlers itself. Every field defaults to a no-op, so callers override only the ones they
 * need.
 */
package com.ixverel.beautyplastic.compose.talk.writeTalk

import android.net.Uri

/**
 * As a data class, copy can swap single callbacks, while equality compares lambda references.
 * checkBadWord is the only member returning a value, and its default returns false.
 */
data class WriteTalkScreenAction(
    val clickSubcategory: (String) -> Unit = { name -> },
    val goGallery: (imageUriList: List<Uri>, maxSelectable: Int) -> Unit = { imageUriList, maxSelectable -> },
    val goAddVote: (voteTextList: List<String>, voteImageList: List<String>, maxSelectable: Int) -> Unit = { voteTextList, voteImageList, maxSelectable -> },
    val deleteImage: (uri: Uri) -> Unit = {},
    val deleteVote: () -> Unit = {},
    val updateTitleText: (String) -> Unit = {},
    val updateContentText: (String) -> Unit = {},
    val goBodyPartsProcedureFilter: () -> Unit = {},
    val goSelectQnaPresetConsultingType: () -> Unit = {},
    val complete: () -> Unit = {},
    val writeTalkCompleted: () -> Unit = {},
    val toast: (message: String) -> Unit = {},
    val removeHashTag: (hashTag: String) -> Unit = {},
    val enterHashTagEditMode: () -> Unit = {},
    val leaveHashTagEditMode: () -> Unit = {},
    val inputHashTag: (text: String) -> Unit = {},
    val searchMatchedHashTag: (searchKeyword: String) -> Unit = {},
    val checkBadWord: (text: String) -> Boolean = {
        false
    },
)
