package navigation

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * The launcher a navigation is started through when the screen wants the result back; without one
 * the Intent is started with startActivity.
 */
typealias NavigationTarget = ActivityResultLauncher<Intent>
