package app.filter4

/**
 * A chip entry, grouped under a string key in each state's selectedItems map.
 */
data class SelectedChipItem(
    val id: String,
    val label: String
)
