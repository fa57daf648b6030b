/*
 * Renders a top banner in two forms, a full 72 dp item and a slim floating pill, and both show a
 * live countdown to the expiry time supplied by TopBannerGettable. Each composable keeps its
 * countdown text in remembered state. A coroutine started by LaunchedEffect, keyed on that expiry
 * time, rewrites the text, so a new expiry restarts the ticking. The full item also keeps an
 * expired flag that it passes to gettable.onClick on each click path, so the caller can react
 * differently once the deadline has passed. A preview stacks both forms using a default TopBanner.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipUnitComponent
import com.ixverel.beautyplastic.model.content.banner.TopBanner
import com.ixverel.beautyplastic.model.content.banner.TopBannerGettable

import kotlinx.coroutines.delay

import com.ixverel.beautyplastic.R
import theme.shapeScheme
import theme.AppTheme

import java.util.concurrent.TimeUnit

@Composable
fun TopBannerFloatingItemComponent(
    gettable: TopBannerGettable
) {
    // Starts empty, so the first frame shows no countdown text until the effect's first tick runs
    // after composition.
    var floatingCountdown by remember { mutableStateOf("") }

    // Refresh the remaining time once per second
    LaunchedEffect(gettable.getExpiryTime()) {
        // The loop never ends by itself and keeps ticking after the deadline passes. It stops only
        // when the coroutine is cancelled, either because the item leaves composition or because
        // the expiry time changes, which restarts the loop.
        while (true) {
            val nowEpochTime = System.currentTimeMillis()
            // Difference in milliseconds between the expiry epoch time and now; it becomes zero or
            // negative once the deadline passes.
            val remainingTime = gettable.getExpiryTime() - nowEpochTime

            if (remainingTime > 0) {
                // Hours are not reduced modulo 24, so a wait longer than a day shows e.g.
                // 30:00:00, while minutes and seconds are reduced modulo 60. Example: 3,723,000 ms
                // gives 1 h, 62 % 60 = 2 min and 3,723 % 60 = 3 s, formatted as 01:02:03.
                val hours = TimeUnit.MILLISECONDS.toHours(remainingTime)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(remainingTime) % 60
                val seconds = TimeUnit.MILLISECONDS.toSeconds(remainingTime) % 60

                floatingCountdown = "%02d:%02d:%02d 남음".format(hours, minutes, seconds)
            } else {
                // Past the deadline the text stays at zeros instead of showing a negative
                // duration.
                floatingCountdown = "00:00:00 남음"
            }

            // delay is the suspension point where cancellation takes effect, whether the item
            // leaves composition or a new expiry key restarts the effect.
            delay(1000L)
        }
    }

    // With four evenly spaced gradient stops, the strip is solid white over its top third, fades
    // across the middle third and is transparent at the bottom. The lower part of the strip
    // therefore does not hide what lies behind it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .background(
                brush = Brush.verticalGradient(
                    listOf(Color.White, Color.White, Color.Transparent, Color.Transparent)
                )
            )
            .padding(top = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // The pill is sized to its text and filled with the inverse container color. Its fill and
        // its 1.5 dp gradient border use the same round shape, so their corners match. The strip's
        // 8 dp top padding leaves 28 dp in which the pill is centered.
        Row(
            modifier = Modifier
                .background(
                    color = SemanticColorToken.Container.Neutral.inverse,
                    shape = AppTheme.shapeScheme.round
                )
                .border(
                    width = 1.5.dp,
                    brush = Brush.linearGradient(
                        listOf(Color(0xFF604AFF), Color(0xFF00FFA4))
                    ),
                    shape = AppTheme.shapeScheme.round
                )
                .padding(horizontal = 12.dp, vertical = 5.dp)
        ) {
            Text(
                text = gettable.getAchievementLabel(),
                style = BdsTypography.captionSStrong,
                color = SemanticColorToken.Content.Primary.default
            )

            Spacer(modifier = Modifier.width(6.dp))

            // Shows the string kept up to date by the effect above; each change triggers
            // recomposition.
            Text(
                text = floatingCountdown,
                style = BdsTypography.captionXsDefault,
                color = SemanticColorToken.Content.Neutral.soft
            )
        }
    }
}

@Composable
fun TopBannerItemComponent(
    gettable: TopBannerGettable
) {
    var itemCountdown by remember { mutableStateOf("") }
    // Mirrors the last tick's check, so it stays false until the first tick completes, even if the
    // expiry has already passed.
    var isExpired by remember { mutableStateOf(false) }

    // Refresh the remaining time once per second
    LaunchedEffect(gettable.getExpiryTime()) {
        // Same unbounded loop as the floating form, stopped only by cancellation, but it also
        // records on every tick whether the deadline has passed.
        while (true) {
            val nowEpochTime = System.currentTimeMillis()
            val remainingTime = gettable.getExpiryTime() - nowEpochTime

            if (remainingTime > 0) {
                isExpired = false
                val hours = TimeUnit.MILLISECONDS.toHours(remainingTime)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(remainingTime) % 60
                val seconds = TimeUnit.MILLISECONDS.toSeconds(remainingTime) % 60

                itemCountdown = "%02d:%02d:%02d 남음".format(hours, minutes, seconds)
            } else {
                isExpired = true
                itemCountdown = "00:00:00 남음"
            }

            delay(1000L)
        }
    }

    val outerBoxModifier = Modifier
        .fillMaxWidth()
        .height(72.dp)

    // The whole 72 dp area becomes clickable only when a handler exists; otherwise then(Modifier)
    // leaves the modifier unchanged and no click handling is attached. The lambda reads isExpired
    // at click time, so the handler gets the value from the latest tick.
    val finalModifier = if (gettable.onClick != null) {
        outerBoxModifier.then(
            Modifier.clickable(
                onClick = {
                    gettable.onClick?.invoke(isExpired)
                }
            )
        )
    } else {
        outerBoxModifier.then(Modifier)
    }

    // Children are stacked in order (background image, then text row, then countdown overlay), so
    // each later child draws on top of the earlier ones.
    Box(
        modifier = finalModifier,
        contentAlignment = Alignment.Center
    ) {
        NetworkImageUnitComponent(
            gettable.getBgImage(),
            Modifier
                .fillMaxWidth()
                .height(72.dp)
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .padding(horizontal = 12.dp, vertical = 11.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            // weight(1f) gives the text column all the width left over after the right-hand image
            // or chip.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = gettable.getSubtitle(),
                    style = BdsTypography.bodySDefault,
                    color = SemanticColorToken.Content.Neutral.inverse
                )

                Text(
                    text = gettable.GetTitle(),
                    style = BdsTypography.headingSDefault,
                    color = SemanticColorToken.Content.Neutral.inverse
                )
            }

            // A non-empty icon image takes precedence over the button text. When both are empty, nothing is
            // shown on the right.
            if (gettable.getIconImage().isNotEmpty()) {
                NetworkImageUnitComponent(
                    gettable.getIconImage(),
                    Modifier
                        .width(102.dp)
                        .height(56.dp)
                )
            } else if (gettable.getButtonText().isNotEmpty()) {
                // The chip is wrapped in a bordered, clickable box and also has its own onClick.
                // Both routes call gettable.onClick with the current expiry flag, and nothing
                // happens when onClick is null.
                Box(
                    modifier = Modifier
                        .border(
                            1.5.dp,
                            SemanticColorToken.Outline.Neutral.soft,
                            AppTheme.shapeScheme.round
                        )
                        .clickable {
                            gettable.onClick?.invoke(isExpired)
                        }
                ) {
                    ButtonChipUnitComponent(
                        text = gettable.getButtonText(),
                        onClick = {
                            gettable.onClick?.invoke(isExpired)
                        },
                        type = ButtonChipColorType.COMMON_3,
                        size = ButtonChip.Size.MEDIUM,
                        trailingIconRes = R.drawable.ic_chip_icon,
                        contentColor = SemanticColorToken.Content.Neutral.default
                    )
                }
            }
        }

        // A separate full-size overlay aligns the countdown to the top-right corner. Its rounded
        // bottom-start corner and 36% alpha background make it a small translucent tab over the
        // image.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp),
            contentAlignment = Alignment.TopEnd
        ) {
            Text(
                text = itemCountdown,
                modifier = Modifier
                    .background(
                        color = SemanticColorToken.Container.Neutral.default.copy(alpha = 0.36f),
                        shape = RoundedCornerShape(bottomStart = 8.dp)
                    )
                    .padding(horizontal = 6.dp)
                    .padding(bottom = 2.5.dp),
                style = BdsTypography.captionXxsDefault,
                color = SemanticColorToken.Content.Neutral.inverse
            )
        }
    }
}

/**
 * Both previews use a default-constructed TopBanner, so the texts, images and countdown shown
 * depend on its defaults.
 */
@Preview
@Composable
fun TopBannerItemComponentPreview() {
    Column {
        TopBannerItemComponent(
            gettable = TopBanner()
        )

        Spacer(modifier = Modifier.height(50.dp))

        TopBannerFloatingItemComponent(
            gettable = TopBanner()
        )
    }
}
