/*
 * Shares the drawer's selected service type app-wide through one subject that starts at SURGERY.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import com.ixverel.beautyplastic.activity.AppServiceType
import rx.subjects.BehaviorSubject

object DrawerNavigationServiceType {
    /**
     * New subscribers get the latest type at once, or SURGERY if nothing has been emitted.
     */
    val drawerServiceType: BehaviorSubject<AppServiceType.Type> by lazy {
        BehaviorSubject.create(AppServiceType.Type.SURGERY)
    }
}
