/*
 * Renders a YouTube video as a full-width clickable card: a thumbnail box on top and a padded
 * title below. Clicking anywhere on the card runs the video's detail handler. The preview builds
 * one labelled card for each test type and stacks them in a column.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.component.unit.PreviewTest
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.hospital.YoutubeVideoGettable

@Preview(name = "YoutubeVideoItemComponent", showBackground = true)
@Composable
private fun PreviewYoutubeVideoItemComponent() {
    // Builds the composables in display order so PreviewColumn can lay them out one after another.
    val composableList = mutableListOf<@Composable () -> Unit>()

    composableList.add { PreviewTest() }

    // Each test type adds two entries, its name and then its card, so every variant appears under
    // its own label.
    for (type in TestYoutubeVideoGettable.TestType.values()) {
        composableList.add {
            Text(
                text = type.name,
                modifier = Modifier
                    .padding(4.dp)
            )
        }

        composableList.add {
            YoutubeVideoItemComponent(TestYoutubeVideoGettable(type))
        }
    }

    PreviewColumn(composableList)
}

@Composable
fun YoutubeVideoItemComponent(youtubeVideo: YoutubeVideoGettable) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { youtubeVideo.GetModelDetailHandler().invoke() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
        ) {
            NetworkImageUnitComponent(youtubeVideo.GetImageThumbnail())
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 20.dp)
        ) {
            // Receives the whole video object, styled with the theme's title2 typography.
            TitleBlockComponent(youtubeVideo, style = MaterialTheme.babiTypography.title2)
        }
    }
}
