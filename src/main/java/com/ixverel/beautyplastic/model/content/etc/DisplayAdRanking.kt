/*
 * Holds a list of ranked ad cells parsed from a JSON array and binds each cell's data in turn.
 * Contents stay null until setContentsFromJson runs, and equality and hash depend only on that
 * list.
 */
package com.ixverel.beautyplastic.model.content.etc

import android.content.Context
import com.google.gson.JsonArray
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ObservableValue
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.resources3.LayoutIds2

class DisplayAdRanking : Model(),
    ModelLayoutBindable,
    ModelDataBindable {

    var contents: List<DisplayAdRankedCell>? = null
        private set

    override fun getLayoutId() = LayoutIds2.displayAdRanking

    fun getContentsOrEmpty() = contents.orEmpty()

    override fun isEqualTo(other: Model?) =
        other is DisplayAdRanking && contents == other.contents

    override fun equals(other: Any?) =
        other is DisplayAdRanking && contents == other.contents

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        contents?.forEach {
            it.bindData(context, viewModel)
        }
    }

    /**
     * Null contents hash to 0, which matches equals treating two null lists as equal.
     */
    override fun hashCode(): Int = contents?.hashCode() ?: 0

    fun setContentsFromJson(jsonArray: JsonArray?) {
        // A null array leaves contents null rather than empty; each element is parsed with the
        // shared Gson and given a fresh unliked flag.
        contents = jsonArray?.map {
            GsonUtils.gson.fromJson(it, DisplayAdRankedCell::class.java).apply {
                isLikedVariable = ObservableValue(false)
            }
        }
    }
}
