/*
 * Keeps an ItemRepository received through its constructor as a private property.
 */
package app.usecase

import app.repository.ItemRepository

class CreateUseCase (
    private val repository: ItemRepository
) {
}
