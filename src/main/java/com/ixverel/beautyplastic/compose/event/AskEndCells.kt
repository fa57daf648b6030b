/*
 * Draws the closing cell of an ask flow in Compose and picks one of four layouts from the
 * `ask.type` string. The count layout puts a three-step indicator, a rolling number and the shared
 * message and info texts on a fixed card. The message layout shows an image and the same shared
 * texts. The point layout loads a remote image, and the survey layout shows a button that calls
 * `ask.invokeDetailHandler`. The rolling number reads and sets `ask.countAnimated`, so the `Ask`
 * object holds the "already rolled" state across view recreations.
 */
package com.ixverel.beautyplastic.compose.event

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.resources3.ColorRes
import app.resources3.DrawableRes
import app.resources3.LayoutIds2
import app.resources3.ResourceIds2
import app.ui.toAnnotatedString
import coil.compose.AsyncImage
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.extension.wrapHtmlColor
import com.ixverel.beautyplastic.model.content.event.Ask
import com.ixverel.beautyplastic.view.custom.RollingTextView

@Composable
fun AskEndCell(ask: Ask) {
    // This is a statement `when` with no `else`, so a type that matches none of the four strings
    // emits nothing rather than failing.
    when (ask.type) {
        "ask.end.survey.cell" -> AskEndSurveyCell(ask)
        "ask.cell" -> AskEndMessageCell(ask)
        "ask.point.cell" -> AskEndPointCell(ask)
        "ask.count.cell" -> AskEndCountCell(ask)
    }
}

@Composable
private fun AskEndCountCell(ask: Ask) {
    // A null count becomes 0. The indicator then shows no checked steps, and the counter shows 0.
    val askedCount = ask.askedCount ?: 0
    val textColor = colorResource(id = ColorRes.primaryText)

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The card has a fixed 215×216 dp size. `clip` comes before `background` so the fill takes
        // the 16 dp rounded corners.
        Column(
            modifier = Modifier
                .padding(top = 20.dp)
                .size(215.dp, 216.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(colorResource(id = ColorRes.countCardBackground)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Steps are checked up to `askedCount`. For example, a count of 2 checks the first two
            // and leaves the third unchecked.
            StepIndicator(count = askedCount, modifier = Modifier.padding(top = 24.dp))
            Row(
                modifier = Modifier.padding(top = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The factory runs only when the view node is created, and there is no `update`
                // block. A later change to `askedCount` is therefore not pushed into an existing
                // view.
                AndroidView(
                    factory = { context ->
                        createRollingTextView(ask, askedCount, context)
                    },
                    modifier = Modifier.clipToBounds()
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = stringResource(id = ResourceIds2.countSuffix),
                    color = textColor,
                    style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)
                )
            }
            // Padding is applied before `fillMaxWidth`, so the 1 dp divider spans the card width
            // minus 16 dp on each side.
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(id = ColorRes.divider))
            )
            // A null message is shown as empty text, but its top padding still takes space.
            Text(
                text = ask.askedCountMessage ?: "",
                modifier = Modifier.padding(top = 16.dp),
                color = colorResource(id = ColorRes.countMessageText),
                textAlign = TextAlign.Center,
                style = TextStyle(fontSize = 14.sp)
            )
        }
        // Both helpers emit nothing when their text is null or empty, so the cell then ends with
        // the spacer.
        AskCompleteMessage(ask, modifier = Modifier.padding(top = 8.dp))
        AskCompleteInfo(ask, modifier = Modifier.padding(top = 8.dp))
        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Composable
private fun AskEndMessageCell(ask: Ask) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = ColorRes.cellBackground))
            .padding(top = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is decorative, so it has no content description.
        Image(
            painter = painterResource(id = DrawableRes.askEndImage),
            contentDescription = null,
            modifier = Modifier.padding(top = 40.dp)
        )
        AskCompleteMessage(ask, modifier = Modifier.padding(top = 8.dp))
        AskCompleteInfo(ask, modifier = Modifier.padding(top = 8.dp))
        Spacer(modifier = Modifier.height(48.dp))
    }
}

@Composable
private fun AskEndPointCell(ask: Ask) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(278.dp),
        contentAlignment = Alignment.Center
    ) {
        // Coil loads `imageUrl` into a fixed 306×230 dp slot centred in a 278 dp tall box.
        AsyncImage(
            model = ask.imageUrl,
            contentDescription = null,
            modifier = Modifier.size(306.dp, 230.dp)
        )
    }
}

