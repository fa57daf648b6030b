/*
 * Renders a block of user-agreement rows, where each row has a label and a clickable detail text,
 * with an optional bold title above the rows and a column of info lines below them. The
 * data-driven overload reads the title, rows and info lines from a UserAgreementGettable, turns
 * each row's link into a click callback, and hands everything to the list-based overload, which
 * does all the layout.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.helper.RedirectHelper

/**
 * Adapter overload: it builds no layout itself and only converts the agreement source into the
 * callback pairs the list-based overload expects.
 */
@Composable
fun AgreementBlockBlockComponent(
    userAgreementGettable: UserAgreementGettable,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Each (text, link) entry becomes (text, lambda), and the lambda captures the current Compose
    // context so a later tap can open the link through RedirectHelper. The source getters run
    // again on every recomposition.
    val mappedFunctions = userAgreementGettable.GetUserAgreementList().map { (text, link) ->
        text to {
            RedirectHelper.goSchemeWebView(  context, link )
        }
    }

    // Title and info lines are passed through as named arguments, so an empty title from the
    // source still hides the title row.
    AgreementBlockBlockComponent(
        mappedFunctions,
        modifier,
        title =  userAgreementGettable.GetUserAgreementTitle(),
        infoList =  userAgreementGettable.GetUserAgreementInfoList(),
    )
}

/**
 * Shows the same two agreements once with a title and once without, so both header states can be
 * compared.
 */
@Preview(showBackground = true)
@Composable
fun AgreementBlockPreview() {
    val agremets = listOf(
        "개인정보 수집·이용" to {},
        "개인정보 처리위탁" to {},
    )
    PreviewColumn(
        {},
        {
            AgreementBlockBlockComponent(
                title = "이용자 동의",
                agreements = agremets
            )

        },
        {
            AgreementBlockBlockComponent(
                agreements = agremets
            )

        },
        {},
    )
}

/**
 * Each pair is the row label and the action run when its detail text is tapped.
 */
@Composable
fun AgreementBlockBlockComponent(
    agreements: List<Pair<String, () -> Unit>>, // Text and it's callback
    modifier: Modifier = Modifier,
    title: String = "",
    infoList: List<String> = arrayListOf("이용 동의 설명 1", "이용 동의 설명 2")
) {
    // With no agreements, nothing is emitted at all, including the title and the info lines.
    if (agreements.isEmpty()) return
    // The caller's modifier is chained after the full-width and wrap-height defaults, so it adds
    // to them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .then(modifier),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {

        // The default empty title skips the title Text entirely.
        if (title.isNotEmpty()) {
            Text(
                text = title,
                color = MaterialTheme.babiColorScheme.labelCommon9,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.babiTypography.title1,
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // SpaceBetween pins the label to the start and the detail text to the end of each
            // full-width row.
            agreements.forEach { agreement ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = agreement.first,
                        color = MaterialTheme.babiColorScheme.labelCommon7,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.babiTypography.title2,
                    )

                    // Only this detail text is clickable, and tapping the label does nothing.
                    Text(
                        text = "상세보기",
                        modifier = Modifier.clickable(
                            onClick = { agreement.second() }
                        ),
                        color = MaterialTheme.babiColorScheme.labelCommon5,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.babiTypography.title2,
                    )
                }
            }
        }
        // Unless the caller passes infoList, two fixed default lines are shown. An empty list
        // leaves this column with no children.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            infoList.forEach {
                Text(
                    text = it,
                    color = MaterialTheme.babiColorScheme.labelCommon5,
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.babiTypography.body4
                )
            }
        }

    }
}
