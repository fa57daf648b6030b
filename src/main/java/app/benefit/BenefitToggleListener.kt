package app.benefit

/**
 * Told by a benefit sheet's toggle row that the user tapped it (ToggleViewHolder); the sheet
 * (BottomSheetBenefit) opens or closes its toggled content.
 */
interface BenefitToggleListener {
    fun onToggleClick()
}
