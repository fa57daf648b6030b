/*
 * Draws one-line count items in two forms: a pill toast with an icon and a drop shadow, and a
 * full-width centered bar. calraTorText turns a CalraTor into styled text by formatting its count,
 * filling the label resource chosen by its type, and coloring the count inside that label. The
 * type extensions choose the label, icon and accent color, so callers pass their results into the
 * toast. The preview renders every type with a small count and then with the largest Int to show
 * how the items truncate.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.pritalix.domain.model.event.CalraTorType
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.utils.FormatUtils
import app.resources2.ResourcePrimary
import com.ixverel.beautyplastic.R
import app.model.calrator.CalraTor

/**
 * The 100.dp corner radius is larger than half of either item's height, so the corners clamp into
 * full semicircles. The same shape is used for both clip and border so that they line up.
 */
private val pillShape = RoundedCornerShape(100.dp)

@Composable
fun CalraTorFloatingItemComponent(
    text: AnnotatedString,
    modifier: Modifier = Modifier
) {
    // The background comes before the padding, so the color also covers the 18.dp side insets. The
    // text is centered and cut to one line with an ellipsis.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(36.dp)
            .background(SemanticColorToken.Container.Neutral.inverse)
            .padding(horizontal = 18.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = SemanticColorToken.Content.Neutral.alter,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = BdsTypography.captionMStrong
        )
    }
}

@Preview
@Composable
private fun CalraTorItemPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        CalraTorType.entries.forEach { type ->
            val proof = CalraTor(type, 48)
            previewTitle(type.name)
            CalraTorToastItemComponent(
                text = calraTorText(proof),
                iconResId = type.getIconResId(),
                accentColor = type.getAccentColor()
            )
            CalraTorFloatingItemComponent(
                text = calraTorText(proof)
            )
        }

        // The largest Int, 2147483647, gives the longest possible count, so this case shows how
        // both items truncate.
        val largeProof = CalraTor(CalraTorType.PAYMENT_ASK, Int.MAX_VALUE)
        previewTitle("숫자가 길 때")
        // The toast does not fill the width, so this padded, centered Box both limits and centers
        // it, much like the floating bar's own side padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp),
            contentAlignment = Alignment.Center
        ) {
            CalraTorToastItemComponent(
                text = calraTorText(largeProof),
                iconResId = largeProof.type.getIconResId(),
                accentColor = largeProof.type.getAccentColor()
            )
        }
        CalraTorFloatingItemComponent(
            text = calraTorText(largeProof)
        )
    }
}

/**
 * This when has no else branch. A new CalraTorType entry will not compile here until it is
 * given a label.
 */
private fun CalraTorType.getLabelResId(): Int =
    when (this) {
        CalraTorType.PAYMENT_ASK ->
            R.string.social_proof_payment_ask
        CalraTorType.PAYMENT ->
            R.string.social_proof_payment
        CalraTorType.ASK ->
            R.string.social_proof_ask
        CalraTorType.LIKE ->
            R.string.social_proof_like
        CalraTorType.VIEW ->
            R.string.social_proof_view
    }

/**
 * PAYMENT_ASK, PAYMENT and ASK share the payment icon. Only LIKE and VIEW have their own icons.
 */
fun CalraTorType.getIconResId(): Int =
    when (this) {
        CalraTorType.PAYMENT_ASK ->
            R.drawable.payment_icon
        CalraTorType.PAYMENT ->
            R.drawable.payment_icon
        CalraTorType.ASK ->
            R.drawable.payment_icon
        CalraTorType.LIKE ->
            R.drawable.like_icon
        CalraTorType.VIEW ->
            R.drawable.view_icon
    }

/**
 * The same three payment and ask types share the blue accent, while LIKE and VIEW get pink and
 * warning colors.
 */
