package callback

import android.content.Context
import android.content.Intent

/**
 * A route: it builds the Intent to open once the caller supplies a Context, so a route can be made
 * where no Context is at hand (a view model, a binder) and launched by the screen.
 */
typealias ValueCallback2 = (Context) -> Intent
