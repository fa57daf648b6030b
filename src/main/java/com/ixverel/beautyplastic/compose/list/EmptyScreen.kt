/*
 * Renders an empty-state screen from an ordered list of EmptyItem entries. EmptyScreen picks
 * either a fixed or a scrolling Column, and EmptyContents walks the list, sending icon, title,
 * subtitle and button entries to their own composables and adding fixed spacers. Spacing is tied
 * to each entry's type rather than its position, so the order of the list shapes the layout. An
 * empty list draws nothing, and button entries with empty text are skipped.
 */
package com.ixverel.beautyplastic.compose.list

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.resources3.ResourceIds2

import app.badge.ButtonDefaultText

import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

@Composable
fun EmptyIcon(emptyIcon: EmptyItem.EmptyIcon) {
    // A non-null iconUrl takes precedence, so width, height, icon and tint are used only in the
    // local-resource branch.
    if (emptyIcon.iconUrl != null) {
        NetworkImageUnitComponent(emptyIcon.iconUrl)
    } else {
        // When tint is null, the icon falls back to the soft neutral content color.
        Icon(
            modifier = Modifier
                .width(emptyIcon.width)
                .height(emptyIcon.height),
            painter = painterResource(emptyIcon.icon),
            contentDescription = null,
            tint = emptyIcon.tint ?: SemanticColorToken.Content.Neutral.soft
        )
    }
}

@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun EmptyScreen(
    modifier: Modifier = Modifier,
    scrollable: Boolean = true,
    list: List<EmptyItem> = emptyList()
) {
    // Returning before any layout means nothing is emitted and the caller's modifier is never
    // applied.
    if (list.isEmpty()) return
    // The fixed path applies only the caller's modifier and adds no padding, fill or scrolling.
    if (scrollable.not()) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            EmptyContents(list = list)
        }
    } else {
        // The scrolling path always fills the parent, whatever modifier is passed in.
        BoxWithConstraints(Modifier.fillMaxSize()) {
            // Keep the content at least as wide as the box when its width is bounded
            val boxModifier = Modifier
                .verticalScroll(rememberScrollState())
                .widthIn(if (constraints.hasBoundedWidth) this.maxWidth else Dp.Unspecified)
                .fillMaxWidth()
                .padding(40.dp)
                .then(modifier)
            // The caller's modifier is chained last via then, after the 40dp padding, so it acts
            // inside the padded, scrolling area.
            Column(
                modifier = boxModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                EmptyContents(list = list)
            }
        }
    }
}

@Composable
fun EmptySubTitle(emptySubTitle: EmptyItem.EmptySubTitle) {
    // A literal string wins, and the resource id is looked up only when subTitleStr is null. The
    // text is capped at three lines.
    val subTitle = emptySubTitle.subTitleStr ?: stringResource(emptySubTitle.subTitle)
    Text(
        text = subTitle,
        color = SemanticColorToken.Content.Neutral.soft,
        style = BdsTypography.bodyMDefault,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3
    )
}

@Composable
fun EmptyTitle(emptyTitle: EmptyItem.EmptyTitle) {
    // This uses the same literal-before-resource rule as the subtitle, but the title is capped at
    // two lines.
    val uiTitle = emptyTitle.titleStr ?: stringResource(emptyTitle.title)
    Text(
        text = uiTitle,
        color = SemanticColorToken.Content.Neutral.default,
        style = BdsTypography.headingSDefault,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2
    )
}

@Composable
fun EmptyActionButton(emptyActionButton: EmptyItem.EmptyActionButton) {
    // Empty text draws no button, but EmptyContents has already emitted the 20dp spacer before it,
    // so the gap remains.
    if (emptyActionButton.text.isEmpty()) return
    // When onClick is null, tapping the button does nothing. The button is full width and 48dp
    // tall, over btnColor with 12dp corners.
    TextButton(
        onClick = {
            emptyActionButton.onClick?.invoke()
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(emptyActionButton.btnColor, shape = RoundedCornerShape(12.dp))
    ) {
        // The label uses the inverse neutral color because it sits on the btnColor background.
        Text(
            text = emptyActionButton.text,
            color = SemanticColorToken.Content.Neutral.inverse,
            style = BdsTypography.titleSDefault
        )
    }
}

@Composable
fun EmptyButton(emptyButton: EmptyItem.EmptyButton) {
    if (emptyButton.text.isEmpty()) return
    // The button type is always FILL, and only size and color come from the entry.
    ButtonDefaultText(
        type = ButtonDefault.Type.FILL,
        size = emptyButton.size,
        color = emptyButton.color,
        text = emptyButton.text,
    ) {
        emptyButton.onClick?.invoke()
    }
}

@Composable
private fun EmptyContents(list: List<EmptyItem>) {
    // For example, icon, title, subtitle, action button lays out as icon, 20dp, title, 6dp,
    // subtitle, 20dp, button. Icons and titles add space after themselves, buttons add it before,
    // and subtitles add none.
    list.forEach {
        when (it) {
            is EmptyItem.EmptyIcon -> {
                EmptyIcon(it)
                Spacer(Modifier.height(20.dp))
            }

            is EmptyItem.EmptyTitle -> {
                EmptyTitle(it)
                Spacer(Modifier.height(6.dp))
            }

            is EmptyItem.EmptySubTitle -> {
                EmptySubTitle(it)
            }

            is EmptyItem.EmptyActionButton -> {
                Spacer(Modifier.height(20.dp))
                EmptyActionButton(it)
            }

            is EmptyItem.EmptyButton -> {
                Spacer(Modifier.height(20.dp))
                EmptyButton(it)
            }
        }
    }
}

@Preview
@Composable
private fun PreviewEmptyView() {
    // Because scrollable defaults to true, the preview shows the scrolling path with a default
    // icon and a literal button label.
    EmptyScreen(
        list = listOf(
            EmptyItem.EmptyIcon(),
            EmptyItem.EmptyTitle(ResourceIds2.previewEmptyTitle),
            EmptyItem.EmptySubTitle(ResourceIds2.previewEmptySubTitle),
            EmptyItem.EmptyActionButton("액션 버튼")
        )
    )
}
