/*
 * Holds an Android Context and implements ContextAware, adding no members of its own.
 */
package app.context

import android.content.Context
import app.common.ContextAware

class ContextProvider(private val context: Context) : ContextAware {
}
