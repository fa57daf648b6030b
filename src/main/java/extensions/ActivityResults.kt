package extensions

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/**
 * A launcher for a screen whose result comes back to [onResult]. Like registerForActivityResult,
 * it must be made before the activity or fragment starts, for example as a property.
 */
fun ActivityResultCaller.registerActivityResult(onResult: (ActivityResult) -> Unit): ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onResult(result) }
