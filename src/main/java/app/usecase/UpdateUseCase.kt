/*
 * Its constructor takes an ItemRepository, kept as a private read-only property.
 */
package app.usecase

import app.repository.ItemRepository

class UpdateUseCase (
    private val repository: ItemRepository
) {
}
