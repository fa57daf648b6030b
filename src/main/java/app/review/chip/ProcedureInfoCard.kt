/*
 * Renders a stateless procedure-information card for a review form, made of a procedure-area
 * section, a procedure date field and, unless askType is DOCTOR, a doctor field. Every value comes
 * in as a parameter and every tap goes out through a lambda, so the caller owns all state and must
 * pass updated values back for the card to change. The area section branches on askType and
 * isProcedureUnknown: NORMAL with the unknown flag off shows a single-area box plus an optional
 * additional-areas box, and every other combination shows one multi-select box. The date and
 * doctor fields each pair a SelectBoxBlock with the private UnknownCheckbox, and the checkbox's
 * checked state is the same flag that disables the box.
 */
package app.review.chip

import com.ixverel.beautyplastic.R

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.pritalix.android.data.model.Doctor
import com.pritalix.android.review.write.AskType
import com.pritalix.android.review.write.model.ProcedureArea
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.block.variable.SelectBox
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

import app.badge.ButtonDefaultText
import app.badge.HelperTextBlock
import app.badge.SelectBoxBlock

import app.resources2.ResourcePrimary
import theme.bdsShapes

// ─────────────────────────────────────────────────────────────────────────────
// 시술정보 카드
//
// 값은 파라미터로 받고, 동작은 callback 으로 위임한다.
// ─────────────────────────────────────────────────────────────────────────────
@Composable
internal fun ProcedureInfoCard(
    // ── 일반 상담 vs 그 외 분기를 위한 입력 ──
    askType: AskType,
    isProcedureUnknown: Boolean,
    // ── 일반 상담: 시술부위 단일 선택 ──
    selectedArea: ProcedureArea?,
    onProcedureAreaClick: () -> Unit,
    // ── 그 외: 시술부위 다중선택 ──
    procedureAreas: List<ProcedureArea>,
    onProcedureAreasClick: () -> Unit,
    // ── 일반 상담: 추가적인 시술을 받았어요 토글+선택 ──
    hasAdditionalProcedure: Boolean,
    additionalProcedureAreas: List<ProcedureArea>,
    onAdditionalProcedureToggle: () -> Unit,
    onAdditionalProcedureClick: () -> Unit,
    // ── 시술일 ──
    procedureDate: String?,
    isProcedureDateDisabled: Boolean,
    onProcedureDateClick: () -> Unit,
    onProcedureDateUnknownToggle: () -> Unit,
    // ── 의사 (의사 상담이 아닐 때만 노출) ──
    doctor: Doctor?,
    isDoctorDisabled: Boolean,
    onDoctorClick: () -> Unit,
    onDoctorUnknownToggle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background and the border use the same card shape so the fill and the outline line up.
    // The padding comes last, so the 16dp inset applies inside the border and not around it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse, MaterialTheme.bdsShapes.card)
            .border(1.dp, SemanticColorToken.Outline.Neutral.soft, MaterialTheme.bdsShapes.card)
            .padding(16.dp),
    ) {
        Text(
            text = "시술 정보",
            style = BdsTypography.titleMDefault,
            color = SemanticColorToken.Content.Neutral.default,
        )
        Spacer(Modifier.height(12.dp))

        // "시술 부위" 라벨
        Text(
            text = "시술 부위",
            style = BdsTypography.bodySStrong,
            color = SemanticColorToken.Content.Neutral.alter,
        )
        Spacer(Modifier.height(12.dp))

        // 일반 상담이고 "모르겠어요" 체크 OFF 인 경우만 단일 선택 + 추가적 시술.
        // 그 외에는 다중선택 단일 박스로 처리.
        if (askType == AskType.NORMAL && !isProcedureUnknown) {
            // Status is ACTIVATED only while selectedArea is non-null. A null area passes INACTIVE
            // together with an empty value.
            SelectBoxBlock(
                action = SelectBox.Action.DEPTH,
                status = if (selectedArea != null) SelectBox.Status.ACTIVATED else SelectBox.Status.INACTIVE,
                value = selectedArea?.thirdCategoryName ?: "",
                placeholder = "부위/시술을 선택해주세요",
                onClick = onProcedureAreaClick,
            )
            Spacer(Modifier.height(12.dp))
            HelperTextBlock(
                text = "<b>상담신청한 이벤트 카테고리를 불러왔어요</b>\n시술 변경 시 입력된 시술부위를 수정해주세요",
                icon = R.drawable.info_icon,
            )
            Spacer(Modifier.height(16.dp))
            // Both buttons share the same label and the same toggle callback and differ only in
            // style. FILL with NEUTRAL_DEFAULT means the toggle is on, and OUTLINE with
            // NEUTRAL_SOFT means it is off, so the button itself shows the current state.
            if (hasAdditionalProcedure) {
                ButtonDefaultText(
                    type = ButtonDefault.Type.FILL,
                    size = ButtonDefault.Size.MEDIUM,
                    color = ButtonRule.ColorSet.NEUTRAL_DEFAULT,
                    text = "추가적인 시술을 받았어요",
                    onClick = onAdditionalProcedureToggle,
                )
            } else {
                ButtonDefaultText(
                    type = ButtonDefault.Type.OUTLINE,
                    size = ButtonDefault.Size.MEDIUM,
                    color = ButtonRule.ColorSet.NEUTRAL_SOFT,
                    text = "추가적인 시술을 받았어요",
                    onClick = onAdditionalProcedureToggle,
                )
            }
            // The additional box exists only while hasAdditionalProcedure is true. Turning the
            // toggle off removes the box but leaves additionalProcedureAreas as the caller holds
            // it.
            if (hasAdditionalProcedure) {
                Spacer(Modifier.height(12.dp))
                SelectBoxBlock(
                    action = SelectBox.Action.DEPTH,
                    status = if (additionalProcedureAreas.isNotEmpty()) SelectBox.Status.ACTIVATED else SelectBox.Status.INACTIVE,
                    value = if (additionalProcedureAreas.isNotEmpty()) {
                        // The value is each area's thirdCategoryName joined with ", ", so two
                        // areas named A and B display as "A, B". The status likewise follows
                        // whether the list is empty rather than any single selection.
                        additionalProcedureAreas.joinToString(", ") { it.thirdCategoryName }
                    } else "",
                    placeholder = "부위/시술을 선택해주세요",
                    onClick = onAdditionalProcedureClick,
                )
            }
        } else {
            // 일반 상담이 아니거나 모르겠어요 체크 ON — 단일 다중선택 박스
            SelectBoxBlock(
                action = SelectBox.Action.DEPTH,
                status = if (procedureAreas.isNotEmpty()) SelectBox.Status.ACTIVATED else SelectBox.Status.INACTIVE,
                value = if (procedureAreas.isNotEmpty()) {
                    // This uses the same joining rule as the additional box. Clicking it calls
                    // onProcedureAreasClick, which is a different callback from the single-select
                    // onProcedureAreaClick.
                    procedureAreas.joinToString(", ") { it.thirdCategoryName }
                } else "",
                placeholder = "부위/시술을 선택해주세요",
                onClick = onProcedureAreasClick,
            )
            Spacer(Modifier.height(12.dp))
            HelperTextBlock(
                text = "<b>시술받은 부위만 정확히 선택해주세요</b>",
                icon = R.drawable.info_icon,
            )
        }

        Spacer(Modifier.height(32.dp))

        // "시술일" 라벨 + 입력 + 모르겠어요
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = "시술일",
                style = BdsTypography.bodySStrong,
                color = SemanticColorToken.Content.Neutral.alter,
            )
            Spacer(Modifier.height(12.dp))
            SelectBoxBlock(
                action = SelectBox.Action.DATE_PICKER,
                status = when {
                    isProcedureDateDisabled -> SelectBox.Status.DISABLED
                    procedureDate != null -> SelectBox.Status.ACTIVATED
                    else -> SelectBox.Status.INACTIVE
                },
                value = procedureDate ?: "",
                placeholder = "시술받은 날짜를 선택해주세요",
                onClick = onProcedureDateClick,
            )
            Spacer(Modifier.height(14.dp))
            // The checkbox reads isProcedureDateDisabled, so the checkbox and the disabled state
            // of the box above always agree. Neither changes until the caller flips that flag in
            // response to onProcedureDateUnknownToggle.
            UnknownCheckbox(
                checked = isProcedureDateDisabled,
                onClick = onProcedureDateUnknownToggle,
            )
        }

        // "의사" 라벨 + 입력 + 모르겠어요 (의사 상담이 아닐 때만)
        if (askType != AskType.DOCTOR) {
            Spacer(Modifier.height(32.dp))
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = "의사",
                    style = BdsTypography.bodySStrong,
                    color = SemanticColorToken.Content.Neutral.alter,
                )
                Spacer(Modifier.height(12.dp))
                SelectBoxBlock(
                    action = SelectBox.Action.DEPTH,
                    status = when {
                        isDoctorDisabled -> SelectBox.Status.DISABLED
                        doctor != null -> SelectBox.Status.ACTIVATED
                        else -> SelectBox.Status.INACTIVE
                    },
                    value = doctor?.getDisplayName() ?: "",
                    placeholder = "의사를 선택해주세요",
                    onClick = onDoctorClick,
                )
                // The 14dp gap before the checkbox matches the date field, which keeps the two
                // fields' layouts the same.
                Spacer(Modifier.height(14.dp))
                UnknownCheckbox(
                    checked = isDoctorDisabled,
                    onClick = onDoctorUnknownToggle,
                )
            }
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// 체크박스 + "모르겠어요" 텍스트 — 토글
// ─────────────────────────────────────────────────────────────────────────────
@Composable
private fun UnknownCheckbox(
    checked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable is applied before padding, so the tappable area also covers the 8dp horizontal
    // padding and the whole row, icon and label together, acts as one toggle target.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the icon reflects the checked state: the drawable and the tint both switch on
        // checked, while the label keeps its subtle color either way.
        val painterRes = if (checked) R.drawable.checkbox_checked else R.drawable.checkbox_unchecked
        val tint = if (checked) SemanticColorToken.Content.Neutral.default else SemanticColorToken.Content.Neutral.soft
        // contentDescription is the fixed label text and does not change with checked, so the
        // icon's description is the same in both states.
        Icon(
            painter = painterResource(painterRes),
            contentDescription = "모르겠어요",
            modifier = Modifier.size(16.dp),
            tint = tint,
        )
        Text(
            text = "모르겠어요",
            style = BdsTypography.bodySStrong,
            color = SemanticColorToken.Content.Neutral.subtle,
        )
    }
}
