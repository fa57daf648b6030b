package app.filter4

/**
 * A chip the sheet shows for one selection: the selected item's id and its label.
 */
data class SelectedChipItem(
    val id: String,
    val label: String
)
