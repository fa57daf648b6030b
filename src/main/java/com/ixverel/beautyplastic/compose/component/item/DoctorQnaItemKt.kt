/*
 * Renders a doctor Q&A section as two cards and a preview. The brief card shows a formatted title,
 * then a clickable 48dp box whose leading icon fades in and out each second beside a tag picked
 * once at random. Below it, a ticker loads icon and text pairs from resources and shuffles them
 * once. Every two seconds it advances a shared index, and only the entry at that index slides into
 * view. The feature card lays out four tiles in two rows that split their width evenly.
 */
package com.ixverel.beautyplastic.compose.component.item

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlock
import com.ixverel.beautyplastic.compose.component.block.PointedTextBlock
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.talk.DoctorQnaBriefModelGettable
import com.ixverel.beautyplastic.extension.toFormattedText
import kotlinx.coroutines.delay
import java.util.Random
import markup.toAnnotatedText
import modifier.doctorQnaBriefClickable
import app.resources3.DrawableRes
import app.resources3.LayoutIds
import app.resources3.ResourceIds2
import theme.customShapes

/**
 * Reading intValue during composition, or as a LaunchedEffect key, subscribes the caller, so the
 * brief card recomposes each time the ticker advances.
 */
private fun getCurrentIndex(state: MutableIntState): Int {
    return state.intValue
}

/**
 * Writing the state invalidates every reader, which restarts the LaunchedEffect keyed on the index
 * and schedules the next step.
 */
private fun setCurrentIndex(state: MutableIntState, value: Int) {
    state.intValue = value
}

/**
 * Pairs each answer string with the drawable id at the same position in the typed array, then
 * shuffles the pairs. For example, three answers become (icon0, a0), (icon1, a1), (icon2, a2) in a
 * random order.
 */
private fun loadQnaPairs(context: Context): List<Pair<Int, String>> {
    val answers = context.resources.getStringArray(LayoutIds.layoutA)
    val icons = context.resources.obtainTypedArray(LayoutIds.layoutB)
    // mapIndexed is eager, so every getResourceId call finishes before the typed array is recycled
    // below; shuffled returns a new list and leaves the mapped one untouched.
    val result = answers.mapIndexed { index, text ->
        icons.getResourceId(index, -1) to text
    }.shuffled()
    // A TypedArray must be recycled after use and not read afterwards, which is why the ids are
    // copied into the result first.
    icons.recycle()
    return result
}

@Composable
private fun DoctorAnswer(
    pair: Pair<Int, String>?,
    visible: Boolean,
) {
    // A null pair composes nothing.
    if (pair != null) {
        // The incoming entry slides up from one full height below, and the outgoing one slides out
        // upward, both over 300 ms. The stacking, clipping parent makes them read as a vertical
        // ticker.
        AnimatedVisibility(
            visible = visible,
            enter = slideInVertically(animationSpec = tween(300), initialOffsetY = { it }),
            exit = slideOutVertically(animationSpec = tween(300), targetOffsetY = { -it }),
        ) {
            Row(
                modifier = Modifier
                    .background(color = Color(0xFFEAF3FF)),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(pair.first),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clip(MaterialTheme.customShapes.small),
                )
                // Keeping each answer to one line keeps every row the same height, so entries swap
                // in place.
                Text(
                    text = pair.second,
                    color = Color(0xFF484760),
                    maxLines = 1,
                    style = BdsTypography.captionSDefault,
                )
            }
        }
    }
}

/**
 * Builds the brief card: title, clickable box, then the rotating answer ticker, stacked in one
 * padded column.
 */
