/*
 * Compose pieces for a collapsible terms section: a tappable header row whose trailing icon
 * changes with the expanded flag, a placeholder that shows a spinner or an error with a retry
 * link, and a renderer that turns typed TermsBlock values into headings, bullets and notes. The
 * header keeps no state, so the caller owns the expanded flag and flips it from onExpandToggled.
 * Note blocks go through toAnnotatedString, where linked segments become tappable spans that pass
 * their link to onLinkClick. Headings and bullets flatten their segments to plain text, so any
 * links in them are dropped.
 */
package com.ixverel.beautyplastic.compose.payment

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.prepaymentevent.TermsBlock
import com.ixverel.beautyplastic.model.content.prepaymentevent.TermsSegment

import app.resources2.ResourcePrimary
import app.resources3.ResourceIds2

@Composable
fun TermsHeader(
    title: String,
    expanded: Boolean,
    onExpandToggled: () -> Unit,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(12.dp)
) {
    // clickable comes before padding, so taps on the padded edges also toggle the section.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onExpandToggled)
            .padding(contentPadding),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight gives the title all the width the icon leaves free, so a long title wraps
        // instead of pushing the icon out of the row.
        TermsTitleText(
            title = title,
            modifier = Modifier.weight(1f)
        )
        TermsExpandIcon(
            expanded = expanded
        )
    }
}

@Composable
fun TermsTitleText(
    title: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = title,
        modifier = modifier,
        color = SemanticColorToken.Content.Neutral.default,
        style = BdsTypography.headingSDefault
    )
}

@Composable
fun TermsExpandIcon(
    expanded: Boolean,
    modifier: Modifier = Modifier
) {
    // The icon has no content description, so accessibility services skip it and only the row's
    // click reports the action.
    Icon(
        modifier = modifier.size(24.dp),
        painter = painterResource(
            if (expanded) ResourcePrimary.instance.primaryV else ResourcePrimary.instance.primaryS
        ),
        contentDescription = null,
        tint = SemanticColorToken.Content.Neutral.default
    )
}

@Composable
fun TermsPlaceholder(
    isLoading: Boolean,
    errorText: String,
    onRetryClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The fixed 120dp height keeps the layout the same size when the state switches between
    // loading and error.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(120.dp),
        contentAlignment = Alignment.Center
    ) {
        // Loading wins over the error, so errorText and the retry link only appear once isLoading
        // is false.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp)
            )
        } else {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = errorText,
                    color = SemanticColorToken.Content.Neutral.subtle,
                    style = BdsTypography.captionSDefault
                )

                Text(
                    text = stringResource(ResourceIds2.retryText),
                    modifier = Modifier.clickable(onClick = onRetryClicked),
                    color = SemanticColorToken.Content.Primary.default,
                    style = BdsTypography.captionMDefault,
                    textDecoration = TextDecoration.Underline
                )
            }
        }
    }
}

@Composable
fun TermsBlocks(
    blocks: List<TermsBlock>,
    modifier: Modifier = Modifier,
    color: Color = SemanticColorToken.Content.Neutral.alter,
    onLinkClick: (String) -> Unit = {}
) {
    // Only NOTE blocks use this style; headings and bullets set their own.
    val fontStyle = BdsTypography.captionSDefault

    Column(modifier = modifier) {
        blocks.forEachIndexed { index, block ->
            val prevBlock = blocks.getOrNull(index - 1)?.resolvedType
            // A block with no known type renders nothing and gets no spacer. The next block still reads
            // that null as its previous type, so it takes the 10dp gap rather than 2dp.
            val type = block.resolvedType ?: return@forEachIndexed

            // The first block gets no spacer. For types HEADING, BULLET, BULLET, NOTE the gaps are
            // 10dp, 2dp, 10dp, so consecutive bullets sit close together as one list.
            if (index > 0) {
                val isAdjacentBullet = type == TermsBlock.Type.BULLET &&
                        prevBlock == TermsBlock.Type.BULLET

                Spacer(
                    modifier = Modifier.height(if (isAdjacentBullet) 2.dp else 10.dp)
                )
            }

            when (type) {
                TermsBlock.Type.HEADING -> {
                    // Headings use a fixed colour, so the color parameter only affects NOTE
                    // blocks.
                    Text(
                        text = block.segmentsToText(),
                        color = SemanticColorToken.Content.Neutral.alter,
                        style = BdsTypography.captionSStrong
                    )
                }
                TermsBlock.Type.BULLET -> {
                    TermsBullet(block.segmentsToText())
                }
                TermsBlock.Type.NOTE -> {
                    // NOTE is the only type that keeps its links clickable.
                    Text(
                        text = block.toAnnotatedString(onLinkClick),
                        color = color,
                        style = fontStyle
                    )
                }
            }
        }
    }
}

@Composable
private fun TermsBullet(text: String) {
    // The bullet and the weighted text sit in separate cells, so wrapped lines line up under the
    // first line of text rather than under the bullet.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(
            text = "•",
            color = SemanticColorToken.Content.Neutral.subtle,
            style = BdsTypography.captionSDefault
        )
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            color = SemanticColorToken.Content.Neutral.subtle,
            style = BdsTypography.captionSDefault
        )
    }
}

@Composable
@SuppressLint("ComposableNaming")
private fun TermsBlock.toAnnotatedString(onLinkClick: (String) -> Unit): AnnotatedString {
    return buildAnnotatedString {
        segments.orEmpty().forEach { segment ->
            val link = segment.link
            // Checking link != null here lets the compiler treat link as a non-null String inside
            // the branch.
            if (segment.hasNonEmptyLink() && link != null) {
                val style = TextLinkStyles(
                    style = SpanStyle(
                        color = SemanticColorToken.Content.Primary.default,
                        textDecoration = TextDecoration.Underline
                    )
                )
                withLink(
                    LinkAnnotation.Clickable(
                        tag = link,
                        styles = style,
                        linkInteractionListener = remember(onLinkClick, link) {
                            LinkInteractionListener { onLinkClick(link) }
                        }
                    )
                ) {
                    // A linked segment with null text adds an empty string, giving a zero-length
                    // link that cannot be tapped.
                    append(segment.text.orEmpty())
                }
            } else {
                append(segment.text.orEmpty())
            }
        }
    }
}

/**
 * Segments are joined with no separator, so each segment must carry its own spacing: "Pay " and
 * "now" give "Pay now", while "Pay" and "now" give "Paynow".
 */
private fun TermsBlock.segmentsToText(): String = segments.orEmpty().joinToString(separator = "") { it.text.orEmpty() }
/**
 * Builds a block with one segment and no link. It stores type.value, the raw form, not the enum,
 * so the block goes through the same type lookup as loaded content.
 */
fun createBlock(type: TermsBlock.Type, text: String) = TermsBlock(type = type.value, segments = listOf(TermsSegment(text = text)))
