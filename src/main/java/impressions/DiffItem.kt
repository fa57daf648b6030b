package impressions

import com.ixverel.beautyplastic.model.Model

/**
 * A model whose impressions are logged to the UBL log: ublCategory(), objectType() and objectId()
 * name it in an ImpressionItem. A model overrides one of the category getters and one of the
 * object type getters below (each falls back to the next); objectId() is the model's id. The
 * category has no getImpressionCategory() form: it would clash with impressionCategory's getter.
 */
interface DiffItem {
    fun ublCategory(): String? = impressionCategory.ifEmpty { null }

    fun objectType(): String? = itemId.ifEmpty { null }

    fun objectId(): String? = (this as? Model)?.id

    val impressionCategory: String
        get() = ublImpressionCategoryValue

    val ublImpressionCategoryValue: String
        get() = ""

    /** The object type, such as "event" or "hospital". */
    val itemId: String
        get() = ublImpressionObjectTypeValue

    val ublImpressionObjectTypeValue: String
        get() = getImpressionObjectType()

    fun getImpressionObjectType(): String = ""
}
