/*
 * Finishes the activity when invoked; the held Context must be a FragmentActivity, or the cast
 * throws.
 */
package com.ixverel.beautyplastic.compose.talk

import android.content.Context
import androidx.fragment.app.FragmentActivity

internal class WriteTalkScreenFinishLambda(private val context: Context) : () -> Unit {
    override fun invoke() {
        (context as FragmentActivity).finish()
    }
}
