package com.ixverel.beautyplastic.viewmodel

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.utils.Variable

open class DataViewModel : ViewModel() {
    @JvmField
    var dataChanged = Variable(false)

    // null values are ignored
    var data: Model? = null
        set(value) {
            if (value == null) return

            // The flag is set on every non-null assignment, even if the value is unchanged.
            field = value
            dataChanged.set(true)
        }

    /**
     * Maps the "data" object of the given JSON to a model, or returns null if that fails.
     */
    fun parseData(jsonString: String?): Model? {
        // A null or malformed string, a non-object root, or a missing or non-object "data" field
        // all return null.
        return try {
            ModelMapper.map(
                JsonParser.parseString(jsonString).asJsonObject.get("data").asJsonObject
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
