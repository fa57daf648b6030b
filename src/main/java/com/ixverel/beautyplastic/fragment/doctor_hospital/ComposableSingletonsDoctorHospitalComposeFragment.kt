/*
 * Two top-level composable lambdas that each draw the same 20 dp info icon, tinted with the
 * theme's iconCommon5 color. Being top-level values, each is created once and shared by every
 * caller.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.theme.babiColorScheme

/**
 * The content description "info" gives accessibility services a label for the icon.
 */
internal val lambda1: @Composable () -> Unit =
    @Composable {
        Icon(
            painter = painterResource(R.drawable.icon_info),
            contentDescription = "info",
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.babiColorScheme.iconCommon5,
        )
    }

/**
 * Same content as lambda1, so either can fill a slot that expects a small info icon.
 */
internal val lambda2: @Composable () -> Unit =
    @Composable {
        Icon(
            painter = painterResource(R.drawable.icon_info),
            contentDescription = "info",
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.babiColorScheme.iconCommon5,
        )
    }
