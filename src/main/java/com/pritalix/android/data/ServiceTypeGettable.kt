/*
 * Model's service category, defaulting to SURGERY when not overridden.
 */
package com.pritalix.android.data

interface ServiceTypeGettable : Gettable {
    fun GetModelServiceType(): AppServiceType = AppServiceType.SURGERY
}
