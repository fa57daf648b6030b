package benefit

/**
 * What the benefit sheet's rows call back on: a toggle row flips every toggle and its content
 * together (BottomSheetBenefit).
 */
interface BenefitListener {
    fun toggleAllToggles()
}
