/*
 * Turns a recommendation scheme response into list rows and splices them into a DataListViewModel
 * right after an anchor model. The optional callback sees the raw response first. The body is then
 * parsed as JSON, and only the "section.table.horizontal" type yields rows: spacer lines, an
 * optional header, a horizontal table of mapped items and closing spacers. Nothing is inserted
 * when no rows were built or the anchor is no longer in the list, and any exception ends the work
 * silently.
 */
package com.ixverel.beautyplastic.networks

import androidx.core.content.ContextCompat
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.ViewModel
import kotlin.jvm.internal.Ref
import retrofit2.Response

class RecommendationSchemeResponseHandler(private val callback: ((Response<String>) -> Unit)?, private val idPrefix: String, private val viewModel: ViewModel, private val anchorModel: Model): (Response<String>)->Unit {
    override fun invoke(response: Response<String>) {
        // Runs before parsing, so the callback fires even when the body cannot be parsed.
        callback?.invoke(response)
        try {
            val rawJson = response.body()
            val modelList = ArrayList<Model>()

            val jsonObject = JsonParser.parseString(rawJson).asJsonObject

            if(jsonObject["type"].asString == "section.table.horizontal") {
                // All rows of one response share this id, e.g. prefix "rec" gives "rec_" plus the
                // current milliseconds, so SchemeIdPrefixFilter can later remove them together.
                val id = "${idPrefix}_${System.currentTimeMillis()}"

                modelList.add(SeparatorLine(1, R.color.border_color, 0, 0).also { it.id = id })
                modelList.add(SeparatorLine(8, R.color.grey_100).also { it.id = id })

                // Shared holder, so every item's tracker reports the header title, or null when
                // the response has no title.
                val title = Ref.ObjectRef<String?>()

                if(jsonObject.has("title")) {
                    modelList.add(
                        ModelMapper.map(jsonObject.asJsonObject).also {
                            it.id = id
                            // Only a SectionHeader supplies the title and gets the grey
                            // background.
                            if(it is SectionHeader) {
                                it.backgroundColorRes = ContextCompat.getColor(Global.appContext, R.color.grey_100)
                                title.element = it.title
                            }
                        }
                    )
                }

                val dataModels = jsonObject["items"].asJsonObject["data"].asJsonArray.map {
                    ModelMapper.map(it.asJsonObject)
                }.onEach {
                    it.handlers["event_tracking"] = RecommendationEventTracking(title)
                }

                modelList.add(
                    SectionTableHorizontal(
                        dataModels,
                        jsonObject["line_count"]?.asInt ?: 1
                    ).also {
                        it.id = id
                        it.type = "raw.table.horizontal"
                        it.backgroundColorRes = ContextCompat.getColor(Global.appContext, R.color.grey_100)
                    }
                )

                modelList.add(SeparatorLine(16, R.color.grey_100).also { it.id = id })
                modelList.add(SeparatorLine(1, R.color.border_color, 0, 0).also { it.id = id })
            }

            // Replace rows from an earlier response of the same scheme, inserting right after the anchor
            if(modelList.isNotEmpty() && (viewModel as DataListViewModel).dataList.contains(anchorModel)) {
                (viewModel as DataListViewModel).dataList.removeAll(SchemeIdPrefixFilter(idPrefix))
                // Looked up after the old rows are removed, so the index matches the list as it
                // now stands; an anchor at index 3 puts the new rows from index 4.
                val index = (viewModel as DataListViewModel).dataList.indexOf(anchorModel) + 1

                (viewModel as DataListViewModel).dataListToAdd.set(modelList)
                (viewModel as DataListViewModel).addList(index, modelList)
            }
        } catch (e: Exception) { }
    }
}
