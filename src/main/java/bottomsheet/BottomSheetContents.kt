package bottomsheet

/**
 * One piece of a bottom sheet's body, shown in list order.
 */
interface BottomSheetContents
