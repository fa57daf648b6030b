/*
 * Previews the wide hospital ad item by stacking two prepared composable lambdas, a title and an
 * ad, from HospitalAdWideItemComposables. The lambdas are reused as they are, so the preview
 * renders exactly what they draw. Adding a variant means adding one more entry to the list below.
 */
package com.ixverel.beautyplastic.compose.component.item

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import theme.appShapes
import com.pritalix.com.core.ui.component.unit.AdBadgeUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.ixverel.beautyplastic.compose.component.block.LogoImageBlock
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.previewColumnList
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospitalWideGettable
import ui.util.clickableWithHandler
import com.pritalix.com.core.ui.component.isScreenWidthSmall
import app.ui.applyTo
import subscriptions.SubscriptionBag

/**
 * This is the file's only preview, and it takes no parameters.
 */
@Preview
@Composable
fun HospitalAdWideItemComponentPreview() {
    // The list type is given as @Composable () -> Unit so that it can hold composable lambdas.
    // apply fills the list and then returns it as the argument.
    previewColumnList(
        mutableListOf<@Composable () -> Unit>().apply {
            // The entries are passed in the order they are added, title first and then the ad.
            add(HospitalAdWideItemComposables.hospitalTitleLambda)
            // The ad lambda is a stored property, referenced rather than wrapped, so the preview
            // draws the same content as that property.
            add(HospitalAdWideItemComposables.hospitalAdLambda)
        }
    )
}
