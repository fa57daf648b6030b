/*
 * Shows a block of agreement links with their explanatory notes. The first overload turns each
 * (title, url) entry of an AgreementBlock into a (title, click handler) pair that opens a web view
 * through RedirectHelper, then hands everything to the second overload. The second overload lays
 * out an optional heading, one row per agreement with a "상세보기" link, the description lines and an
 * optional alter text.
 */
package com.ixverel.beautyplastic.compose.component.block

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.helper.RedirectHelper

@Composable
fun AgreementBlockBlockComponent(
    userAgreementGettable: AgreementBlock,
    modifier: Modifier = Modifier,
) {
    // The context is read here, during composition, because the click lambdas run later and cannot
    // read LocalContext themselves.
    val context = LocalContext.current
    // Each entry is destructured into title and url, and the url is captured in the handler, so
    // every row opens its own page with its title.
    val onAgreementList = userAgreementGettable.agreementList.map { (title, url) ->
        title to {
            RedirectHelper.goWebView(context, title, url)
        }
    }
    // The block's descriptions are always passed, so the placeholder default descriptions of the
    // other overload never appear on this path.
    AgreementBlockBlockComponent(
        modifier = modifier,
        agreements = onAgreementList,
        title = userAgreementGettable.title,
        descriptions = userAgreementGettable.descriptions,
        alterText = userAgreementGettable.alterText,
    )
}

@Composable
fun AgreementBlockBlockComponent(
    agreements: List<Pair<String, () -> Unit>>,
    modifier: Modifier = Modifier,
    title: String = "",
    descriptions: List<String> = listOf("이용 동의 설명 1", "이용 동의 설명 2"),
    alterText: String = "",
) {
    // With no agreements nothing is drawn, not even the title, descriptions or alter text.
    if (agreements.isEmpty()) return
    // The caller's modifier is chained after the full-width, wrap-height sizing, so its own
    // modifiers apply on top of that base.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .then(modifier),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // When the title is empty, the 16dp spacing only separates the two sections.
        if (title.isNotEmpty()) {
            Text(
                text = title,
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.titleSDefault,
            )
        }
        // Normal Section
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            agreements.forEach {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        text = it.first,
                        color = SemanticColorToken.Content.Neutral.subtle,
                        style = BdsTypography.bodyMDefault,
                    )
                    // Only the "상세보기" label is clickable, not the whole row; it calls the handler
                    // paired with this title.
                    Text(
                        text = "상세보기",
                        color = SemanticColorToken.Content.Neutral.soft,
                        style = BdsTypography.bodyMDefault,
                        modifier = Modifier.clickable { it.second() }
                    )
                }
            }
        }

        // Agreement Section
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            /**
             * 이용동의 설명
             */
            descriptions.forEach {
                Text(
                    text = it,
                    color = SemanticColorToken.Content.Neutral.soft,
                    style = BdsTypography.captionSDefault,
                )
            }
            /**
             * alter 텍스트
             */
            if (alterText.isNotEmpty()) {
                // Alter text uses the alter color token and is skipped when empty.
                Text(
                    text = alterText,
                    color = SemanticColorToken.Content.Neutral.alter,
                    style = BdsTypography.captionSDefault,
                )
            }
        }
    }
}
