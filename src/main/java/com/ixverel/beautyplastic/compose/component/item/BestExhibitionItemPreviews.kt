/*
 * Draws the best exhibition card, BestExhibitionItemComponent, with a sample model from
 * ExhibitionItemSample. The preview composable takes no arguments, so it can be called from any
 * composable scope with no setup, and it shows one card built from the sample's data and nothing
 * else.
 */
package com.ixverel.beautyplastic.compose.component.item

import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import com.pritalix.com.core.ui.component.block.BadgeFlowBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.list.ModelComposer
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.content.event.ExhibitionGettable
import com.ixverel.beautyplastic.utils.ImageUtils
import com.ixverel.beautyplastic.R
import ui.util.clickableWithHandler

@Composable
fun BestExhibitionItemPreview() {
    // ExhibitionItemSample() is built in the composable body with no remember, so each
    // recomposition makes a fresh sample and passes it to the card.
    BestExhibitionItemComponent(ExhibitionItemSample())
}
