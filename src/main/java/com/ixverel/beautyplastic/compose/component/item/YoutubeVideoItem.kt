/*
 * Renders a YouTube video entry as a full-width clickable card, with a 16:9 network thumbnail
 * above a padded title. The preview shows the card once for each test type, each preceded by a
 * label with the type's name.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.unit.previewColumnList
import com.ixverel.beautyplastic.model.content.hospital.YoutubeVideoGettable

import click.applyContentClick

@Composable
fun YoutubeVideoItemComponent(youtubeVideo: YoutubeVideoGettable) {
    // Height over width; aspectRatio takes width over height, so 1f / imageHeightRatio gives 16/9:
    // for example, a 360dp wide card gets a 202.5dp tall image.
    val imageHeightRatio = 9f / 16f
    // applyContentClick receives the whole video model, so the thumbnail and the title share one
    // tap target.
    Column(
        modifier = Modifier.fillMaxWidth().applyContentClick(youtubeVideo),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f / imageHeightRatio),
        ) {
            NetworkImageUnitComponent(
                imageData = youtubeVideo.GetImageThumbnail(),
            )
        }
        // Padding applies only to the title area; the thumbnail above runs edge to edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 18.dp,
                    vertical = 20.dp,
                )
        ) {
            youtubeVideo.TitleBlock(
                typography = BdsTypography.bodyMStrong,
            )
        }
    }


}

@Preview
@Composable
private fun PreviewYoutubeVideoItemComponent() {

    // Filled in order: the section title first, then a name label and a card for every TestType
    // entry, so each card sits below its label.
    val testData = mutableListOf<@Composable () -> Unit>()

    testData.add(YoutubeVideoItemComposables.youtubeTitleLambda)
    TestYoutubeVideoGettable.TestType.entries.forEach { type ->
        testData.add {
            Text(
                text = type.name,
                modifier = Modifier.padding(4.dp)
            )
        }
        testData.add {
            YoutubeVideoItemComponent(TestYoutubeVideoGettable(type))
        }
    }



    testData.previewColumnList()

}