@Composable
fun DoctorQnaBriefItemComponent(
    gettable: DoctorQnaBriefModelGettable,
) {
    // The first padding sits outside the background and acts as an 18dp margin; the second sits
    // inside it as 16dp content padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(18.dp)
            .background(Color(0xFFEAF3FF), MaterialTheme.customShapes.medium)
            .padding(16.dp)
    ) {
        // The title resource is formatted with titleArgument, then passed through toFormattedText
        // and toAnnotatedText before styling.
        PointedTextBlock(
            stringResource(ResourceIds2.selectedItem, gettable.titleArgument).toFormattedText().toAnnotatedText(),
            Color(0xFF373649),
            BdsTypography.headingSDefault,
        )
        Spacer(Modifier.height(16.dp))
        // Modifier order matters here. The outer fill and click area cover the full 48dp. The 3dp
        // padding then leaves a ring of that fill visible around the inner rounded background, and
        // 9dp pads the content.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(Color(0xFF277FFD), MaterialTheme.customShapes.large)
                .doctorQnaBriefClickable(gettable)
                .padding(3.dp)
                .background(SemanticColorToken.Container.Neutral.inverse, RoundedCornerShape(9.dp))
                .padding(9.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Starts true, so the icon is visible on first composition.
            var answerShown = remember { mutableStateOf(true) }
            // Blinks the leading icon by toggling its visibility every second
            LaunchedEffect(answerShown.value) {
                // The effect is keyed on the value, so each toggle cancels it and launches a new
                // one, giving an endless loop: visible, hidden after 1 s, visible after 2 s. Each
                // 300 ms fade fits inside the one-second step.
                delay(1000)
                answerShown.value = !answerShown.value
            }

            AnimatedVisibility(
                visible = answerShown.value,
                enter = fadeIn(animationSpec = tween(300)),
                exit = fadeOut(animationSpec = tween(300)),
            ) {
                Image(
                    painter = painterResource(DrawableRes.doctorQnaBriefIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp),
                )
            }
            val tagArray = stringArrayResource(LayoutIds.layoutC)
            // remember has no keys, so the tag is chosen once and survives recompositions,
            // including those caused by the blink and the ticker; nextInt(size) yields an index
            // from 0 until size.
            val randomTag = remember {
                mutableStateOf(tagArray.getOrElse(Random().nextInt(tagArray.size)) { "" })
            }
            Text(
                text = randomTag.value,
                modifier = Modifier
                    .padding(start = 16.dp),
                color = SemanticColorToken.Content.Neutral.soft,
                maxLines = 1,
                style = BdsTypography.titleSDefault,
            )
        }
        Spacer(Modifier.height(8.dp))

        val context = LocalContext.current
        // Without remember, each two-second recomposition would reload and reshuffle the list and
        // the ticker would jump between unrelated entries.
        val answers = remember { loadQnaPairs(context) }
        // The ticker starts on the first entry of the shuffled list.
        val currentIndex = remember { mutableIntStateOf(0) }
        // Moves on to the next doctor answer every two seconds
        LaunchedEffect(getCurrentIndex(currentIndex)) {
            // After the delay, the write below restarts this effect, and the modulo wraps the
            // index: with three answers it runs 0, 1, 2, 0, and so on.
            delay(2000)
            setCurrentIndex(
                currentIndex,
                (getCurrentIndex(currentIndex) + 1) % answers.size
            )
        }

        // IntrinsicSize.Max sizes the box to its tallest entry, and clipToBounds hides the parts
        // of sliding entries that move outside it.
        Box(
            modifier = Modifier
                .height(IntrinsicSize.Max)
                .clipToBounds(),
        ) {
            // Every entry is composed, but only the one at the current index is visible; the rest
            // animate out and stay hidden until their turn.
            answers.forEachIndexed { index, pair ->
                DoctorAnswer(pair, visible = getCurrentIndex(currentIndex) == index)
            }
        }
    }
}

/**
 * Shows the feature card four times through previewColumnArray.
 */
@Composable
fun DoctorQnaItemComponentPreview() {
    previewColumnArray(
        { DoctorQnaUspItemComponent() },
        { DoctorQnaUspItemComponent() },
        { DoctorQnaUspItemComponent() },
        { DoctorQnaUspItemComponent() },
    )
}

/**
 * The RowScope receiver makes weight(1f) available, so two tiles in one row split the width left
 * after the 8dp gap equally.
 */
@Composable
private fun RowScope.DoctorQnaUspFeatureItem(
    backgroundColor: Color,
    iconResId: Int,
    titleResId: Int,
    descResId: Int,
) {
    Column(
        modifier = Modifier
            .weight(1f)
            .background(
                color = backgroundColor,
                shape = MaterialTheme.customShapes.medium,
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(iconResId),
            contentDescription = null,
        )
        // Int.MAX_VALUE lets the title, and the description below, wrap to as many lines as they
        // need, so tile heights follow their text.
        TitleBlock(
            stringResource(titleResId),
            Color(0xFF373649),
            maxLines = Int.MAX_VALUE,
        )
        val desc = stringResource(descResId)
        DescriptionBlock(
            desc,
            Color(0xFF7E7E8F),
            BdsTypography.captionSDefault,
            maxLines = Int.MAX_VALUE,
        )
    }
}

/**
 * Places four feature tiles in two rows of two, with 8dp between rows and between tiles; the first
 * and fourth tiles use the same background literal.
 */
@Composable
fun DoctorQnaUspItemComponent() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 18.dp, top = 8.dp, end = 18.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            DoctorQnaUspFeatureItem(
                backgroundColor = Color(0xFFF4F3FF),
                iconResId = DrawableRes.uspFeatureIcon1,
                titleResId = ResourceIds2.uspFeatureTitle1,
                descResId = ResourceIds2.uspFeatureDescription1,
            )

            DoctorQnaUspFeatureItem(
                backgroundColor = Color(0xFFFFF0F5),
                iconResId = DrawableRes.uspFeatureIcon2,
                titleResId = ResourceIds2.uspFeatureTitle2,
                descResId = ResourceIds2.uspFeatureDescription2,
            )
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            DoctorQnaUspFeatureItem(
                backgroundColor = Color(0xFFFFFAEE),
                iconResId = DrawableRes.uspFeatureIcon3,
                titleResId = ResourceIds2.uspFeatureTitle3,
                descResId = ResourceIds2.uspFeatureDescription3,
            )

            DoctorQnaUspFeatureItem(
                backgroundColor = Color(0xFFF4F3FF),
                iconResId = DrawableRes.uspFeatureIcon4,
                titleResId = ResourceIds2.uspFeatureTitle4,
                descResId = ResourceIds2.uspFeatureDescription4,
            )
        }
    }
}
