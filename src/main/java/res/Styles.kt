package res

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's style resources, as the screens refer to them.
 */
object Styles {
    const val bottomSheetDialog = R.style.bottomSheetDialog
    const val buttonDefault = R.style.buttonDefault
}
