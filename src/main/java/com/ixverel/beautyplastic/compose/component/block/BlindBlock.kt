/*
 * Draws the blind marker, an error-tinted icon beside an error-tinted caption in one row.
 * blindBlockComponent shows the marker only when its source reports a blind state, and the preview
 * shows it with its default label under a title.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableRes
import app.resources3.ResourceIds2
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

@Composable
fun previewBlindBlock() {
  Column(
    verticalArrangement = Arrangement.spacedBy(4.dp),
  ) {
    previewTitle("BlindSmallBlockComponent")
    // Called with no text, so the preview shows the default label.
    smallBlockComponent()
  }
}

@Composable
fun blindBlockComponent(
  blindMineGettable: BlindMineGettable
) {
  // When GetIsBlindMine returns false nothing is emitted, so the caller's layout gets neither
  // space nor spacing from this block.
  if (blindMineGettable.GetIsBlindMine()) {
    // If GetBlindText returns an empty string, the caption shows the default label.
    smallBlockComponent(blindMineGettable.GetBlindText())
  }
}

@Composable
fun smallBlockComponent(
  text: String = ""
) {
  Row(
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // With no content description, screen readers take the meaning from the caption alone.
    Icon(
      painter = painterResource(DrawableRes.blindIcon),
      contentDescription = null,
      tint = SemanticColorToken.Content.Error.default,
    )
    // Falls back to the default label when no text is given
    Text(
      text = text.ifEmpty { stringResource(ResourceIds2.blindDefaultText) },
      style = BdsTypography.captionSStrong,
      color = SemanticColorToken.Content.Error.default
    )
  }
}
