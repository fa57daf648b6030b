/*
 * A preview of AgreementBlockBlockComponent showing two agreement rows, each bound to an empty
 * click handler. The block is shown with and without a title, between the shared agreement and
 * event previews from AgreementBlockSingletons.
 */
package com.ixverel.beautyplastic.compose.component.block

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.helper.RedirectHelper

@Preview
@Composable
fun AgreementBlockPreview() {
    // Local functions let the function references below fit the () -> Unit slot.
    fun onCollectClick() {}
    // Each row gets its own handler, so a row can be given its own behaviour later without
    // touching the other.
    fun onProcessingClick() {}

    // Each label is paired with a function reference; a reference to a local function with no
    // parameters returning Unit fits the () -> Unit the block expects.
    val agreements = listOf(
        "개인정보 수집·이용" to ::onCollectClick,
        "개인정보 처리위탁" to ::onProcessingClick,
    )
    // The slots are drawn in the order given: the shared agreement preview, the two variants, then
    // the event preview.
    previewColumnArray(
        AgreementBlockSingletons.agreementPreview,
        {
            // The titled variant, placed first so it can be compared with the untitled one below.
            AgreementBlockBlockComponent(
                agreements = agreements,
                title = "이용자 동의",
            )
        },
        {
            // Without a title, this variant shows how the block looks with the default
            // descriptions.
            AgreementBlockBlockComponent(agreements = agreements)
        },
        AgreementBlockSingletons.eventPreview
    )
}
