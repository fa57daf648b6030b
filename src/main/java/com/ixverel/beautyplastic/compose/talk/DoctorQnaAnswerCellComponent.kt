/*
 * Draws a card for one doctor's answer to a Q&A question, reading all of its content from a
 * QnaDoctorAnswerGettable model and sending taps back to that model's action methods. The header
 * row shows the doctor's thumbnail, name, position, date and hospital. When VisibilityTracker
 * reports the header visible, it fires an impression, and tapping the header calls doctorAction.
 * Below the header come the answer text, a detail link, a like button and, only when hasAskScheme
 * is true, an extra consultation button. The header measures its date row once and uses that width
 * to cap the name row. LikeThumbButton keeps its own animation state and plays a thumb wiggle
 * after a tap.
 */
package com.ixverel.beautyplastic.compose.talk

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources3.DrawableRes
import app.resources3.ResourceIds2
import block.DividerVerticalComponent
import com.pritalix.bds.block.variable.DividerVertical
import com.pritalix.com.core.ui.component.unit.ButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.ProfileImageThumbnailSmallBlockUrlComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswerGettable
import com.ixverel.beautyplastic.utils.FormatUtils
import theme.appShapes

/**
 * Every colour, label and layout choice below is taken from the model on each composition, so the
 * cell shows whatever the model reports and keeps no copy of it.
 */
