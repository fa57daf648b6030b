/*
 * Turns app-service types into navigation tab items for Compose. The JvmName annotation fixes the
 * name of the generated Java class.
 */
@file:JvmName("AppServiceNavigationDelegateKt")

package com.ixverel.beautyplastic.delegate

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.component.item.ui.tab.NavigationTabItem
import com.ixverel.beautyplastic.compose.theme.babiColorScheme

private const val CAPACITY_OF_SERVICE_TYPE_HISTORY = 2

/**
 * Must run inside a composable because it reads MaterialTheme. It keeps the input order. SURGERY
 * gets the plastic-surgery label color and every other type gets the skin-treatment color.
 */
@Composable
fun List<AppServiceType.Type>.toNavigationTabItem(): List<NavigationTabItem> = map { type ->
    val color = when (type) {
        AppServiceType.Type.SURGERY -> MaterialTheme.babiColorScheme.labelPlasticSurgery9
        else -> MaterialTheme.babiColorScheme.labelSkinTreatment9
    }
    NavigationTabItem(
        text = type.tabTitle,
        color = color
    )
}