fun CalraTorType.getAccentColor(): Color =
    when (this) {
        CalraTorType.PAYMENT_ASK ->
            SemanticColorToken.Content.Blue.default
        CalraTorType.PAYMENT ->
            SemanticColorToken.Content.Blue.default
        CalraTorType.ASK ->
            SemanticColorToken.Content.Blue.default
        CalraTorType.LIKE ->
            SemanticColorToken.Content.Pink.default
        CalraTorType.VIEW ->
            SemanticColorToken.Content.Warning.default
    }

/**
 * The formatted count is passed as the resource's format argument, and the same count followed by
 * "명" is then searched for in the result. For example, if formatThousands returns "1,200" and the
 * label contains "1,200명", exactly that span is colored. Because stringResource is used, this must
 * run during composition.
 */
@Composable
fun calraTorText(calraTor: CalraTor): AnnotatedString {
    val thousands = FormatUtils.formatThousands(calraTor.count)
    val text = stringResource(calraTor.type.getLabelResId(), thousands)
    val countLabel = "${thousands}명"

    return buildAnnotatedString {
        append(text)
        // Highlight the count part of the label
        val start = text.indexOf(countLabel)
        // Only the first match is styled. If the resource does not put "명" directly after the
        // count, indexOf returns -1 and the plain text is returned unstyled.
        if (start >= 0) {
            addStyle(
                style = SpanStyle(color = SemanticColorToken.Content.Primary.default),
                start = start,
                end = start + countLabel.length
            )
        }
    }
}

/**
 * drawBehind paints before the content. Because withShadow comes before clip in the toast's chain,
 * the shadow is drawn outside the clip and can show below the pill.
 */
private fun Modifier.withShadow(): Modifier =
    drawBehind { drawRoundedShadow(this) }

private fun drawRoundedShadow(scope: DrawScope) {
    // Worked example at density 2: blurPx is 6, radius is 3, and spread is (3 - 0.5) / 0.57735 ≈
    // 4.33 px. Radii below 0.5 px give a negative value, which coerceAtLeast turns into 0.
    val blurPx = with(scope) { 3.dp.toPx() }
    val radius = blurPx / 2f
    // Converts the blur size into the shadow layer radius
    val spread = ((radius - 0.5f) / 0.57735f).coerceAtLeast(0f)
    // setShadowLayer exists only on the framework Paint, so the drawing goes through the native
    // canvas. The paint's own color is transparent, so only the shadow is visible, offset 2.dp
    // downward at 15% black.
    val paint = Paint().asFrameworkPaint().apply {
        color = android.graphics.Color.TRANSPARENT
        setShadowLayer(
            spread,
            0f,
            with(scope) { 2.dp.toPx() },
            Color.Black.copy(alpha = 0.15f).toArgb()
        )
    }
    val canvas = scope.drawContext.canvas.nativeCanvas
    // A corner radius of half the height makes the shadow's ends fully round, matching the pill
    // shape.
    val cornerRadius = scope.size.height / 2f
    canvas.drawRoundRect(
        0f,
        0f,
        scope.size.width,
        scope.size.height,
        cornerRadius,
        cornerRadius,
        paint
    )
}

@Composable
fun CalraTorToastItemComponent(
    text: AnnotatedString,
    iconResId: Int,
    accentColor: Color,
    modifier: Modifier = Modifier
) {
    // Order matters here: the shadow is outside the clip, the background and border are inside it,
    // and the padding comes last so the content sits inside the border.
    Row(
        modifier = modifier
            .withShadow()
            .clip(pillShape)
            .background(SemanticColorToken.Container.Neutral.inverse)
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Primary.default,
                shape = pillShape
            )
            .height(40.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconResId),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = accentColor
        )

        // weight with fill = false lets the text take only the width it needs, yet it still
        // shrinks when the row is constrained. A long count then ends in an ellipsis instead of
        // pushing the icon out.
        Text(
            text = text,
            modifier = Modifier.weight(1f, fill = false),
            color = SemanticColorToken.Content.Neutral.default,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = BdsTypography.captionMStrong
        )
    }
}
