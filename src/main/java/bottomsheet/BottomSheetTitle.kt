package bottomsheet

/**
 * What a bottom sheet shows as its title, below the top action bar.
 */
interface BottomSheetTitle
