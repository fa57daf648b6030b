package com.ixverel.beautyplastic.compose.payment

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
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.pritalix.bds.component.block.BdsTooltipState
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.prepaymentevent.HospitalRequestGettable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.resources2.DrawableIcons

import app.theme.appShapes

import app.resources3.Strings

/** Request input shown inside HospitalRequestItem while it is expanded. */
@Composable
private fun HospitalRequestInput(gettable: HospitalRequestGettable, onValueChange: (String) -> Unit) {
    Column {
        Spacer(modifier = Modifier.height(8.dp))
        // The same colors are used for the focused and unfocused states, so focusing the field
        // does not change its look.
        val borderColor = SemanticColorToken.Outline.Neutral.soft
        val containerColor = SemanticColorToken.Background.Neutral.default
        OutlinedTextField(
            value = gettable.requestText,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().height(104.dp),
            textStyle = BdsTypography.titleSDefault,
            placeholder = { Text(text = stringResource(Strings.hospital_request_placeholder)) },
            shape = MaterialTheme.appShapes.inputField,
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = containerColor,
                unfocusedContainerColor = containerColor,
                focusedBorderColor = borderColor,
                unfocusedBorderColor = borderColor
            )
        )
    }
}

/**
 * Holds no state. The caller must pass its latest value, or two quick calls both send the same
 * flipped result.
 */
private fun toggle(onChange: (Boolean) -> Unit, current: Boolean) {
    onChange(!current)
}

/** Info icon of the reservation section that opens its tooltip. */
@Composable
private fun ReservationTooltipIcon(scope: CoroutineScope, state: BdsTooltipState) {
    Icon(
        painter = painterResource(DrawableIcons.tooltipIcon),
        contentDescription = stringResource(Strings.reservation_tooltip_description),
        modifier = Modifier.size(16.dp).clickable { showTooltip(scope, state) },
        tint = SemanticColorToken.Content.Neutral.default
    )
}

@Composable
private fun OptionChangeHeaderRow(enabled: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(Strings.option_change_title),
            modifier = Modifier.weight(1f),
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.headingSDefault
        )
        // The label and icon share one tap target. When enabled is false, the control stays
        // visible but ignores taps.
        Row(
            modifier = Modifier.clickable(enabled = enabled, onClick = onClick),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(Strings.option_change),
                color = SemanticColorToken.Content.Neutral.subtle,
                style = BdsTypography.bodyMStrong
            )
            // No description, because the text beside it already names the action.
            Icon(
                painter = painterResource(DrawableIcons.changeIcon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = SemanticColorToken.Content.Neutral.soft
            )
        }
    }
}

private fun showTooltip(scope: CoroutineScope, state: BdsTooltipState) {
    // show() runs in a coroutine of the caller's scope, so the click handler returns at once. If
    // that scope is cancelled, the tooltip does not open.
    scope.launch { state.show() }
}
