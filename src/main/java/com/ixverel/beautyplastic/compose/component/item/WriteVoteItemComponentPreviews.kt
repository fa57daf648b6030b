/*
 * Preview of the vote-writing item, fed a WriteVoteGettable built inline.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.model.content.talk.WriteVoteGettable

@BddPreview
@Composable
fun WriteVoteItemComponentPreview() {
    // The anonymous object returns a new WriteVoteStateItem on each call, holding three identical
    // rows with an image address and a label, so the list shows several rows.
    WriteVoteItemComponent(
        object : WriteVoteGettable {
            // CREATE is used so the preview shows the add control rather than the edit and cancel
            // actions.
            override fun getWriteVoteComponent(): WriteVoteStateItem =
                WriteVoteStateItem(
                    voteItems = listOf(
                        WriteVoteRowStateItem(imgUrl = "https://example.com/image.jpg", voteText = "투표 항목"),
                        WriteVoteRowStateItem(imgUrl = "https://example.com/image.jpg", voteText = "투표 항목"),
                        WriteVoteRowStateItem(imgUrl = "https://example.com/image.jpg", voteText = "투표 항목")
                    ),
                    writeVoteState = WriteVoteState.CREATE,
                )
        }
    )
}
