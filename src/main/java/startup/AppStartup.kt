package startup

import com.ixverel.beautyplastic.manager.RemoteConfigManager

/**
 * Work the main screen starts once it is created: fetching and activating the remote config.
 */
object AppStartup {

    fun run() {
        RemoteConfigManager.init()
    }
}
