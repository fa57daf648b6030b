package com.ixverel.beautyplastic.example

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Covers the backticked property name and its internal visibility.
 */
@Suppress("MemberVisibilityCanBePrivate", "ObjectPropertyName")
internal object ComposableSingletonsComposeExampleFragmentActivityKt {
    // Row content for the example list: one full-width text per item index
    internal val `lambda-1`: @Composable LazyItemScope.(Int) -> Unit = { index ->
        Text("Item :: $index", Modifier.fillMaxWidth())
    }
}
