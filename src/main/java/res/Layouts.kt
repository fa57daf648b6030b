/*
 * Each const val aliases a generated R.layout id, so a renamed layout file needs only its entry
 * here changed while callers keep the alias.
 */
package res

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's layout resources, as the screens refer to them.
 */
object Layouts {
    /**
     * The item_review_* entries keep the resource's own name; the entries after them use
     * camel-case aliases.
     */
    const val item_review_cell = R.layout.item_review_cell
    const val item_review_cell_home = R.layout.item_review_cell_home
    const val item_review_detail = R.layout.item_review_detail
    const val item_review_grid = R.layout.item_review_grid
    const val itemButton = R.layout.item_button
    const val itemComposeContainer = R.layout.item_compose_container
    const val itemDetailButton = R.layout.viewholder_payment_button
    const val itemEmpty = R.layout.item_empty
    const val itemMoreFilled = R.layout.item_more_filled
    const val itemMoreHorizontal = R.layout.item_more_horizontal
    const val itemMoreHospital = R.layout.item_more_hospital
    const val itemMoreIconText = R.layout.item_more_icon_text
}
