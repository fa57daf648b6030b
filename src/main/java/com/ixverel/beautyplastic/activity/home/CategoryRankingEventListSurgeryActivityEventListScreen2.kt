package com.ixverel.beautyplastic.activity.home

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

/* keeps every default of NestedScrollConnection */
internal val nestedScrollConnection =
        object: NestedScrollConnection {
        }
