/*
 * Draws a one-line pager header: an optional leading icon button, a centred title above a smaller
 * caption, and an optional trailing icon button, all read from one PagerHeaderModel. Each icon
 * appears only when its resource id is non-null. Its tap forwards to the model's matching nullable
 * callback, so the model alone decides which controls show and what they do.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.resources3.DrawableRes

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.PointedTextSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock

@Composable
fun PagerHeaderItemComponent(
    modifier: Modifier = Modifier,
    pagerHeaderModel: PagerHeaderModel
) {
    // The caller's modifier is chained after the default full width and 12/8 dp padding, so
    // anything it adds applies inside that padding and does not replace it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button is composed only when an id exists, and the !! in CloseIcon depends on this
        // guard.
        if (pagerHeaderModel.startIconResId != null) {
            IconButton(onClick = { invokeCloseAction(pagerHeaderModel) }) {
                CloseIcon(pagerHeaderModel)
            }
        }
        // Weight 1f gives the text column all the width the icons leave. With only one icon
        // present, the centred text is shifted off the row's centre by that icon's width.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both text lines are capped at one line, so the header's height does not change with
            // title length.
            TitleBlock(
                pagerHeaderModel,
                color = SemanticColorToken.Content.Neutral.inverse,
                maxLines = 1
            )
            Spacer(Modifier.size(4.dp))
            PointedTextSmallBlockComponent(
                pagerHeaderModel,
                color = SemanticColorToken.Content.Neutral.soft,
                style = BdsTypography.captionSStrong,
                maxLines = 1
            )
        }
        if (pagerHeaderModel.endIconResId != null) {
            IconButton(onClick = { invokeHelpAction(pagerHeaderModel) }) {
                HelpIcon(pagerHeaderModel)
            }
        }
    }
}

/**
 * When startIconOnClick is null, the tap does nothing, but the button is still shown.
 */
private fun invokeCloseAction(pagerHeaderModel: PagerHeaderModel) {
    pagerHeaderModel.startIconOnClick?.invoke()
}

/**
 * Calling this with a null startIconResId throws a NullPointerException. The tint falls back to
 * Neutral.soft, and the icon is drawn at 16 dp against the trailing icon's 24 dp.
 */
@Composable
private fun CloseIcon(pagerHeaderModel: PagerHeaderModel) {
    Icon(
        painter = painterResource(pagerHeaderModel.startIconResId!!),
        contentDescription = "close",
        modifier = Modifier.size(16.dp),
        tint = pagerHeaderModel.startIconTint ?: SemanticColorToken.Content.Neutral.soft
    )
}

private fun invokeHelpAction(pagerHeaderModel: PagerHeaderModel) {
    pagerHeaderModel.endIconOnClick?.invoke()
}

/**
 * Mirrors CloseIcon for the end side, with the same !! reliance on the header's guard and the same
 * tint fallback.
 */
@Composable
private fun HelpIcon(pagerHeaderModel: PagerHeaderModel) {
    Icon(
        painter = painterResource(pagerHeaderModel.endIconResId!!),
        contentDescription = "question mark",
        modifier = Modifier.size(24.dp),
        tint = pagerHeaderModel.endIconTint ?: SemanticColorToken.Content.Neutral.soft
    )
}

@Composable
private fun PreviewPagerHeaderItem() {
    // The overlong title exercises the one-line cap. The raw string is trimmed and its newline
    // replaced, giving "TEXT TEXT {POINTED} TEXT" on one line.
    PagerHeaderItemComponent(
        pagerHeaderModel = PagerHeaderModel(
            title = "Title Title Title Title Title Title Title Title Title Title Title Title ",
            pointedDescription = """
                    TEXT TEXT
                    {POINTED} TEXT
                """.trimIndent().replace(
                oldValue = "\n",
                newValue = " "
            ),
            pointedDescriptionColor = SemanticColorToken.Content.Pink.default,
            startIconResId = DrawableRes.closeIcon,
            startIconTint = SemanticColorToken.Content.Neutral.soft,
            endIconResId = DrawableRes.questionMarkIcon,
            endIconTint = SemanticColorToken.Content.Neutral.soft
        )
    )
}
