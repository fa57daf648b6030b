/*
 * Builds the item list for an event ask-completion screen from a JSON string, and keeps a
 * StateFlow with the screen title and the recommendation button. The constructor and updateContent
 * set viewType and jsonString, and resolveTitle derives the title from viewType. onLoadCallbacks
 * clears the list and appends what parseJson returns, run through makeSpaceDataList. parseJson
 * emits items in a fixed order: banner slide, then the Ask model, then separators and event cells.
 * As a side effect it stores the Ask for getAsk and writes the button title and scheme into the UI
 * state.
 */
package com.ixverel.beautyplastic.viewmodel.event

import androidx.compose.ui.graphics.toArgb
import app.core.ModelBinder
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.event.EventAskEndActivity.ViewType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.banner.Slide
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.event.Ask
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.view.custom.SnackBarHelper
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import resources.ResIds
import resources.StringIds
import retrofit2.Response

class EventAskEndViewModel(
  viewType: ViewType,
  jsonString: String?,
  customBinders: List<ModelBinder<out Model>>  = emptyList(),
) : DataListViewModel(customBinders) {
  /**
   * Only this class writes the state, through update; observers read the read-only uiState view.
   */
  private val _uiState: MutableStateFlow<EventAskEndUiState>
  val uiState: StateFlow<EventAskEndUiState>

  /**
   * Set only when parseJson maps an Ask model, so getAsk returns null until such a load.
   */
  private var ask: Ask? = null
  var viewType: ViewType
  private var jsonString: String?

  init {
    this.viewType     = viewType
    this.jsonString   = jsonString
    val initialTitle  = resolveTitle(viewType)
    _uiState = MutableStateFlow(EventAskEndUiState(title = initialTitle))
    uiState         = _uiState.asStateFlow()
  }

  override fun onLoadCallbacks(
    startHandler: Runnable?,
    successHandler: Runnable?,
    failureHandler: Runnable?,
    endHandler: Runnable?,
  ) {
    // A null or empty string does nothing: no handler runs and the current list keeps its items.
    // Of the four handlers only successHandler is run, and it runs before the parsed items are
    // appended.
    val js = this.jsonString
    if (js != null && js.isNotEmpty()) {
      clearList()
      runCallback(successHandler)
      val parsed = parseJson(js)
      appendData(makeSpaceDataList(parsed))
    }
  }

  /**
   * The else branch covers EVENT and any other value.
   */
  private fun resolveTitle(vt: ViewType): String = when (vt) {
    ViewType.HOSPITAL -> Global.getAppContext().getString(StringIds.titleHospital)
    ViewType.DOCTOR   -> Global.getAppContext().getString(StringIds.titleDoctor)
    else              -> Global.getAppContext().getString(StringIds.titleEvent)
  }

  override fun parseJson(jsonString: String?): List<Model> {
    val result = ArrayList<Model>()
    // Any exception, such as from a missing "data" key, is swallowed, and the models added before
    // it are still returned.
    try {
      val root = JsonParser.parseString(jsonString).asJsonObject
      if (root["data"].isJsonObject) {
        val data = root["data"].asJsonObject
        if (data.has("banner")) {
          val slidesJson = data["banner"]
          val slide = (GsonUtils.getGson().fromJson(slidesJson.asJsonObject, Slide::class.java) as Model)
          val slideType = slidesJson.asJsonObject["type"].asString
          // For example, a banner of type "section.slidesmall" is shown with the "slidesmall.cell"
          // layout, and an unknown type falls back to "slide.cell".
          slide.type = when(slideType) {
            "section.slidesmall"                -> "slidesmall.cell"
            "section.slide.special_exhibitions" -> "slidelarge.cell"
            else                                -> "slide.cell"
          }
          result.add(slide)
        }
        val model = ModelMapper.createModelFromJson(data)
        if (model is Ask) {
          // EVENT gets the event message, while DOCTOR and HOSPITAL share the clinic message.
          model.askedCountMessage = (when(viewType) {
            ViewType.EVENT           -> Global.getAppContext().getString(StringIds.askMessageEvent)
            ViewType.DOCTOR, ViewType.HOSPITAL -> Global.getAppContext().getString(StringIds.askMessageClinic)
          })
          ask = model
          result.add(model)
        }
        if (data.has("events") && data["events"].isJsonObject) {
          val eventsObj = data["events"].asJsonObject
          // Events are shown only when their type is a "section." type
          val type = data["events"].asJsonObject["type"]?.asString ?: ""
          if (type.startsWith("section.")) {
            // A height-8 section separator with the divider colour opens the events block.
            val separatorLine = SeparatorLine(8, ResIds.sectionSeparator)
            separatorLine.composeSeparatorColor = SemanticColorToken.Divider.default
            result.add(separatorLine)
            if (eventsObj.has("title")) {
              // A plain height-8 spacer and a header cell are added only when the events object
              // has a title.
              val separatorLine1 = SeparatorLine(8)
              result.add(separatorLine1)
              val eventCell = ModelMapper.createModelFromJson(eventsObj)
              result.add(eventCell)
            }
            // Each object in items.data becomes one model; if items or data is missing, nothing is
            // added.
            val eventsData = eventsObj["items"]?.asJsonObject?.get("data")?.asJsonArray
              ?.map { ModelMapper.createModelFromJson(it.asJsonObject) }
              ?: emptyList()
            result.addAll(eventsData)
          }
        }
        // When there is no recommendation_button, title and scheme become empty strings, which
        // clears a button left by an earlier load.
        val (title, scheme) = if (data.has("recommendation_button")) {
          Pair(
            data["recommendation_button"].asJsonObject["button_title"].asString,
            data["recommendation_button"].asJsonObject["button_scheme"].asString
          )
        } else Pair("", "")
        _uiState.update { it.copy(
          recommendationButtonTitle  = title,
          recommendationButtonScheme = scheme
        )}
      }
    } catch (e: Exception) {}
    return result
  }

  fun showSuccessSnackBar() {
    // Wraps the current jsonString in a successful Retrofit Response and emits it for the
    // snackbar.
    val response = Response.success(jsonString)
    SnackBarHelper.emit(response)
  }

  /**
   * Does not reload; the next onLoadCallbacks parses the new string, and only the title is
   * refreshed at once.
   */
  fun updateContent(viewType: ViewType, jsonString: String?) {
    this.viewType   = viewType
    this.jsonString = jsonString
    val title       = resolveTitle(viewType)
    _uiState.update { it.copy(title = title) }
  }

  fun getAsk(): Ask? = ask
}
