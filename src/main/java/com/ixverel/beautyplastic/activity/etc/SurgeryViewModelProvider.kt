/*
 * Provides a factory that constructs a new EventSurgeryViewModel on each call instead of returning
 * a cached one.
 */
package com.ixverel.beautyplastic.activity.etc

import com.ixverel.beautyplastic.viewmodel.event.EventSurgeryViewModel

internal typealias SurgeryViewModelProvider = () -> EventSurgeryViewModel

internal val surgeryViewModelProvider: SurgeryViewModelProvider = { EventSurgeryViewModel() }
