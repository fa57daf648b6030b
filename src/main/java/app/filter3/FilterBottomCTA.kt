package app.filter3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge.ButtonDefaultText
import com.ixverel.beautyplastic.R
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule

@Composable
fun FilterBottomCTA(onReset: () -> Unit, onSubmit: () -> Unit) {
  // Children sit side by side with 8dp between them, inset 18dp horizontally and 10dp vertically.
  Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 10.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
    // Reset is icon-only: empty text inside a fixed 52dp square.
    Box(modifier = Modifier.size(52.dp), contentAlignment = Alignment.Center) {
      ButtonDefaultText(type = ButtonDefault.Type.OUTLINE, size = ButtonDefault.Size.LARGE, color = ButtonRule.ColorSet.NEUTRAL_SOFT, text = "", leadingIcon = R.drawable.reset_icon, onClick = onReset)
    }

    // The Row scope's weight: the submit box takes the width the reset square leaves (a Column's weight took
    // all the sheet's height and left the tab pages none).
    Box(modifier = Modifier.weight(1.0f), contentAlignment = Alignment.Center) {
      ButtonDefaultText(type = ButtonDefault.Type.FILL, size = ButtonDefault.Size.LARGE, color = ButtonRule.ColorSet.PRIMARY_DEFAULT, text = "완료", onClick = onSubmit)
    }
  }
}
