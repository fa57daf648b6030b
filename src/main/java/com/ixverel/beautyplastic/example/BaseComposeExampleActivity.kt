/*
 * Builds a Compose screen with a clickable "Click" label above a fixed "TEST2" text; each tap
 * increments a counter held in snapshot state, which the content reads and passes into a chain of
 * nested composables.
 */
package com.ixverel.beautyplastic.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier

class BaseComposeExampleActivity : ComponentActivity() {

    /**
     * Snapshot state, so changing its value makes any composition that read it recompose.
     */
    private val viewState = mutableStateOf(0)

    @Composable
    fun Test2(h: Int) {
        Test2Text()
    }

    @Composable
    fun Test2Text() {
        Test2TextText()
    }

    @Composable
    fun Test2TextText() {
        Text(text = "TEST2")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            Column {
                Text(
                    text = "Click",
                    modifier = Modifier.clickable {
                        updateViewState()
                    }
                )
                // Reading viewState.value here ties this content to the counter.
                Test2(viewState.value)
            }
        }
    }

    fun updateViewState() {
        viewState.value += 1
    }
}
