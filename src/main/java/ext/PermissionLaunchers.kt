package ext

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/**
 * A launcher that asks for one permission; [onResult] gets whether it was granted. Like
 * registerForActivityResult, it must be made before the activity starts, for example as a property.
 */
fun ActivityResultCaller.registerPermissionLauncher(onResult: (Boolean) -> Unit): ActivityResultLauncher<String> =
    registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> onResult(granted) }

/** A launcher that asks for several permissions at once; [onResult] gets each one's grant. */
fun ActivityResultCaller.registerMultiplePermissionsLauncher(
    onResult: (Map<String, Boolean>) -> Unit,
): ActivityResultLauncher<Array<String>> =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants -> onResult(grants) }
