package bottomsheet

/**
 * Plain text, usable as a bottom sheet's title or as a piece of its body.
 */
data class TextContent(val text: String) : BottomSheetTitle, BottomSheetContents
