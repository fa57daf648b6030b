package res

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's string resources, as the screens refer to them.
 */
object Hospital2 {
    const val category_doctor = R.string.category_doctor
    const val category_event = R.string.category_event
    const val category_hospital = R.string.category_hospital
}
