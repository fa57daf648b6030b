package app.filter.ui

/**
 * A one-off effect of the doctor filter bottom sheet, sent through DoctorFilterViewModel.effects.
 */
sealed interface FilterSheetEffect
