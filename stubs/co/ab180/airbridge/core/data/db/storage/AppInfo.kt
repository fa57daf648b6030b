// Stand-in for the attribution SDK's per-instance app info contract: the instance and app names.
package co.ab180.airbridge.core.data.db.storage

interface AppInfo {
    val instanceName: String
    val appName: String
}
