/*
 * Draws a consent section made of a header, a card with an all-agreement check line, and two
 * indented sub-agreement lines for text and photo. It also offers a standalone photo agreement
 * card and a helper that scrolls a ScrollState to its bottom. Every check line is drawn by
 * AgreementCheckLine, which pairs a toggleable icon-and-text column with an optional, separate
 * detail button; AgreementCard supplies the framed background. No composable here keeps checked
 * state: callers pass each flag in and get taps back through callbacks, so a toggle only shows
 * once the caller recomposes with new values.
 */
package com.pritalix.android.review.write.component

import androidx.compose.foundation.ScrollState
import icons.IconResources
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.badge.SectionHeaderBarBlock
import com.pritalix.bds.block.variable.SectionHeaderBar
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import app.resources2.ResourcePrimary
import kotlinx.coroutines.launch
import resources.ResourceString

/**
 * Background and border are applied before padding, so both cover the full card while the content
 * is inset; a caller's modifier comes first, so any padding it carries sits outside the frame.
 * Only the end inset can be changed: start, top and bottom stay at 16, 14 and 14 dp.
 */
@Composable
private fun AgreementCard(
    modifier: Modifier = Modifier,
    padding: Dp = 16.dp,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .background(
                color = SemanticColorToken.Container.Neutral.inverse,
                shape = cardShape
            )
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Neutral.soft,
                shape = cardShape
            )
            .padding(start = 16.dp, top = 14.dp, end = padding, bottom = 14.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        content()
    }
}

/**
 * The toggleable column ignores the value it is handed and just calls onClick, so the caller
 * decides the next checked state; the detail box is a sibling outside that column, so tapping it
 * never toggles.
 */
@Composable
private fun AgreementCheckLine(
    checked: Boolean,
    text: String,
    textStyle: TextStyle,
    textColor: Color,
    onClick: () -> Unit,
    onDetailClick: (() -> Unit)? = null,
    detailIconSize: Dp = 12.dp,
    detailHeight: Dp = 24.dp,
    textSpacing: Dp = 10.dp,
    caption: String? = null,
) {
    val density = LocalDensity.current
    // Turns the text's font size into dp to give the detail box a layout height of one line; with
    // font scale 1.0, a 14.sp style gives 14.dp.
    val circle = with(density) { textStyle.fontSize.toDp() }

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) lets the toggle target take all width the detail button leaves, so taps
        // anywhere beside the text still toggle.
        Column(
            modifier = Modifier
                .weight(1f)
                .toggleable(
                    value = checked,
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    role = Role.Checkbox,
                    onValueChange = { onClick() },
                ),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(
                        if (checked) {
                            IconResources.checkedIcon
                        } else {
                            IconResources.uncheckedIcon
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = if (checked) SemanticColorToken.Content.Neutral.default else SemanticColorToken.Content.Neutral.soft
                )

                // With the default 10dp gap, the 16dp icon plus spacer equals the caption's 26dp
                // start padding, so a caption lines up under the text.
                Spacer(modifier = Modifier.size(textSpacing))

                Text(
                    text = text,
                    style = textStyle,
                    color = textColor,
                )
            }
            // A null caption adds nothing, so the column holds just the icon row.
            if (caption != null) {
                Text(
                    text = caption,
                    modifier = Modifier.padding(start = 26.dp),
                    style = BdsTypography.captionSDefault,
                    color = SemanticColorToken.Content.Primary.default
                )
            }
        }

        if (onDetailClick != null) {
            Spacer(modifier = Modifier.size(12.dp))
            // With a 14dp line height and a 28dp detail height, the box reserves 14dp in the row
            // while its centred touch area reaches 7dp above and below.
            Box(
                // The touch area may grow past the text line height without enlarging the row
                modifier = Modifier
                    .height(circle)
                    .wrapContentHeight(unbounded = true)
                    .size(detailHeight)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onDetailClick,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(id = IconResources.disclosureIcon),
                    contentDescription = stringResource(id = ResourceString.detailDescription),
                    modifier = Modifier
                        .size(detailIconSize),
                    tint = SemanticColorToken.Content.Neutral.soft
                )
            }
        }
    }
}

/**
 * The 18dp horizontal padding goes outside the card frame, and the narrower shared end inset pulls
 * the detail button toward the card edge; the icon (16dp) and touch area (28dp) are larger than
 * the defaults.
 */