@Composable
fun DoctorQnaAnswerCellComponent(
    model: QnaDoctorAnswerGettable
) {
    // Each of these three colours uses the primary token while the answer is liked and the neutral
    // token otherwise.
    val likedColor = if (model.GetModelLiked()) SemanticColorToken.Content.Primary.default else SemanticColorToken.Content.Neutral.default
    val likedOutlineColor = if (model.GetModelLiked()) SemanticColorToken.Outline.Primary.default else SemanticColorToken.Outline.Neutral.soft
    val likedTextColor = if (model.GetModelLiked()) SemanticColorToken.Content.Primary.default else SemanticColorToken.Content.Neutral.default
    // With an ask scheme the like button shares its row with the consultation button, so its label
    // holds at most the count. Without one, the label also carries the like_button_label text, so
    // the button keeps a visible label even at zero likes.
    val likedLabel = if (model.hasAskScheme()) {
        if (model.GetModelLikeCount() > 0) {
            // The count goes through FormatUtils.formatCappedCount with a cap of 999. A count of
            // zero or less gives an empty label here, and LikeThumbButton then shows only the
            // icon.
            String.format("%s", FormatUtils.formatCappedCount(model.GetModelLikeCount(), 999))
        } else {
            ""
        }
    } else {
        if (model.GetModelLikeCount() > 0) {
            // For example, a count of 5 gives the like label text, a space, and the formatted 5. A
            // count of 0 falls to the branch below and gives just the label text.
            String.format("%s %s", stringResource(ResourceIds2.like_button_label), FormatUtils.formatCappedCount(model.GetModelLikeCount(), 999))
        } else {
            stringResource(ResourceIds2.like_button_label)
        }

    }
    // width of the date row in px, measured once, and the same width in dp
    var containerWidth by remember { mutableStateOf(0) }
    // Density converts the measured pixel width to dp. Because containerWidth is the remember key,
    // containerWidthDp is rebuilt whenever that width changes, and it stays 0.dp until the date
    // row reports a size.
    val density = LocalDensity.current
    val containerWidthDp by remember(containerWidth) { mutableStateOf(with(density) { containerWidth.toDp() }) }
    // The 18dp horizontal padding sits outside the background, so it insets the whole card. The
    // 16dp padding on the Column below insets the content within the card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
            .background(color = SemanticColorToken.Container.Neutral.bright, shape = MaterialTheme.appShapes.card)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // Only callbacks that report the header as visible do any work. Callbacks that report
            // it hidden are ignored.
            VisibilityTracker(
                onVisibilityChanged = { isVisible ->
                    if (isVisible) {
                        // Throws if relatedItems holds no SearchDoctor, so every model shown here
                        // must carry one.
                        model.relatedItems.filterIsInstance<SearchDoctor>().first().runImpression()
                    }
                },
            ) {
                // The whole header row is one tap target that calls doctorAction, including the
                // thumbnail, the texts and the chevron.
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { model.doctorAction() },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // profile image
                    Box(
                        modifier = Modifier
                            .size(36.dp)
                            .border(width = 1.dp, color = SemanticColorToken.Outline.Overlay.subtle, shape = CircleShape)
                            .clip(CircleShape)
                    ) {
                        // The thumbnail is 36dp, the same size as its circular box, so the clip
                        // and the 1dp border frame it exactly.
                        ProfileImageThumbnailSmallBlockUrlComponent(model.GetImageThumbnail(), 36.dp)
                    }
                    Spacer(modifier = Modifier.width(12.dp))
                    // BoxWithConstraints exposes maxWidth, the width left after the thumbnail,
                    // spacer and chevron. The name row below subtracts the measured date width
                    // from it.
                    BoxWithConstraints(modifier = Modifier.weight(1f)) {
                        Column(modifier = Modifier.fillMaxWidth()) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Example: a maxWidth of 200dp and a date row of 80dp cap the name
                                // row at 120dp and the name itself at 104dp. This leaves at least
                                // 16dp for the 4dp spacer and the start of the position text.
                                val nameMaxWidth = (this@BoxWithConstraints.maxWidth - containerWidthDp) - 16.dp
                                // the name row only takes the space left beside the date row
                                if (containerWidthDp != 0.dp) {
                                    // On the first composition containerWidthDp is still 0.dp, so
                                    // only the date row is laid out. Once onSizeChanged stores its
                                    // width, the recomposition adds this name row beside it.
                                    Row(modifier = Modifier.widthIn(max = this@BoxWithConstraints.maxWidth - containerWidthDp)) {
                                        Text(
                                            text = model.doctorName(),
                                            modifier = Modifier.widthIn(max = nameMaxWidth),
                                            color = SemanticColorToken.Content.Neutral.default,
                                            overflow = TextOverflow.Ellipsis,
                                            softWrap = false,
                                            maxLines = 1,
                                            style = BdsTypography.bodySStrong
                                        )
                                        Spacer(modifier = Modifier.width(4.dp))
                                        // A weight with fill set to false lets the position take
                                        // only the width it needs from what remains, and it
                                        // ellipsizes when that runs out.
                                        Text(
                                            text = model.doctorPosition(),
                                            modifier = Modifier.weight(1f, fill = false),
                                            color = SemanticColorToken.Content.Primary.default,
                                            overflow = TextOverflow.Ellipsis,
                                            softWrap = false,
                                            maxLines = 1,
                                            style = BdsTypography.bodySStrong,
                                        )
                                    }
                                }
                                // IntrinsicSize.Max sizes this row to its content, which is two
                                // 6dp spacers, the dot and the date. The size is stored only while
                                // containerWidth is still 0, so later size changes never reach the
                                // name cap.
                                Row(
                                    modifier = Modifier
                                        .width(IntrinsicSize.Max)
                                        .onSizeChanged { size ->
                                            if (containerWidth == 0) {
                                                containerWidth = size.width
                                            }
                                        },
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Spacer(modifier = Modifier.width(6.dp))
                                    // The dot divider sits between two 6dp spacers and separates
                                    // the name and position from the date.
                                    DividerVerticalComponent(DividerVertical.Type.DOT)
                                    Spacer(modifier = Modifier.width(6.dp))
                                    // Because the date never wraps, the measured width is always
                                    // the width of a single line.
                                    Text(
                                        text = model.GetDateTime(),
                                        style = BdsTypography.captionSDefault,
                                        color = SemanticColorToken.Content.Neutral.soft,
                                        softWrap = false,
                                        maxLines = 1,
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.height(4.dp))
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(6.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The region and its dot divider appear only for a non-empty
                                // region. With an empty region, the hospital name starts the line
                                // with no leading dot.
                                if (model.hospitalRegion.isNotEmpty()) {
                                    Text(
                                        text = model.hospitalRegion,
                                        style = BdsTypography.captionSDefault,
                                        color = SemanticColorToken.Content.Neutral.soft,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                    )
                                    DividerVerticalComponent(DividerVertical.Type.DOT)
                                }
                                // The hospital name takes all the width left in this row and ends
                                // with an ellipsis when it is too long.
                                Text(
                                    text = model.hospitalName,
                                    modifier = Modifier.weight(1f),
                                    style = BdsTypography.captionSDefault,
                                    color = SemanticColorToken.Content.Neutral.soft,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }
                        }
                    }
                    // The chevron sits outside the weighted column, so it always keeps its 16dp
                    // plus 12dp start padding, and the text columns shrink instead.
                    Icon(
                        painter = painterResource(DrawableRes.ic_go_to_detail),
                        contentDescription = "Go to detail",
                        modifier = Modifier.padding(start = 12.dp).size(16.dp),
                        tint = SemanticColorToken.Content.Neutral.subtle,
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            // description box
            Text(
                text = model.GetDescription(),
                style = BdsTypography.bodySDefault,
                color = SemanticColorToken.Content.Neutral.default,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // getDetailAction can return null, and a tap on the link then does nothing.
            Text(
                modifier = Modifier.clickable(
                    onClick = {
                        model.getDetailAction()?.invoke()
                    }
                ),
                text = stringResource(ResourceIds2.answer_caption_action),
                color = SemanticColorToken.Content.Neutral.soft,
                style = BdsTypography.captionSStrong,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The model's liked flag is passed as large. hasAskScheme is passed as weighted,
                // and that flag controls how the button is sized inside this row.
                LikeThumbButton(
                    large = model.GetModelLiked(),
                    onClick = { model.likeAction() },
                    iconColor = likedColor,
                    label = likedLabel,
                    labelColor = likedTextColor,
                    weighted = model.hasAskScheme(),
                    borderColor = likedOutlineColor
                )
                if (model.hasAskScheme()) {
                    // The consultation button takes the rest of the row and matches the like
                    // button's 40dp height. It shows a fixed label string rather than a string
                    // resource.
                    Box(modifier = Modifier.weight(1f).height(40.dp)) {
                        ButtonUnitComponent(
                            style = ButtonColorType.PLASTIC_SURGERY,
                            text = "추가 상담받기",
                            onClick = { model.askAction() },
                            fullWidth = true
                        )
                    }

                }
            }
        }
    }
}

/**
 * This is a RowScope extension so that it can apply weight. When weighted is true, the button does
 * not take a weight: it wraps its content, or it is 72dp wide when large is also true. When
 * weighted is false, it takes weight 1f and fills the row.
 */
@Composable
private fun RowScope.LikeThumbButton(large: Boolean, onClick: () -> Unit, iconColor: Color, modifier: Modifier = Modifier, label: String, labelColor: Color, weighted: Boolean, borderColor: Color) {
    // Both Animatables survive recomposition. Scale starts at 1 and rotation starts at 0, and the
    // icon returns to these values at the end of every animation.
    val scale = remember { Animatable(1f) }
    val rotationZ = remember { Animatable(0f) }
    // This is a local tap flag that only drives the animation effect below. It is separate from
    // the model's liked state.
    var liked by remember { mutableStateOf(false) }
    // animateContentSize smooths width changes, such as a label or width change after a tap. The
    // clip, background and border all use the same button shape, so the ripple stays within the
    // drawn outline.
    Box(
        modifier = Modifier
            .then(if (weighted) Modifier else Modifier.weight(1f, fill = true))
            .then(if (large && weighted) Modifier.width(72.dp) else Modifier)
            .height(40.dp)
            .animateContentSize()
            .clip(MaterialTheme.appShapes.button)
            .background(color = SemanticColorToken.Container.Neutral.inverse, shape = MaterialTheme.appShapes.button)
            .border(width = 1.5.dp, color = borderColor, shape = MaterialTheme.appShapes.button)
            .clickable {
                // The model action runs first, and then the flag flips to start the animation
                // effect.
                onClick()
                liked = true
            },
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 11.dp, 9.5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The modifier parameter is applied to the icon, not to the Box, so a caller can only
            // style the thumb.
            Icon(
                painter = painterResource(DrawableRes.ic_like_thumb),
                contentDescription = "Like",
                modifier = modifier
                    .size(16.dp)
                    .scale(scale.value)
                    .graphicsLayer { this.rotationZ = rotationZ.value },
                tint = iconColor,
            )
            // The spacer is added only together with the label, so an empty label leaves the icon
            // centred on its own.
            if (label.isNotEmpty()) {
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = label,
                    style = BdsTypography.bodySStrong,
                    color = labelColor
                )
            }
        }
    }
    // Keying on liked restarts the effect after each tap. The wiggle plays only when large is
    // false in the composition that launches it. In total it runs 80ms of scale-up, 400ms of
    // rotation (60+120+80+80+60) and 120ms of scale-down, 600ms in all. Setting liked back to
    // false at the end lets the next tap change the key again.
    LaunchedEffect(liked) {
        if (liked && !large) {
            scale.animateTo(
                targetValue = 1.3f,
                animationSpec = tween(durationMillis = 80)
            )
            // thumb rotate animation
            rotationZ.animateTo(-18f, tween(durationMillis = 60)) // rotate left
            rotationZ.animateTo(18f, tween(durationMillis = 120)) // rotate right
            rotationZ.animateTo(-12f, tween(durationMillis = 80)) // rotate left
            rotationZ.animateTo(12f, tween(durationMillis = 80)) // rotate right
            // Rotation settles back to 0 before the scale shrinks, so the icon ends upright.
            rotationZ.animateTo(0f, tween(durationMillis = 60))
            // The scale returns to 1 last, so the thumb ends at its normal 16dp size.
            scale.animateTo(
                targetValue = 1.0f,
                animationSpec = tween(durationMillis = 120)
            )
        }
        // reset flag
        liked = false
    }
}
