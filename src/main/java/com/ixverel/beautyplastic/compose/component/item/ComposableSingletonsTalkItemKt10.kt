/*
 * Draws a default talk item over Talk test data, with the best, blind and mine flags all set and a
 * grid of one image attached.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.model.content.image.ImageGridItem
import com.ixverel.beautyplastic.model.content.talk.Talk

internal object ComposableSingletonsTalkItemKt10 {
    @Composable
    fun invoke() {
        val params = Talk.testData()
        params.isBest = true
        params.isBlind = true
        params.isMine = true
        // The test object is changed in place before it reaches the component. Only the small
        // image is set, so other image fields keep the ImageGridItem defaults.
        val images = listOf<Image> (ImageGridItem().apply {
            smallImage = "https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
        })
        params.images = ImageGrid(images)

        TalkDefaultItemComponent(talk = params)
    }
}
