/*
 * Provides a factory that creates a separate EventTreatmentsViewModel per call, so each caller
 * gets its own instance.
 */
package com.ixverel.beautyplastic.activity.etc

import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsViewModel

internal typealias TreatmentsViewModelProvider = () -> EventTreatmentsViewModel

internal val treatmentsViewModelProvider: TreatmentsViewModelProvider = { EventTreatmentsViewModel() }
