/*
 * Draws one full-width, clickable my-page menu row. On the left it shows the menu's
 * string-resource label, with an optional second line under it. On the right it shows an optional
 * trailing text. A tap goes through onMenuClick to the model's own detail handler, so the row
 * holds no state and the action belongs to the model. The preview builds a menu whose trailing
 * value is "10".
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.activity.mypage.model.MyPageMenu
import com.ixverel.beautyplastic.activity.mypage.model.MyPageModel
import com.ixverel.beautyplastic.model.content.user.UserMenu

@Composable
fun MyPageMenuItemComponent(model: MyPageModel.Menu) {
  // Modifier order matters here. Because background comes before clickable, the click indication
  // draws over the colour. Because padding comes after clickable, the whole 18dp margin stays
  // inside the touch area.
  Row(modifier = Modifier.fillMaxWidth().background(SemanticColorToken.Background.Neutral.default).clickable(onClick = {
        onMenuClick(model)
      }).padding(all = 18.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
      Text(text = stringResource(id = model.component1().stringId), color = SemanticColorToken.Content.Neutral.default, fontSize = 15.sp, style = BdsTypography.titleSDefault)
      // component3 is a nullable string. Null or empty skips the Text entirely, so no blank second
      // line is added, and the !! is reached only after this check.
      if (!model.component3().isNullOrEmpty()) {
        Text(text = model.component3()!!, color = SemanticColorToken.Content.Primary.default, style = BdsTypography.bodySDefault)
      }
    }
    // The same null-or-empty rule applies to component2. In the preview it is "10", so the
    // trailing text shows.
    if (!model.component2().isNullOrEmpty()) {
      Text(text = model.component2()!!, color = SemanticColorToken.Content.Primary.default, fontSize = 15.sp, style = BdsTypography.captionMDefault)
    }
  }
}

/**
 * Hands the click to the menu model, so each Menu decides its own action.
 */
private fun onMenuClick(menu: MyPageModel.Menu) = menu.invokeDetailHandler()

@Preview
@Composable
fun MyPageMenuItemPreview() {
  MyPageMenuItemComponent(model = MyPageModel.Menu(MyPageMenu.ONSITE_PAYMENT_LIST_ITEM, "10", userMenu = UserMenu()))
}
