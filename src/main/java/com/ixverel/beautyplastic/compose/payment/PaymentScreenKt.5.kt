package com.ixverel.beautyplastic.compose.payment

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.Tooltip
import com.pritalix.com.core.ui.component.unit.TooltipDirection
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.ReservationCalendarItem
import com.ixverel.beautyplastic.model.content.hospital.ReservationCalendar
import com.ixverel.beautyplastic.model.content.prepaymentevent.HospitalRequestGettable
import block.bdsTooltipBoxWithText
import block.rememberBdsTooltipState
import icons.IconResources
import kotlinx.coroutines.launch
import resources.R
import theme.appShapes

@Composable
private fun divider() {
    // This is an 8dp full-width band used to separate sections.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(8.dp)
            .background(SemanticColorToken.Container.Neutral.bright)
    )
}

@Composable
private fun fieldLabel(label: String) {
    Text(
        text = label,
        modifier = Modifier.padding(horizontal = 2.dp),
        color = SemanticColorToken.Content.Neutral.alter,
        style = BdsTypography.bodySStrong
    )
}

/**
 * Stateless item: selection and comment are read from context, and changes are only reported
 * through the callbacks. The caller must write them back into context for the UI to change.
 */
@Composable
private fun hospitalRequestField(
    context: HospitalRequestGettable,
    toggleRequest: (Boolean) -> Unit,
    updateComment: (String) -> Unit
) {
    // 선택 상태
    val isChecked = context.getSelected()
    // 코멘트 입력창 표시 여부
    val showCommentField = isChecked && context.getWriteComment()

    // 항목 컨테이너
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 요청 아이템 (클릭 시 선택 상태 반전)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .clip(MaterialTheme.appShapes.medium)
                .border(
                    width = 1.dp,
                    color = if (isChecked) SemanticColorToken.Outline.Primary.default
                    else SemanticColorToken.Outline.Neutral.soft,
                    shape = MaterialTheme.appShapes.medium
                )
                .background(
                    color = if (isChecked) SemanticColorToken.Background.Primary.soft
                    else SemanticColorToken.Background.Neutral.default,
                    shape = MaterialTheme.appShapes.medium
                )
                .clickable { toggleRequest(!isChecked) },
            contentAlignment = Alignment.CenterStart
        ) {
            // The text fills the box width, so TextAlign.Center centers the title within the 16dp
            // side padding.
            Text(
                text = context.GetTitle(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = if (isChecked) SemanticColorToken.Content.Primary.default
                else SemanticColorToken.Content.Neutral.subtle,
                textAlign = TextAlign.Center,
                style = BdsTypography.bodySStrong
            )
        }

        // 코멘트 입력창 (AnimatedVisibility로 감싸서 애니메이션 적용)
        AnimatedVisibility(
            visible = showCommentField,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut()
        ) {
            // Controlled field: it always displays context.getComment(), so typed text appears
            // only after updateComment updates that value. Hiding the field never calls
            // updateComment, so an entered comment stays in context after deselection.
            OutlinedTextField(
                value = context.getComment(),
                onValueChange = updateComment,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * The caller owns the toggle state. toggleReservation receives the requested new value, the
 * negation of isReservationExpanded.
 */
@Composable
private fun reservationSection(
    reservation: ReservationCalendar?,
    isReservationExpanded: Boolean,
    toggleReservation: (Boolean) -> Unit
) {
    // The state is remembered, so a tooltip opened by a tap survives recomposition of this
    // section.
    val tooltipState = rememberBdsTooltipState(isPersistent = true)
    // show() is a suspend call, so the click handler needs a scope. This scope is tied to the
    // composition, so a pending show is cancelled when the section leaves the screen.
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Background.Neutral.default),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The fixed 54dp height and the weighted single-line title let the toggle and info icon
        // keep their size while a long title is cut.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp)
                .padding(horizontal = 18.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 제목
            Text(
                text = stringResource(R.string.payment_reservation),
                modifier = Modifier.weight(1f),
                color = SemanticColorToken.Content.Neutral.default,
                maxLines = 1,
                style = BdsTypography.headingSDefault
            )

            // 토글 버튼
            Row(
                modifier = Modifier
                    .clickable { toggleReservation(!isReservationExpanded) }
                    .padding(4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon has no content description. The text next to it labels the toggle.
                Icon(
                    painter = painterResource(
                        if (isReservationExpanded) IconResources.checkedIcon else IconResources.uncheckedIcon
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = if (isReservationExpanded) SemanticColorToken.Content.Neutral.default
                    else SemanticColorToken.Content.Neutral.soft
                )
                Text(
                    text = stringResource(R.string.payment_reservation_toggle),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodySStrong
                )
            }

            // 예약상세정보 안내 툴팁 코멘트
            bdsTooltipBoxWithText(
                Tooltip.ColorStyle.COMMON_9,
                tooltipState,
                text = stringResource(R.string.payment_reservation_tooltip_comment),
                direction = TooltipDirection.TOP
            ) {
                // Tapping only shows the tooltip. Nothing in this block hides it.
                Icon(
                    painter = painterResource(IconResources.infoIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .clickable { coroutineScope.launch { tooltipState.show() } },
                    tint = SemanticColorToken.Content.Neutral.soft
                )
            }
        }

        // 토글이 꺼져 있고 예약 정보가 있으면 예약 캘린더 표시
        if (!isReservationExpanded && reservation != null) {
            // The calendar is shown only while the toggle is off and a reservation exists. When
            // the toggle is on, or the reservation is null, the section shows just the header row.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp)
            ) {
                ReservationCalendarItem(reservation)
            }
        }
    }
}