@Composable
fun PhotoAgreementCard(
    checked: Boolean,
    optionChecked: Boolean,
    onPhotoAgreementClick: () -> Unit,
    onDetailClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AgreementCard(
        modifier = modifier.padding(horizontal = 18.dp),
        padding = sectionEndPadding,
    ) {
        AgreementCheckLine(
            checked = checked,
            text = photoAgreementText(optionChecked),
            textStyle = BdsTypography.bodySStrong,
            textColor = SemanticColorToken.Content.Neutral.alter,
            onClick = onPhotoAgreementClick,
            onDetailClick = onDetailClick,
            detailIconSize = 16.dp,
            detailHeight = 28.dp,
            caption = stringResource(id = ResourceString.photoAgreementCaption)
        )
    }
}

/**
 * The all-agreement and sub-agreement flags are independent inputs, so any link between them, such
 * as checking all, must be kept by the caller.
 */
@Composable
fun SensitiveAgreementSection(
    title: String,
    allChecked: Boolean,
    textChecked: Boolean,
    photoChecked: Boolean,
    photoOptionChecked: Boolean,
    onAllAgreementClick: () -> Unit,
    onTextAgreementClick: () -> Unit,
    onPhotoAgreementClick: () -> Unit,
    onTextDetailClick: () -> Unit,
    onPhotoDetailClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
    ) {
        SectionHeaderBarBlock(
            size = SectionHeaderBar.Size.MEDIUM,
            titleText = title,
        )

        Spacer(modifier = Modifier.height(12.dp))

        Column(
            modifier = Modifier.padding(horizontal = 18.dp),
        ) {
            // This line passes no detail callback, so no detail button is drawn and the card keeps
            // its default 16dp end inset; the text darkens when checked.
            AgreementCard {
                AgreementCheckLine(
                    checked = allChecked,
                    text = stringResource(id = ResourceString.allAgreement),
                    textStyle = BdsTypography.bodyMStrong,
                    textColor = if (allChecked) {
                        SemanticColorToken.Content.Neutral.default
                    } else {
                        SemanticColorToken.Content.Neutral.alter
                    },
                    onClick = onAllAgreementClick,
                    caption = stringResource(id = ResourceString.allAgreementCaption),
                )
            }

            Spacer(modifier = Modifier.height(12.dp))

            // The 16dp start inset matches the card's inner start padding, so the sub-line icons
            // align with the all-agreement icon above; the end inset matches PhotoAgreementCard's.
            Column(
                modifier = Modifier.padding(
                    start = 16.dp,
                    end = sectionEndPadding,
                ),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                SubAgreementLine(
                    checked = textChecked,
                    text = stringResource(id = ResourceString.textAgreement),
                    onClick = onTextAgreementClick,
                    onDetailClick = onTextDetailClick,
                )
                SubAgreementLine(
                    checked = photoChecked,
                    text = photoAgreementText(checked = photoOptionChecked),
                    onClick = onPhotoAgreementClick,
                    onDetailClick = onPhotoDetailClick,
                )
            }
        }
    }
}

/**
 * Unchecked lines use a lighter text colour than checked ones, and the icon-to-text gap is 8dp
 * rather than the default 10dp.
 */
@Composable
private fun SubAgreementLine(
    checked: Boolean,
    text: String,
    onClick: () -> Unit,
    onDetailClick: (() -> Unit)?,
) {
    AgreementCheckLine(
        checked = checked,
        text = text,
        textStyle = BdsTypography.bodySDefault,
        textColor = if (checked) {
            SemanticColorToken.Content.Neutral.alter
        } else {
            SemanticColorToken.Content.Neutral.subtle
        },
        onClick = onClick,
        onDetailClick = onDetailClick,
        textSpacing = 8.dp
    )
}

/**
 * The option string chosen by checked is passed as the argument to the format resource, and both
 * resolve against the current configuration.
 */
@Composable
private fun photoAgreementText(checked: Boolean): String {
    return stringResource(
        id = ResourceString.photoAgreementFormat,
        stringResource(
            id = if (checked) ResourceString.photoOptionChecked else ResourceString.photoOptionUnchecked
        )
    )
}

/**
 * Returns a lambda that is rebuilt only when the scroll state or scope changes, so it can be
 * passed on without causing needless recomposition.
 */
@Composable
fun rememberScrollToAgreement(
    scrollState: ScrollState,
): () -> Unit {
    val coroutineScope = rememberCoroutineScope()
    return remember(scrollState, coroutineScope) {
        {
            // The scope is tied to this composition, so an animation still running when the caller
            // leaves composition is cancelled.
            coroutineScope.launch {
                // maxValue is read when the lambda is called, not when it is built, so it targets
                // whatever the bottom is at that moment.
                scrollState.animateScrollTo(scrollState.maxValue)
            }
        }
    }
}

/**
 * One shape is shared by background and border, so their corners always match.
 */
private val cardShape = RoundedCornerShape(16.dp)
/**
 * Shared by PhotoAgreementCard's end inset and the sub-line column's end inset, so their detail
 * buttons line up.
 */
private val sectionEndPadding = 10.dp
