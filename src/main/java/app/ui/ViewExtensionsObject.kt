package app.ui

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import extensions.registerActivityResult as registerResult

/** View helpers in the call form ViewExtensions.method(...) that some screens use. */
object ViewExtensions {
    /**
     * The states of a tag's color list, to pair with four colors: three for an unselected tag
     * (at rest, pressed, any other state) and the last for a selected one.
     */
    fun getPressedStateList(): Array<IntArray> = arrayOf(
        intArrayOf(-android.R.attr.state_selected, -android.R.attr.state_pressed),
        intArrayOf(-android.R.attr.state_selected, android.R.attr.state_pressed),
        intArrayOf(-android.R.attr.state_selected),
        intArrayOf(android.R.attr.state_selected),
    )

    /** The same four states as getPressedStateList, keyed on the checked state instead of selected. */
    fun getCheckedStateList(): Array<IntArray> = arrayOf(
        intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_pressed),
        intArrayOf(-android.R.attr.state_checked, android.R.attr.state_pressed),
        intArrayOf(-android.R.attr.state_checked),
        intArrayOf(android.R.attr.state_checked),
    )

    /** A launcher for a screen whose result comes back to onResult (see extensions.registerActivityResult). */
    fun registerActivityResult(
        caller: ActivityResultCaller,
        onResult: (ActivityResult) -> Unit,
    ): ActivityResultLauncher<Intent> = caller.registerResult(onResult)
}
