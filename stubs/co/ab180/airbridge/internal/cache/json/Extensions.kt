// Stand-in for the helpers of the Airbridge SDK (io.airbridge:sdk-android) under the package some of
// the project's Airbridge files import.
package co.ab180.airbridge.internal.cache.json

import android.net.Uri
import co.ab180.airbridge.cache.json.ObjectDescriber
import co.ab180.airbridge.internal.common.extension.parseUri as parse

fun parseUri(text: String?): Uri? = text.parse()

fun Any.describeObject(): String = ObjectDescriber.describe(this)
