/*
 * Maps a ticket's type, status and write-button state onto the long positional argument list of
 * TicketCellUnit. Type flags choose which text fields appear: code only for prepayment, and date
 * only for events. They also pick the font size and spacing values, while status picks the code
 * color. Badge palettes are read as pairs whose first and second entries are split into separate
 * on/off colors. Arguments are positional, so their order must match TicketCellUnit's parameters
 * exactly.
 */
package app.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources2.ResourcePrimary
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.bds.block.variable.TicketCell
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.component.unit.TicketCellUnit
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * Fixed file-private colors, passed as the cell background, border and divider alongside the
 * semantic tokens.
 */
private val backgroundColor = Color(0xFFECECEF)

private val borderColor = Color(0xFF7E7E8F)

private val dividerColor = Color(0xFFD9D9D9)

@Composable
fun TicketCellComponent(
    type: TicketCell.Type? = TicketCell.Type.EVENT,
    status: TicketCell.Status? = TicketCell.Status.AVAILABLE,
    showBadge: Boolean = false,
    button: TicketCell.WriteButton = TicketCell.WriteButton.AVAILABLE,
    tag: String?,
    name: String? = "",
    code: String? = "",
    location: String? = "",
    description: String? = "",
    notice: String? = "",
    // 필수
    title: String,
    date: String? = "",
    time: String? = "",
    price: String? = "",
    annotatedText: AnnotatedString = AnnotatedString(""),
    extra: String? = "",
    onClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {}
) {
    // A null type matches none of these flags, so it gets the non-prepayment, non-event,
    // non-doctor values everywhere below.
    val isPrepayment = type == TicketCell.Type.PREPAYMENT
    val isDoctorOrHospital = (type == TicketCell.Type.DOCTOR) || (type == TicketCell.Type.HOSPITAL)

    // A null status counts as unavailable, giving the neutral soft code color and no location.
    val isAvailable = status == TicketCell.Status.AVAILABLE

    // The write button shows either the "available" icon or the "completed" icon
    val (primaryOn, primaryOff) = when (button) {
        // Exactly one side of the pair is non-null; for example, AVAILABLE yields (primaryS1,
        // null).
        TicketCell.WriteButton.AVAILABLE -> ResourcePrimary.instance.primaryS1 to null
        TicketCell.WriteButton.COMPLETED -> null to ResourcePrimary.instance.primaryU
    }

    // Each fill's color pair is split by position: first goes to a border color, second to a
    // background color.
    val neutralSoftLightColors = BadgeDefault.ColorStyle.NEUTRAL_SOFT_LIGHT.fill.colors
    val borderColorOn = neutralSoftLightColors.first
    val bgColorOn = neutralSoftLightColors.second

    val primarySubtleColors = BadgeDefault.ColorStyle.PRIMARY_SUBTLE.fill.colors
    val borderColorOff = primarySubtleColors.first
    val bgColorOff = primarySubtleColors.second

    // Unlike the pairs above, both halves of PRIMARY_DEFAULT become button container colors, one
    // for on and one for off.
    val primaryDefaultColors = BadgeDefault.ColorStyle.PRIMARY_DEFAULT.fill.colors
    val btnContainerColorOn = primaryDefaultColors.first
    val btnContainerColorOff = primaryDefaultColors.second
    val btnColorSetProfile = ButtonRule.ColorSet.NEUTRAL_SOFT.fill()

    // Spacing examples: prepayment gets 2dp, 12dp and 8dp where other types get 4dp, 16dp and
    // 12dp; doctor or hospital uses 16sp and 8dp instead of 15sp and 6dp.
    TicketCellUnit(
        SemanticColorToken.Container.Neutral.inverse,
        backgroundColor,
        1.dp,
        if (isPrepayment) code else "",
        if (isAvailable) SemanticColorToken.Content.Success.default else SemanticColorToken.Content.Neutral.soft,
        if (isPrepayment && (isAvailable)) {
            // Location shows only for an available prepayment ticket; a prepayment ticket with a
            // null status gets an empty string here.
            location
        } else "",
        borderColorOn,
        bgColorOn,
        if (isPrepayment && showBadge) ResourcePrimary.instance.primaryU else null,
        SemanticColorToken.Content.Neutral.soft,
        tag,
        SemanticColorToken.Outline.Overlay.default,
        name,
        btnContainerColorOn,
        btnContainerColorOff,
        description,
        notice,
        borderColor,
        dividerColor,
        title,
        SemanticColorToken.Content.Neutral.default,
        if (isDoctorOrHospital) 16.sp else 15.sp,
        if (type == TicketCell.Type.EVENT) date else "",
        SemanticColorToken.Content.Neutral.alter,
        (if (isPrepayment) 2 else 4).dp,
        time,
        SemanticColorToken.Content.Neutral.soft,
        SemanticColorToken.Divider.default,
        price,
        borderColorOff,
        bgColorOff,
        annotatedText,
        SemanticColorToken.Content.Neutral.default,
        extra,
        primaryOn,
        primaryOff,
        btnColorSetProfile.containerColor,
        btnColorSetProfile.labelColor,
        btnColorSetProfile.iconColor,
        btnColorSetProfile.outlineColor,
        (if (isPrepayment) 12 else 16).dp,
        (if (isPrepayment) 8 else 12).dp,
        (if (isDoctorOrHospital) 8 else 6).dp,
        onClick,
        onSecondaryClick
    )
}
