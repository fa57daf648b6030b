/*
 * Extends ActionViewModel with a nullable model parsed from a JSON payload's "data" object, and a
 * flag that turns true once a non-null model is stored.
 */
package com.ixverel.beautyplastic.viewmodel

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.utils.ObservableValue

open class ModelViewModel : ActionViewModel() {

    /**
     * A missing "data" key, a non-object value or bad JSON throws; the stack trace is printed and
     * null is returned.
     */
    protected fun parseModel(json: String?): Model? = try {
        val jsonObject = JsonParser.parseString(json).asJsonObject
        val dataObject = jsonObject.get("data").asJsonObject
        ModelMapper.createModelFromJson(dataObject)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    var model: Model? = null
        private set

    // Becomes true once a model has been set
    @JvmField
    var isLoading = ObservableValue(false)

    // Ignores null; otherwise stores the model and flags it
    fun updateModel(model: Model?) {
        if (model == null) {
            return
        }
        this.model = model
        // No shown code resets this flag to false.
        isLoading.set(true)
    }
}
