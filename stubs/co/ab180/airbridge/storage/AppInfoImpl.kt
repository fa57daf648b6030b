// Stand-in for the attribution SDK's per-instance app info: keeps the instance and app names.
package co.ab180.airbridge.storage

import co.ab180.airbridge.core.data.db.storage.AppInfo

class AppInfoImpl(
    override val instanceName: String,
    override val appName: String,
) : AppInfo
