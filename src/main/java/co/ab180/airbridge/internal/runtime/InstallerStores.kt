/*
 * Groups five constant lowercase string keys, one per installer store.
 */
package co.ab180.airbridge.internal.runtime

internal object InstallerStores {
    const val GOOGLE = "google"
    const val HUAWEI = "huawei"
    const val GALAXY_STORE = "galaxy_store"
    const val META = "meta"
    const val AMAZON = "amazon"
}
