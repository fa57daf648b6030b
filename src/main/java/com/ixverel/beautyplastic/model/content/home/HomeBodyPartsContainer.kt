/*
 * A body-parts block that picks its view from its type string, either a container or a
 * description. It hands those views its nullable fields as non-null strings, with the price
 * formatted by FormatUtils.
 */
package com.ixverel.beautyplastic.model.content.home

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.HomeBodyPartsContainerItemComponent
import com.ixverel.beautyplastic.compose.component.item.HomeBodyPartsDescriptionItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.utils.FormatUtils

data class HomeBodyPartsContainer(
    private val image: String? = null,
    private val name: String? = null,
    private val price: Int = 0,
    private val title: String? = null,
    private val text: String? = null,
) : Model(), ModelComposable, HomeBodyPartsContainerGettable {

    /** Dispatches on the model's `type` attr so each block type renders its own view. */
    @Composable
    override fun ComposeModel() {
        // A null or unknown type matches no entry, so the block draws nothing. For example,
        // "bodyParts.description" selects DESCRIPTION.
        when (ModelType.findByType(type)) {
            ModelType.CONTAINER -> HomeBodyPartsContainerItemComponent(this)
            ModelType.DESCRIPTION -> HomeBodyPartsDescriptionItemComponent(this)
            else -> Unit
        }
    }

    enum class ModelType(val type: String) {
        CONTAINER("bodyParts.container"),
        DESCRIPTION("bodyParts.description");

        companion object {
            /**
             * Matching is exact and case-sensitive, over the entries in declaration order;
             * getTypes returns the strings in that same order.
             */
            fun findByType(type: String?): ModelType? =
                values().firstOrNull { it.type == type }
            fun getTypes(): List<String> = values().map { it.type }
        }
    }

    /**
     * Missing fields read as empty strings and a missing price as 0, so these getters never return
     * null.
     */
    override fun GetImage(): String = image ?: ""

    override fun GetTitle(): String = title ?: ""

    override val getText: String
        get() = text ?: ""

    override val formattedPrice: String
        get() = FormatUtils.formatWonAmount(price)

    override val displayName: String
        get() = name ?: ""
}
