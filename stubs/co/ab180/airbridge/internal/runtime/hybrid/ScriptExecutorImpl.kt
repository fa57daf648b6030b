// Stand-in for the script executor of the Airbridge SDK (io.airbridge:sdk-android), an analytics
// service no registry here serves: a web page's tracking payload is logged under the app name and
// goes no further.
package co.ab180.airbridge.internal.runtime.hybrid

import co.ab180.airbridge.core.common.logger.Logger2

internal class ScriptExecutorImpl(private val appName: String) : ScriptExecutor {
    override fun execute(jsonString: String) {
        Logger2.get(appName).debug("Web interface command: {$jsonString}")
    }
}
