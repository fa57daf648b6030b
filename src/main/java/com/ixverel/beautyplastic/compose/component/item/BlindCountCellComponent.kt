/*
 * Draws a card that summarizes the defamation and restore figures from a BlindCountGettable and
 * can unfold a ranking list under it. Its values are read once per BlindCountGettable instance,
 * and one local expanded flag, which starts false, decides what sits below the card. Tapping the
 * header row hands control to the callback that the gettable supplies. MoreButton only draws the
 * more or fold label, and the caller's lambda flips the flag. While collapsed the more button sits
 * right under the card; once expanded the list appears and the fold button moves below it.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.hospital.BlindCountGettable
import block.DividerHorizontalComponent
import com.ixverel.beautyplastic.R
import theme.shapes
import theme.BdsTheme
import kotlin.collections.emptyList

@Composable
fun BlindCountCellComponent(
    blindCountGettable: BlindCountGettable,
) {
    // 확장 상태 관리
    var isExpanded = remember { mutableStateOf(false) }

    // blindCountGettable 데이터
    val hiddenTotalCount = remember(blindCountGettable) { blindCountGettable.getDefamationCount() }
    // remember is keyed on blindCountGettable, so these values are read again whenever a
    // different blindCountGettable is passed.
    val hiddenRank = remember(blindCountGettable) { blindCountGettable.getRankText() }
    val blindTotalCount = remember(blindCountGettable) { blindCountGettable.getRestoreCountText() }
    // The list is read even while collapsed, and the expanded section below draws every item it
    // returns; nothing in this function limits the number of rows.
    val hospitalTop5 = remember(blindCountGettable) { blindCountGettable.getRankingItems() } // 확장 시 표시될 데이터

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
            .padding(bottom = 16.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(SemanticColorToken.Container.Neutral.soft, BdsTheme.shapes.medium)
                .padding(vertical = 16.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp)
            ) {
                // 첫 번째 줄: 제목과 첫 번째 값
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // getActionCallback() returns a function, and the second pair of
                            // parentheses invokes it; it is fetched fresh on every tap rather than
                            // remembered. The clickable above passes indication = null with its
                            // own interaction source, so the header shows no press ripple, unlike
                            // MoreButton.
                            blindCountGettable.getActionCallback()()
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_blind_count),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp)
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    // weight(1f) makes the text column take whatever width the image, spacer and
                    // chevron leave, which keeps the chevron pinned to the right edge.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                    ) {
                        Text(
                            text = "90\uc77c\uac04 \ubcd1\uc6d0\uc5d0 \uc758\ud574 \uac8c\uc2dc\uc911\ub2e8\ub41c \uac8c\uc2dc\ubb3c",
                            modifier = Modifier
                                .padding(bottom = 6.dp),
                            style = BdsTypography.captionSDefault
                        )
                        Text(
                            text = if (hiddenTotalCount == 0) "없음" else "$hiddenTotalCount 건",
                            style = BdsTypography.bodyMStrong
                        )
                    }
                    Icon(
                        painter = painterResource(id = R.drawable.ic_chevron_right),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .padding(start = 8.dp),
                        tint = SemanticColorToken.Content.Neutral.subtle
                    )
                }

                // This uses the same zero test as the count text, so a card with a count of 0 has
                // only the header row, with no divider and no rank or restore rows. Negative
                // values are not 0, so they still show these rows.
                if(hiddenTotalCount != 0) {
                    // 구분선
                    Spacer(modifier = Modifier.height(10.dp))
                    DividerHorizontalComponent(
                        color = SemanticColorToken.Divider.alter // 구분선 색상
                    )
                    Spacer(modifier = Modifier.height(10.dp)) // 구분선과 다음 줄 사이 여백 10

                    // 두 번째 줄: 제목과 값 (왼쪽에 weight 적용)
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Row(modifier = Modifier.fillMaxWidth()) {
                            Text(
                                text = stringResource(id = R.string.blind_rank_title),
                                modifier = Modifier.weight(1f),
                                style = BdsTypography.captionSDefault,
                                color = SemanticColorToken.Content.Neutral.default
                            )
                            // hiddenRank and blindTotalCount are shown exactly as the gettable
                            // formats them, with no unit added here, unlike the header count.
                            Text(
                                text = "$hiddenRank",
                                style = BdsTypography.captionSStrong,
                                color = SemanticColorToken.Content.Neutral.default
                            )
                        }
                        Row(modifier = Modifier.fillMaxWidth()) {
                            Text(
                                text = stringResource(id = R.string.blind_count_title),
                                modifier = Modifier.weight(1f),
                                style = BdsTypography.captionSDefault,
                                color = SemanticColorToken.Content.Neutral.default
                            )
                            Text(
                                text = "$blindTotalCount",
                                style = BdsTypography.captionSStrong,
                                color = SemanticColorToken.Content.Neutral.default
                            )
                        }
                    }
                }
            }
        }

        // 더보기/접기 버튼: 확장 상태에 따라 처리
        if (!isExpanded.value) {
            // "더보기" 버튼
            MoreButton(
                isExpanded = isExpanded.value,
            ) {
                // The more and fold buttons share this toggle. Flipping isExpanded triggers
                // recomposition, which removes this button and adds the list followed by the fold
                // button.
                isExpanded.value = !isExpanded.value
            }
        }

        // 확장 상태일 때 새로운 데이터 표시
        if (isExpanded.value) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp)
                    .padding(top = 8.dp),
                verticalArrangement = Arrangement.spacedBy(3.dp)
            ) {
                // Rows keep the order that getRankingItems returns. An empty list leaves an empty
                // padded column, so expanding then shows only the fold button.
                hospitalTop5.forEach { hospital ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The rank, name and count texts all make the same isDefamationHospital
                        // choice, so a whole row switches together between the neutral token and
                        // the fixed color literal.
                        Text(
                            text = "${hospital.rank}위",
                            color = if (hospital.isDefamationHospital) SemanticColorToken.Content.Neutral.default else Color(0xFFADAEBC),
                            style = BdsTypography.captionMDefault
                        )
                        // A null hospitalName becomes an empty string, so the row still keeps its
                        // rank and count, with the weighted empty slot holding the count to the
                        // right.
                        Text(
                            text = hospital.hospitalName ?: "",
                            modifier = Modifier.weight(1f),
                            color = if (hospital.isDefamationHospital) SemanticColorToken.Content.Neutral.default else Color(0xFFADAEBC),
                            style = BdsTypography.captionMDefault,
                        )
                        Text(text = "${hospital.defamationCount} 건",
                            color = if (hospital.isDefamationHospital) SemanticColorToken.Content.Neutral.default else Color(0xFFADAEBC),
                            style = BdsTypography.captionMDefault)
                    }
                }
            }
        }

        // "접기" 버튼 (확장 상태일 때만 표시)
        if (isExpanded.value) {
            MoreButton(
                isExpanded = isExpanded.value,
            ) {
                // This is the same toggle as the more button, so folding returns to the collapsed
                // layout, with the more button directly under the card.
                isExpanded.value = !isExpanded.value
            }
        }
    }
}

@Composable
fun BlindCountCellComponentPreview() {
    // A nonzero defamation count makes the detail rows show; the empty rankings mean expanding
    // adds only the fold button.
    BlindCountCellComponent(
        blindCountGettable = object : BlindCountGettable {
            // Returning 10 exercises the nonzero path, so the header reads "10 건" and the rank and
            // restore rows render with these two strings.
            override fun getDefamationCount(): Int = 10
            override fun getRankText(): String = "10위"
            override fun getRestoreCountText(): String = "20건"
            override fun getRankingItems(): List<BlindCountRanking> = emptyList()
        }
    )
}

/**
 * Being an extension on ColumnScope lets it use align(Alignment.CenterHorizontally), so it can
 * only be called inside a Column. isExpanded only selects the label and arrow and changes no
 * state; with the default empty onClick, a tap does nothing.
 */
@Composable
fun ColumnScope.MoreButton(
    isExpanded: Boolean,
    onClick: () -> Unit = {},
) {
    if (isExpanded) {
        Row(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .align(Alignment.CenterHorizontally)
                .clickable { onClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.fold),
                style = BdsTypography.captionSDefault,
                color = SemanticColorToken.Content.Neutral.default
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_up),
                contentDescription = null,
                modifier = Modifier.padding(start = 4.dp),
                tint = SemanticColorToken.Content.Neutral.default
            )
        }
    } else {
        // This branch matches the one above except that it uses the more string and the down arrow
        // instead of the fold string and the up arrow.
        Row(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .align(Alignment.CenterHorizontally)
                .clickable { onClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.more),
                style = BdsTypography.captionSDefault,
                color = SemanticColorToken.Content.Neutral.default
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_down),
                contentDescription = null,
                modifier = Modifier.padding(start = 4.dp),
                tint = SemanticColorToken.Content.Neutral.default
            )
        }
    }
}
