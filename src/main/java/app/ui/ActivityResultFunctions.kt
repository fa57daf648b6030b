package app.ui

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import extensions.registerActivityResult as registerResult

/** extensions.registerActivityResult, for the screens that import it from here. */
fun ActivityResultCaller.registerActivityResult(onResult: (ActivityResult) -> Unit): ActivityResultLauncher<Intent> =
    registerResult(onResult)
