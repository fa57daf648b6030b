/*
 * Lets an implementer report which AppServiceType.Type it serves.
 */
package com.ixverel.beautyplastic.activity

interface AppServiceTypeHolder {
    val serviceType: AppServiceType.Type
}
