/*
 * Draws a full-width section header from a SectionHeaderModelGettable. A pointed title sits on the
 * left, and a tappable link made of a fixed text label and an icon sits on the right. The model
 * supplies the background color and padding. Tapping the link runs the model's optional click
 * callback through invokeHeaderAction.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableRes
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.PointedTextSmallBlockComponent
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderModelGettable

@Composable
fun RegionSectionHeaderItemComponent(sectionHeaderModelGettable: SectionHeaderModelGettable) {
    (sectionHeaderModelGettable).apply {
        // Inside apply the model is the receiver, so GetBackgroundColor and GetPaddingValues are
        // read straight from it. The background is drawn before the padding, so the color also
        // fills the padded area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(this.GetBackgroundColor())
                .padding(this.GetPaddingValues()),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title uses the neutral default color and the heading style, and it wraps to
                // at most two lines before it is cut off.
                PointedTextSmallBlockComponent(
                    sectionHeaderModelGettable,
                    SemanticColorToken.Content.Neutral.default,
                    BdsTypography.headingSDefault,
                    maxLines = 2
                )
                // The weighted spacer takes all the width left over, which pushes the link Row to
                // the trailing edge however short the title is.
                Spacer(modifier = Modifier.weight(1f))
                // The lambda is remembered with the model as its key. Recompositions with the same
                // model reuse one instance, and a new model gets a new lambda that reads that
                // model's callback.
                val onClick = remember(sectionHeaderModelGettable) {
                    { invokeHeaderAction(sectionHeaderModelGettable) }
                }
                // Only this inner Row is clickable, so taps on the title or on the background do
                // nothing.
                Row(
                    modifier = Modifier.clickable(onClick = onClick)
                ) {
                    Text(
                        text = "지역 설정",
                        color = SemanticColorToken.Content.Neutral.subtle,
                        style = BdsTypography.captionSDefault
                    )
                    Spacer(modifier = Modifier.size(4.dp))
                    // The icon has no content description of its own. It is 16dp and uses the same
                    // subtle tint as the text beside it.
                    Icon(
                        painter = painterResource(R.drawable.icon_region_setting),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = SemanticColorToken.Content.Neutral.subtle
                    )
                }
            }
        }
    }
}

private fun invokeHeaderAction(sectionHeaderModelGettable: SectionHeaderModelGettable) {
    // getOnClick can return null, and the safe call turns a tap into a no-op in that case.
    sectionHeaderModelGettable.getOnClick()?.invoke()
}
