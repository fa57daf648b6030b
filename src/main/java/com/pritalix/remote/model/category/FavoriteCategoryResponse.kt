/*
 * Maps a category tab from JSON, including nested children, and turns it into a CategoryEntity
 * tree through toModel, which recurses into each child. Only id, name, parentId, categoryType and
 * children reach the entity.
 */
package com.pritalix.remote.model.category

import app.remote.model.CategoryTab
import com.google.gson.annotations.SerializedName
import app.mapper.DtoMapper
import com.ixverel.beautyplastic.model.content.category.CategoryBadge
import app.category2.CategoryEntity

open class FavoriteCategoryResponse : CategoryTab(), DtoMapper<CategoryEntity> {

    /**
     * Apart from parentId, the private fields here are set only by Gson, and toModel does not copy
     * them into CategoryEntity.
     */
    @SerializedName("display_name") private var displayName: String? = null
    @SerializedName("parent_id") private var parentId: String? = null
    @SerializedName("sort") private var sort: String? = null
    @SerializedName("badge") private var badge: CategoryBadge? = null
    @SerializedName("title") private var title: String? = null
    @SerializedName("payment_block") private var paymentBlock: Int? = null
    @SerializedName("tag_type") private var tagType: String? = null
    @SerializedName("original_name") private var originalName: String? = null
    /**
     * Read from either the children key or the subcategories key.
     */
    @SerializedName("children", alternate = ["subcategories"])
    var children: MutableList<FavoriteCategoryResponse>? = mutableListOf()

    private var fallbackName: String? = this.name

    /**
     * Null list entries are dropped before mapping, and a null children list gives a null child
     * list in the entity. For example, a root with two children, one of which holds a grandchild,
     * becomes an entity tree of the same shape with four nodes.
     */
    override fun toModel(): CategoryEntity {
        return CategoryEntity(
            id,
            name,
            parentId,
            categoryType,
            children?.filterNotNull()?.map { it.toModel() }
        )
    }

    enum class ModelType(val type: String) {
        CELL("category_launcher.cell");

        companion object
    }
}
