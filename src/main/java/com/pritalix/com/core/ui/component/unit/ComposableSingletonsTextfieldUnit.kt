/*
 * Holds one @Composable lambda for each preview piece of TextFieldUnit, grouped as triples: a
 * PreviewTitle naming a state, a lambda calling TextFieldUnit with that state's arguments, and a
 * lambda handing the field lambda to PreviewColumnItem. Six Container states (first argument
 * false, then 12.dp and 12.dp after the height) come before three Underline states (first argument
 * true, then 4.dp and 0.dp). Within each family the states differ only in colors, value text,
 * height and the named arguments enabled, singleLine or endContent. Comparing neighbouring field
 * lambdas therefore shows which argument produces which look. Nothing here holds mutable state.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import androidx.compose.ui.graphics.Color

// Preview snippets for TextFieldUnit: titles and the matching column items.
internal object `ComposableSingletons$TextfieldUnitKt` {
   internal val `lambda$904543588`: @Composable () -> Unit = {
      PreviewTitle("Container - Inactive")
   }

   /**
    * Inactive baseline for the Container family. The value argument is the empty string, and the
    * color right after Color.Transparent is neutral.soft, the same as the one after it, with
    * Outline.Neutral.soft as the outline token. The later Container states are best read as
    * changes from this one.
    */
   internal val `lambda$383855357`: @Composable () -> Unit = {
      val neutral = SemanticColorToken.Content.Neutral
      TextFieldUnit(
         false,
         48.dp,
         12.dp,
         12.dp,
         BdsTypography.bodyMDefault,
         Color.Transparent,
         neutral.soft,
         neutral.soft,
         SemanticColorToken.Outline.Neutral.soft,
         "",
         "\ud50c\ub808\uc774\uc2a4\ud640\ub354"
      )
   }

   /**
    * Passes the field lambda as a value rather than calling it. Every wrapper below follows this
    * pattern with the field lambda declared just before it.
    */
   internal val `lambda$_905359997`: @Composable () -> Unit = {
      PreviewColumnItem(`lambda$383855357`)
   }

   internal val `lambda$1579703714`: @Composable () -> Unit = {
      PreviewTitle("Container - Typing")
   }

   /**
    * Typing differs from Inactive in three places: a non-empty value string, neutral.default
    * instead of neutral.soft for the first color after Color.Transparent, and
    * Outline.Neutral.default for the outline token.
    */
   internal val `lambda$1059015483`: @Composable () -> Unit = {
      val neutral = SemanticColorToken.Content.Neutral
      TextFieldUnit(
         false,
         48.dp,
         12.dp,
         12.dp,
         BdsTypography.bodyMDefault,
         Color.Transparent,
         neutral.default,
         neutral.soft,
         SemanticColorToken.Outline.Neutral.default,
         "\uc785\ub825 \uc911...",
         "\ud50c\ub808\uc774\uc2a4\ud640\ub354"
      )
   }

   internal val `lambda$_230199871`: @Composable () -> Unit = {
      PreviewColumnItem(`lambda$1059015483`)
   }

   internal val `lambda$_2040103456`: @Composable () -> Unit = {
      PreviewTitle("Container - Error")
   }

   /**
    * Error keeps Typing's colors except the outline-token slot, which takes Content.Error.default,
    * a content token rather than an Outline one. No separate error flag is passed, so in this call
    * the error state is expressed only through that color.
    */
   internal val `lambda$1734175609`: @Composable () -> Unit = {
      val neutral = SemanticColorToken.Content.Neutral
      TextFieldUnit(
         false,
         48.dp,
         12.dp,
         12.dp,
         BdsTypography.bodyMDefault,
         Color.Transparent,
         neutral.default,
         neutral.soft,
         SemanticColorToken.Content.Error.default,
         "\uc798\ubabb\ub41c \uc785\ub825",
         "\ud50c\ub808\uc774\uc2a4\ud640\ub354"
      )
   }

   internal val `lambda$444960255`: @Composable () -> Unit = {
      PreviewColumnItem(`lambda$1734175609`)
   }

   internal val `lambda$_1364943330`: @Composable () -> Unit = {
      PreviewTitle("Container - Disabled")
   }

   /**
    * Disabled differs from Inactive in three coupled places: the Color.Transparent argument becomes
    * Container.Neutral.bright, value and placeholder both use neutral.light, and enabled = false
    * is passed.
    */
   internal val `lambda$_1885631561`: @Composable () -> Unit = {
      val neutral = SemanticColorToken.Content.Neutral
      TextFieldUnit(
         false,
         48.dp,
         12.dp,
         12.dp,
         BdsTypography.bodyMDefault,
         SemanticColorToken.Container.Neutral.bright,
         neutral.light,
         neutral.light,
         SemanticColorToken.Outline.Neutral.soft,
         "\ube44\ud65c\uc131\ud654",
         "\ud50c\ub808\uc774\uc2a4\ud640\ub354",
         enabled = false
      )
   }

   internal val `lambda$1120120381`: @Composable () -> Unit = {
      PreviewColumnItem(`lambda$_1885631561`)
   }

   internal val `lambda$_689783204`: @Composable () -> Unit = {
      PreviewTitle("Container - With End Content")
   }

   /**
    * Small-style Text in neutral.default, handed to TextFieldUnit through endContent in the next
    * lambda rather than built inside the field call.
    */
   internal val `lambda$_498645091`: @Composable () -> Unit = {
      Text(
         "\uc6d0",
         color = SemanticColorToken.Content.Neutral.default,
         style = BdsTypography.bodySDefault
      )
   }

   /**
    * Same arguments as Typing except that the value is "1000", the outline token stays
    * Outline.Neutral.soft, and endContent is supplied.
    */
   internal val `lambda$_1210471435`: @Composable () -> Unit = {
      val neutral = SemanticColorToken.Content.Neutral
      TextFieldUnit(
         false,
         48.dp,
         12.dp,
         12.dp,
         BdsTypography.bodyMDefault,
         Color.Transparent,
         neutral.default,
         neutral.soft,
         SemanticColorToken.Outline.Neutral.soft,
         "1000",
         "\ud50c\ub808\uc774\uc2a4\ud640\ub354",
         endContent = `lambda$_498645091`
      )
   }

   internal val `lambda$1795280507`: @Composable () -> Unit = {
      PreviewColumnItem(`lambda$_1210471435`)
   }

   internal val `lambda$_1980584517`: @Composable () -> Unit = {
      PreviewTitle("Container - Multi Line")
   }

   /**
    * Multi Line is the only state with a height other than 48.dp (116.dp here) and with singleLine
    * = false. Its value string contains a \n line break, so there are two lines of text to show.
    */
   internal val `lambda$1815449504`: @Composable () -> Unit = {
      val neutral = SemanticColorToken.Content.Neutral
      TextFieldUnit(
         false,
         116.dp,
         12.dp,
         12.dp,
         BdsTypography.bodyMDefault,
         Color.Transparent,
         neutral.default,
         neutral.soft,
         SemanticColorToken.Outline.Neutral.soft,
         "\uba40\ud2f0\ub77c\uc778\n\uc785\ub825 \uac00\ub2a5",
         "\ud50c\ub808\uc774\uc2a4\ud640\ub354",
         singleLine = false
      )
   }

   internal val `lambda$504479194`: @Composable () -> Unit = {
      PreviewColumnItem(`lambda$1815449504`)
   }

   internal val `lambda$_1305424391`: @Composable () -> Unit = {
      PreviewTitle("Underline - Inactive")
   }

   /**
    * Underline family: the first argument becomes true, and the two dp values after the height
    * become 4.dp and 0.dp instead of 12.dp and 12.dp. The colors and the empty value match
    * Container Inactive.
    */
   internal val `lambda$_1804357666`: @Composable () -> Unit = {
      val neutral = SemanticColorToken.Content.Neutral
      TextFieldUnit(
         true,
         48.dp,
         4.dp,
         0.dp,
         BdsTypography.bodyMDefault,
         Color.Transparent,
         neutral.soft,
         neutral.soft,
         SemanticColorToken.Outline.Neutral.soft,
         "",
         "\ud50c\ub808\uc774\uc2a4\ud640\ub354"
      )
   }

   internal val `lambda$1179639320`: @Composable () -> Unit = {
      PreviewColumnItem(`lambda$_1804357666`)
   }

   internal val `lambda$_630264265`: @Composable () -> Unit = {
      PreviewTitle("Underline - Typing")
   }

   /**
    * Matches Container Typing argument for argument apart from the first four layout values, so
    * both Typing previews show the same text state in each family.
    */
   internal val `lambda$_1129197540`: @Composable () -> Unit = {
      val neutral = SemanticColorToken.Content.Neutral
      TextFieldUnit(
         true,
         48.dp,
         4.dp,
         0.dp,
         BdsTypography.bodyMDefault,
         Color.Transparent,
         neutral.default,
         neutral.soft,
         SemanticColorToken.Outline.Neutral.default,
         "\uc785\ub825 \uc911...",
         "\ud50c\ub808\uc774\uc2a4\ud640\ub354"
      )
   }

   internal val `lambda$1854799446`: @Composable () -> Unit = {
      PreviewColumnItem(`lambda$_1129197540`)
   }

   internal val `lambda$44895861`: @Composable () -> Unit = {
      PreviewTitle("Underline - With End Content")
   }

   /**
    * Built the same way as the Container end content, with only the text changed.
    */
   internal val `lambda$137742770`: @Composable () -> Unit = {
      Text(
         "kg",
         color = SemanticColorToken.Content.Neutral.default,
         style = BdsTypography.bodySDefault
      )
   }

   /**
    * Underline counterpart of With End Content, using value "5000" and the kg label. This object
    * has no Underline Error, Disabled or Multi Line state.
    */
   internal val `lambda$_454037414`: @Composable () -> Unit = {
      val neutral = SemanticColorToken.Content.Neutral
      TextFieldUnit(
         true,
         48.dp,
         4.dp,
         0.dp,
         BdsTypography.bodyMDefault,
         Color.Transparent,
         neutral.default,
         neutral.soft,
         SemanticColorToken.Outline.Neutral.soft,
         "5000",
         "\ud50c\ub808\uc774\uc2a4\ud640\ub354",
         endContent = `lambda$137742770`
      )
   }

   /**
    * Each state in this object is such a triple of title, field and wrapper, as in the three
    * lambdas ending here.
    */
   internal val `lambda$_1765007724`: @Composable () -> Unit = {
      PreviewColumnItem(`lambda$_454037414`)
   }
}