@Composable
private fun AskEndSurveyCell(ask: Ask) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = ResourceIds2.surveyTitle),
            modifier = Modifier.padding(top = 48.dp),
            color = colorResource(id = ColorRes.primaryText),
            textAlign = TextAlign.Center,
            style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)
        )
        Text(
            text = stringResource(id = ResourceIds2.surveyDescription),
            modifier = Modifier.padding(top = 24.dp),
            color = colorResource(id = ColorRes.primaryText),
            textAlign = TextAlign.Center,
            style = TextStyle(fontSize = 14.sp)
        )
        // Modifier order matters here. The first padding acts as an outer margin, and the width is
        // capped at 335 dp. The border and click area sit inside that margin, and the trailing 14
        // dp vertical padding lies inside the clickable region.
        Box(
            modifier = Modifier
                .padding(start = 48.dp, top = 24.dp, end = 48.dp)
                .widthIn(max = 335.dp)
                .fillMaxWidth()
                .background(colorResource(id = ColorRes.cellBackground))
                .border(
                    width = 1.5.dp,
                    color = colorResource(id = ColorRes.buttonBorder)
                )
                .clickable { onSurveyTap(ask) }
                .padding(vertical = 14.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = ResourceIds2.surveyButton),
                color = colorResource(id = ColorRes.primaryText),
                style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)
            )
        }
        Spacer(modifier = Modifier.height(50.dp))
    }
}

/**
 * Survey taps are handed to the `Ask` itself, so this file keeps no navigation state.
 */
private fun onSurveyTap(ask: Ask) {
    ask.invokeDetailHandler()
}

@Composable
private fun StepCheck(checked: Boolean) {
    // Chooses the checked or unchecked drawable.
    val resId = if (checked) {
        DrawableRes.stepChecked
    } else {
        DrawableRes.stepUnchecked
    }

    Image(
        painter = painterResource(id = resId),
        contentDescription = null
    )
}

@Composable
private fun StepIndicator(count: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The thresholds are 1, 2 and 3. A count of 0 or less checks nothing, and any count of 3
        // or more checks all three.
        StepCheck(checked = count >= 1)

        StepLine()

        StepCheck(checked = count >= 2)

        StepLine()

        StepCheck(checked = count >= 3)
    }
}

@Composable
private fun StepLine() {
    // The connector uses a fixed palette grey rather than a color resource like the rest of the
    // cell.
    Box(
        modifier = Modifier
            .width(22.dp)
            .height(1.dp)
            .background(AtomicColorPalette.Grey.c400)
    )
}

@Composable
private fun AskCompleteInfo(ask: Ask, modifier: Modifier = Modifier) {
    // `takeIf` drops both null and empty strings, and `let` then skips the whole `Text`.
    ask.askCompleteInfo.takeIf { !it.isNullOrEmpty() }?.let { info ->
        Text(
            modifier = modifier.fillMaxWidth(),
            text = info,
            color = colorResource(id = ColorRes.infoText),
            textAlign = TextAlign.Center,
            style = TextStyle(fontSize = 11.sp)
        )
    }
}

@Composable
private fun AskCompleteMessage(ask: Ask, modifier: Modifier = Modifier) {
    // An early return here means no `Text` is composed when there is no message.
    val message = ask.askCompleteMessage ?: return

    if (message.isEmpty()) {
        return
    }

    val context = LocalContext.current
    // `ContextCompat.getColor` turns the resource id into a color int for `wrapHtmlColor`.
    // `orEmpty` covers a null result. The text is then parsed to a `Spanned` and converted to an
    // `AnnotatedString`, so its spans render in Compose.
    val styledMessage = message.wrapHtmlColor(
        defaultColor = ContextCompat.getColor(context, ColorRes.messageHighlight),
        bold = true
    ).orEmpty().toSpanned()

    Text(
        modifier = modifier.fillMaxWidth(),
        text = styledMessage.toAnnotatedString(),
        color = colorResource(id = ColorRes.messageText),
        textAlign = TextAlign.Center,
        style = TextStyle(fontSize = 16.sp)
    )
}

// The count rolls up only the first time the view is created for this ask.
private fun createRollingTextView(ask: Ask, count: Int, context: Context): RollingTextView {
    // The layout is inflated with no parent and is not attached, because `AndroidView` adds it
    // itself. The cast fails with `ClassCastException` if the layout root is not a
    // `RollingTextView`.
    val rollingTextView = LayoutInflater.from(context)
        .inflate(LayoutIds2.rollingTextView, null, false) as RollingTextView

    // Keeps the rolling digits inside the view's own bounds.
    rollingTextView.clipChildren = true

    // If the count has already been shown once for this ask, the final value is set with no
    // animation.
    if (ask.countAnimated) {
        rollingTextView.setValueImmediately(count)
    } else {
        // The flag is set before the post, so a recreation that happens before the post runs also
        // skips the roll.
        ask.countAnimated = true

        // The value is set later from the view's message queue, not inside the factory call, so the
        // view exists with its starting value before the roll is applied.
        rollingTextView.post {
            applyRollingValue(rollingTextView, count)
        }
    }

    return rollingTextView
}

private fun applyRollingValue(rollingTextView: RollingTextView, value: Int) {
    // Assigning `value` is the path that rolls, unlike `setValueImmediately`, which jumps straight
    // to the number.
    rollingTextView.value = value
}
