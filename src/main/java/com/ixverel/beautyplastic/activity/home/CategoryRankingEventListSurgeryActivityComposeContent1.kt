package com.ixverel.beautyplastic.activity.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent

/**
 * The actions are empty, so the bar shows no menu items; back finishes this activity.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CategoryRankingEventListSurgeryActivity.NavigationBarApp(title: MutableState<String>, color: Color) {
        NavigationBarItemComponent(
            title = title.value,
            onBackButtonClick = { finish() },
            bgColor = color,
            actions = {},
        )
    }
