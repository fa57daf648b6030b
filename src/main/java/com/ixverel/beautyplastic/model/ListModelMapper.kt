/*
 * Turns a list-screen API response into the flat, ordered list of Model rows that the screen
 * renders. parseModels parses the JSON text and walks each entry of the top-level data array. By
 * each entry's type string it emits a header row, a container row (grid, slide, horizontal table,
 * launcher or ranking) and spacer SeparatorLine rows, and it passes single items to
 * ModelMapper.createModelFromJson. After the sections, it hands any overlay floating button to
 * FloatingButtonHelper. It then reports pagination links through the caller's callbacks, chosen by
 * PageDirection. Any exception ends parsing, and only the rows built so far are returned.
 */
package com.ixverel.beautyplastic.model

import com.ixverel.beautyplastic.R
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import app.ui.getJsonElement
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.ModelMapper.createModelFromJson
import com.ixverel.beautyplastic.model.content.banner.DisplayAdSlide
import com.ixverel.beautyplastic.model.content.banner.PointNudgeBanner
import com.ixverel.beautyplastic.model.content.banner.Slide
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.model.content.etc.DisplayAd
import com.ixverel.beautyplastic.model.content.etc.FloatingButtonModel
import com.ixverel.beautyplastic.model.content.etc.Ranking
import com.ixverel.beautyplastic.model.content.etc.RankingSectionContents
import com.ixverel.beautyplastic.model.content.etc.RankingSectionHeader
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionKeyword
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.SectionTableLauncher
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncherGrid
import com.ixverel.beautyplastic.model.content.etc.TagAiDetails
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.model.content.image.ImageSlide
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.view.custom.FloatingButtonHelper
import log.AppLog

object ListModelMapper {

    /**
     * Tells parseModels which pagination links to report. Current keeps the base link, which is an
     * empty string, and asks for both links. Previous and Next each carry a link and ask for one
     * direction only.
     */
    sealed class PageDirection {
        open val link: String = ""

        object Current : PageDirection()
        data class Previous(override val link: String = "") : PageDirection()
        data class Next(override val link: String = "") : PageDirection()
    }

    /**
     * Reads overlay.floating_button from the response and pushes it to FloatingButtonHelper. If
     * there is no overlay object or no floating_button entry, nothing is emitted. If Gson cannot
     * map the entry into FloatingButtonModel, null is emitted instead.
     */
    private fun applyFloatingButtonOverlay(json: JsonObject?) {
        val overlay = json?.getJsonElement("overlay")?.asJsonObject ?: return
        val fabJson = overlay.getJsonElement("floating_button") ?: return
        val model = try {
            GsonUtils.gson.fromJson(fabJson, FloatingButtonModel::class.java)
        } catch (e: Exception) { null }
        FloatingButtonHelper.emit(model)
    }

    /**
     * parseNextLink 와 같은 구조의 links/prev 경로. [meta].pagination.links.prev 파싱 실패 시 null.
     */
    private fun parsePreviousLink(json: JsonObject): PageDirection.Previous? {
        // Walks meta.pagination.links.prev. A missing level, or a value that is not a string,
        // throws here and becomes null. Callers therefore get null rather than an error when there
        // is no previous page.
        try {
            val prev = json["meta"].asJsonObject["pagination"].asJsonObject["links"].asJsonObject["prev"].asString
            return PageDirection.Previous(prev)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * @param jsonString List(Section 응답) API 응답 JSON
     * @param pageDirection 전달할 페이지 링크 방향
     *   - Next: 다음 링크 전달
     *   - Previous: 이전 링크 전달
     *   - Current: 다음, 이전 링크 모두 전달
     * @param onNextLinkChanged    다음 페이지 링크 콜백. null이면 호출 생략
     * @param onPrevLinkChanged    이전 페이지 링크 콜백. null이면 호출 생략
     */
    fun parseModels(
        jsonString: String?,
        pageDirection: PageDirection = PageDirection.Current,
        onNextLinkChanged: ((PageDirection.Next?) -> Unit)? = null,
        onPrevLinkChanged: ((PageDirection.Previous?) -> Unit)? = null,
    ): List<Model> {
        // Rows are appended in display order, so the order of the add calls below is the order on
        // screen.
        val modelList = mutableListOf<Model>()

        // A single try covers the whole response. A failure in any section stops the loop, skips
        // the floating button and link callbacks, and returns only the rows already added.
        try {
            val jsonObject = JsonParser.parseString(jsonString).asJsonObject

            // A data array is treated as the section list. Otherwise data is treated as a single
            // object and mapped to one model. A missing data key throws, which yields an empty
            // list.
            if (jsonObject.get("data").isJsonArray) {
                for (i in jsonObject.get("data").asJsonArray) {
                    val data = i.asJsonObject

                    // Branches are tested top to bottom, and several use contains, so more
                    // specific types must stay above broader ones. The ad, ai.event, ai.review and
                    // ai.tag variants come before the generic section.table.horizontal test. The
                    // catch-all section. test comes last.
                    if (data.get("type").asString == "section.grid") {

                        // The header is built from the whole section object, while the grid itself
                        // comes from the items object. The forced type image.grid selects the grid
                        // row whatever type the JSON carries.
                        if (data.has("title")) {
                            modelList.add(ModelMapper.createModelFromJson(data.asJsonObject))
                        }
                        val gridItems = data.get("items").asJsonObject
                        val grid = GsonUtils.gson.fromJson(gridItems, ImageGrid::class.java)
                        grid.type = "image.grid"
                        modelList.add(grid)
                    } else if (data.get("type").asString == "section.keyword") {

                        if (data.has("title")) {
                            modelList.add(ModelMapper.createModelFromJson(data.asJsonObject))
                        }
                        // Unlike the grid, the keyword row is deserialized from the full section
                        // object, and its type is overwritten to keyword.cell.
                        val keywordSection = GsonUtils.gson.fromJson(data.asJsonObject, SectionKeyword::class.java)
                        keywordSection.type = "keyword.cell"
                        modelList.add(keywordSection)
                    } else if (data.get("type").asString == "section.slide.horizontal") {
                        // The header and the table share this id, built from the class name and
                        // the current time in milliseconds. The shared id ties the two rows
                        // together.
                        val contentsId = SectionTableHorizontal::class.java.simpleName + "_" + System.currentTimeMillis()

                        if (data.has("title")) {
                            val titleModel = createModelFromJson(data.asJsonObject)
                            titleModel.id = contentsId
                            modelList.add(titleModel)
                        }
                        // items.data must be an array here. Each entry becomes one model inside
                        // the table, in JSON order.
                        val slideData = data["items"].asJsonObject["data"].asJsonArray
                        val horizontalItems = mutableListOf<Model>()
                        slideData.forEach {
                            val itemModel = createModelFromJson(it.asJsonObject)
                            horizontalItems.add(itemModel)
                        }
                        // 라인 개수 추출
                        val lineCount = data.get("line_count")?.asInt ?: 1
                        // line_count defaults to 1 when the key is absent.
                        val horizontal = SectionTableHorizontal(horizontalItems, lineCount)
                        horizontal.id = contentsId
                        horizontal.type = "raw.slide.horizontal"
                        modelList.add(horizontal)
                    } else if (data.get("type").asString == "section.slidesmall"
                        || data.get("type").asString == "section.slide"
                        || data.get("type").asString == "section.slide.special_exhibitions" // image
                    ) {
                        // The section type picks the cell type. section.slidesmall gives
                        // slidesmall.cell, section.slide.special_exhibitions gives
                        // slidelarge.cell, and section.slide gives slide.cell.
                        val slide = GsonUtils.gson.fromJson(data.asJsonObject, Slide::class.java)
                        slide.type = if (data.get("type").asString == "section.slidesmall") {
                            "slidesmall.cell"
                        } else if (data.get("type").asString == "section.slide.special_exhibitions") {
                            "slidelarge.cell"
                        } else {
                            "slide.cell"
                        }
                        modelList.add(slide)
                    } else if (data.get("type").asString == "section.image_slide") {

                        if (data.has("title")) {
                            modelList.add(ModelMapper.createModelFromJson(data.asJsonObject))
                        }
                        // The image slide is built from the items object only. The header, when
                        // present, is added before it.
                        val grid = GsonUtils.gson.fromJson(data.get("items").asJsonObject, ImageSlide::class.java)
                        grid.type = "image.slide"
                        modelList.add(grid)
                    } else if (data.get("type").asString == "section.slide.ad") {

                        // 광고 슬라이드
                        val contentsId = DisplayAdSlide::class.java.simpleName + "_" + System.currentTimeMillis()
                        // This branch adds no header. Items are mapped one by one, but only the
                        // DisplayAd results are kept; any other model type is discarded.
                        val slideData = data["items"].asJsonObject["data"].asJsonArray
                        val horizontalItems = mutableListOf<Model>()
                        slideData.forEach {
                            val itemModel = createModelFromJson(it.asJsonObject)
                            horizontalItems.add(itemModel)
                        }
                        val displayAds = mutableListOf<DisplayAd>()
                        horizontalItems.forEach {
                            if (it is DisplayAd) displayAds.add(it)
                        }
                        // If no DisplayAd remains, the section produces no row at all. Otherwise
                        // the slide keeps the original section type string.
                        if (displayAds.isNotEmpty()) {
                            val displayAdSlide = DisplayAdSlide(displayAds)
                            displayAdSlide.id = contentsId
                            displayAdSlide.type = data.get("type").asString
                            modelList.add(displayAdSlide)
                        }
                    } else if (data.get("type").asString.contains("service_launcher.grid")) {
                        // The type is matched with contains, so any type that includes
                        // service_launcher.grid lands here. The grid keeps that original type
                        // string and shares its id with the header.
                        val contentsId = SectionTableHorizontal::class.java.simpleName + "_" + System.currentTimeMillis()

                        if (data.has("title")) {
                            val titleModel = createModelFromJson(data.asJsonObject)
                            titleModel.id = contentsId
                            modelList.add(titleModel)
                        }
                        val slideData = data["items"].asJsonObject["data"].asJsonArray
                        val horizontalItems = mutableListOf<Model>()
                        slideData.forEach {
                            val itemModel = createModelFromJson(it.asJsonObject)
                            horizontalItems.add(itemModel)
                        }
                        val grid = ServiceLauncherGrid(horizontalItems)
                        grid.id = contentsId
                        grid.type = data.get("type").asString
                        modelList.add(grid)
                    } else if (data.get("type").asString == "category_launcher.grid" ||
                        data.get("type").asString == SectionTableLauncher.ModelType.CATEGORY_LAUNCHER_HORIZONTAL.type
                    ) {
                        val contentsId = SectionTableLauncher::class.java.simpleName + "_" + System.currentTimeMillis()

                        if (data.has("title")) {
                            val titleModel = createModelFromJson(data.asJsonObject)
                            titleModel.id = contentsId
                            modelList.add(titleModel)
                        }
                        // items.data is required. If it is missing, the exception ends the whole
                        // parse, after the header may already have been added.
                        val items = data["items"].asJsonObject["data"].asJsonArray

                        // With Int.MAX_VALUE every menu line is open from the start.
                        val menuHorizontal = SectionTableLauncher(
                            initialOpenLines = Int.MAX_VALUE,
                        )
                        menuHorizontal.id = contentsId
                        menuHorizontal.type = data.get("type").asString
                        // The launcher gets a color resource id here. The generic horizontal
                        // tables below instead receive a color already resolved through
                        // ContextCompat.getColor.
                        menuHorizontal.backgroundColorRes = R.color.section_background
                        val menuItems = mutableListOf<Model>()
                        items.forEach {
                            val at = createModelFromJson(it.asJsonObject)
                            menuItems.add(at)
                        }
                        // Items are set after construction. Each item is whatever
                        // createModelFromJson returns for one entry of items.data.
                        menuHorizontal.items = menuItems

                        modelList.add(menuHorizontal)
                        // Every category launcher is followed by SeparatorLine(1, divider), even
                        // when its item list is empty.
                        val toadSeparatorLine = SeparatorLine(1, R.color.divider, 0, 0)
                        toadSeparatorLine.composeSeparatorColor = SemanticColorToken.Divider.default
                        modelList.add(toadSeparatorLine)
                    } else if (data.get("type").asString == "section.table.horizontal.ad") {

                        val contentsId = SectionTableHorizontal::class.java.simpleName + "_" + System.currentTimeMillis()

                        if (data.has("title")) {
                            val titleModel = createModelFromJson(data.asJsonObject)
                            titleModel.id = contentsId
                            modelList.add(titleModel)
                        }
                        val slideData = data["items"].asJsonObject["data"].asJsonArray
                        val horizontalItems = mutableListOf<Model>()
                        slideData.forEach {
                            // Each ad item is mapped inside its own try. An item that fails to map
                            // is silently dropped, and the rest of the section still renders.
                            try {
                                val itemModel = createModelFromJson(it.asJsonObject)
                                horizontalItems.add(itemModel)
                            } catch (e: Exception) { }
                        }
                        // If every item fails, or the list is empty, the header (if any) stays in
                        // the list but no table follows it.
                        if (horizontalItems.isNotEmpty()) {
                            val horizontal = SectionTableHorizontal(horizontalItems)
                            horizontal.id = contentsId
                            horizontal.type = data.get("type").asString
                            modelList.add(horizontal)
                        }
                    } else if (data.get("type").asString.contains("section.table.horizontal.ai.event") ||
                        data.get("type").asString.contains("section.table.horizontal.ai.review")
                    ) {
                        // AI event and review sections become one model built from the whole
                        // section object. Their items get no separate handling here.
                        modelList.add(ModelMapper.createModelFromJson(data))
                    } else if (data.get("type").asString.contains("section.table.horizontal.ai.tag")) {
                        // 타이틀
                        modelList.add(ModelMapper.createModelFromJson(data))
                        // 태그 상세
                        modelList.add(GsonUtils.gson.fromJson(data.get("items").asJsonObject, TagAiDetails::class.java))
                    } else if (data.get("type").asString.contains("section.table.horizontal")) {
                        // The variant is the last dot-separated part of the type. For
                        // section.table.horizontal.b it is b. For a plain section.table.horizontal
                        // it is horizontal, which matches no case below, so that table gets no
                        // separators and no background color.
                        val type = data.get("type").asString.split(".").last()
                        val contentsId = SectionTableHorizontal::class.java.simpleName + "_" + System.currentTimeMillis()
                        // Only variants a and b add top separators before the header; c, d and
                        // launcher add none.
                        if (type == "a") { // line, Title(Space)
                            // 라인 추가 (상단)
                            SeparatorLine(1, R.color.divider).apply {
                                this.composeSeparatorColor = SemanticColorToken.Divider.default
                                this.id = contentsId
                                modelList.add(this)
                            }
                            // 스페이스 추가
                            SeparatorLine(8, R.color.section_background_alt).apply {
                                this.composeSeparatorColor = SemanticColorToken.Divider.default
                                this.id = contentsId
                                modelList.add(this)
                            }
                        } else if (type == "b") { // line, Title(Space), Title, list
                            // 라인 추가 (상단)
                            SeparatorLine(8, R.color.section_background_alt).apply {
                                this.composeSeparatorColor = SemanticColorToken.Divider.default
                                this.id = contentsId
                                modelList.add(this)
                            }
                            // 스페이스 추가
                            SeparatorLine(8, R.color.section_background).apply {
                                this.id = contentsId
                                modelList.add(this)
                            }
                        }
                        // Header background follows the variant. Variant a uses
                        // section_background_alt, b and c use section_background, and d uses
                        // ranking_background. Variant c also gets MEDIUM bottom padding. Headers
                        // that are not SectionHeader are added unchanged.
                        if (data.has("title")) {
                            val titleModel = ModelMapper.createModelFromJson(data.asJsonObject)
                            titleModel.id = contentsId
                            if (titleModel is SectionHeader) {
                                when (type) {
                                    "a" -> {
                                        // backgroundColorRes receives the color int resolved by
                                        // ContextCompat.getColor, using the Context that
                                        // Global.newImageLoader() returns.
                                        titleModel.backgroundColorRes = ContextCompat.getColor(Global.newImageLoader(), R.color.section_background_alt)
                                    }

                                    "b" -> {
                                        titleModel.backgroundColorRes = ContextCompat.getColor(Global.newImageLoader(), R.color.section_background)
                                    }

                                    "c" -> {
                                        titleModel.sectionHeaderBottomPadding = SectionHeader.SectionHeaderSize.MEDIUM
                                        titleModel.backgroundColorRes = ContextCompat.getColor(Global.newImageLoader(), R.color.section_background)
                                    }

                                    "d" -> {
                                        titleModel.backgroundColorRes = ContextCompat.getColor(Global.newImageLoader(), R.color.ranking_background)
                                    }
                                }
                            }
                            modelList.add(titleModel)
                        }
                        // items.data must exist for every variant. If it is missing, the exception
                        // ends the whole parse, after the top separators and header are already
                        // added.
                        val items = data["items"].asJsonObject["data"].asJsonArray
                        val horizontalItems = mutableListOf<Model>()
                        items.forEach {
                            val itemModel = createModelFromJson(it.asJsonObject)
                            horizontalItems.add(itemModel)
                        }
                        // The launcher variant wraps all items, banners included, in a
                        // SectionTableLauncher typed raw.table.launcher. It gets no background
                        // color, and the when below adds no closing separators for it.
                        if (type == "launcher") {
                            // 런쳐 항목만 분리
                            val launcher = SectionTableLauncher().apply {
                                this.items = horizontalItems.toList()
                                this.id = contentsId
                                this.type = "raw.table.launcher"
                            }
                            modelList.add(launcher)
                        } else {
                            // 포인트 넛지 배너 추가
                            horizontalItems.filterIsInstance<PointNudgeBanner>()
                                .firstOrNull()?.let { banner ->
                                    modelList.add(banner)
                                    // Only the first PointNudgeBanner is shown, placed above the
                                    // table and followed by SeparatorLine(8). Any further banners
                                    // are dropped, since the filter below removes every banner
                                    // from the table.
                                    modelList.add(
                                        SeparatorLine(
                                            8,
                                        ),
                                    )
                                }

                            // 배너와 일반 아이템 분리
                            val regularItems = horizontalItems.filter { it !is PointNudgeBanner }
                            // 라인 개수 추출
                            val lineCount = data.get("line_count")?.asInt ?: 1
                            // The table uses the same variant colors as the header. For example, a
                            // section.table.horizontal.d entry with line_count 2 yields a
                            // raw.table.horizontal built with lineCount 2 on ranking_background.
                            val horizontal = SectionTableHorizontal(regularItems, lineCount)
                            horizontal.id = contentsId
                            horizontal.type = "raw.table.horizontal"
                            when (type) {
                                "a" -> {
                                    horizontal.backgroundColorRes = ContextCompat.getColor(Global.newImageLoader(), R.color.section_background_alt)
                                }

                                "b" -> {
                                    horizontal.backgroundColorRes = ContextCompat.getColor(Global.newImageLoader(), R.color.section_background)
                                }

                                "c" -> {
                                    horizontal.backgroundColorRes = ContextCompat.getColor(Global.newImageLoader(), R.color.section_background)
                                }

                                "d" -> {
                                    horizontal.backgroundColorRes = ContextCompat.getColor(Global.newImageLoader(), R.color.ranking_background)
                                }
                            }
                            modelList.add(horizontal)
                        }
                        // Closing separators depend on the variant. Variant a adds a 16 spacer and
                        // a 1 divider; b adds a 16 spacer and an 8 alt-colored line; d adds only a
                        // 16 spacer; c adds none. All of them share the section's contentsId.
                        when (type) {
                            "a" -> { // line, Title(Space)
                                // 스페이스 추가
                                SeparatorLine(16, R.color.section_background_alt).apply {
                                    this.composeSeparatorColor = SemanticColorToken.Divider.default
                                    this.id = contentsId
                                    modelList.add(this)
                                }
                                // 라인 추가 (하단)
                                SeparatorLine(1, R.color.divider).apply {
                                    this.composeSeparatorColor = SemanticColorToken.Divider.default
                                    this.id = contentsId
                                    modelList.add(this)
                                }
                            }

                            "b" -> { // line, Title(Space), Title, list
                                // 스페이스 추가
                                SeparatorLine(16, R.color.section_background).apply {
                                    this.id = contentsId
                                    modelList.add(this)
                                }
                                // 라인 추가 (하단)
                                SeparatorLine(8, R.color.section_background_alt).apply {
                                    this.composeSeparatorColor = SemanticColorToken.Divider.default
                                    this.id = contentsId
                                    modelList.add(this)
                                }
                            }

                            "d" -> { // line, Title(Space), Title, list
                                // 스페이스 추가
                                SeparatorLine(16, R.color.section_background).apply {
                                    this.id = contentsId
                                    modelList.add(this)
                                }
                            }
                        }
                    } else if (data.get("type").asString.contains("section.ranking.horizontal")) {
                        // The header is kept only if the mapper returned a RankingSectionHeader.
                        // It is tagged with the section id as contentsId, and its row id joins the
                        // class name, the section id and the time.
                        if (data.has("title")) {
                            val rankingSectionHeader = ModelMapper.createModelFromJson(data.asJsonObject).apply {
                                (this as? RankingSectionHeader)?.contentsId = data.get("id").asString
                                this.id = RankingSectionHeader::class.java.simpleName + "_" + data.get("id").asString + "_" + System.currentTimeMillis()
                            }
                            if (rankingSectionHeader is RankingSectionHeader) {
                                modelList.add(rankingSectionHeader)
                            }
                        }
                        // Without items no table is built, but the header and the trailing divider
                        // are still added. The section id is required in either case.
                        if (data.has("items")) {
                            val items = data["items"].asJsonObject["data"].asJsonArray
                            val horizontalItems = mutableListOf<Model>()
                            items.forEach {
                                val itemModel = createModelFromJson(it.asJsonObject)
                                horizontalItems.add(itemModel)
                            }
                            // 라인 개수 추출
                            val lineCount = data.get("line_count")?.asInt ?: 1
                            val horizontal = SectionTableHorizontal(horizontalItems, lineCount)
                            horizontal.contentsId = data.get("id").asString
                            horizontal.id = SectionTableHorizontal::class.java.simpleName + "_" + data.get("id").asString + "_" + System.currentTimeMillis()
                            horizontal.type = "raw.table.horizontal"
                            // The ranking table is drawn on ranking_background and indented with
                            // startPadding 64.
                            horizontal.backgroundColorRes = ContextCompat.getColor(Global.newImageLoader(), R.color.ranking_background)
                            horizontal.startPadding = 64
                            modelList.add(horizontal)
                        }
                        // The third argument is 32 when the section had items and 16 otherwise.
                        // This divider is added for every ranking section and carries no
                        // contentsId.
                        SeparatorLine(
                            1,
                            R.color.divider,
                            if (data.has("items")) 32 else 16,
                            0,
                            62,
                        ).apply {
                            this.composeSeparatorColor = SemanticColorToken.Divider.default
                            modelList.add(this)
                        }
                    } else if (data.get("type").asString.contains("section.table.ranking.treatments")) {
                        if (data.has("title")) {
                            modelList.add(ModelMapper.createModelFromJson(data.asJsonObject))
                        }
                        // Of the mapped items, the Ranking models go into one
                        // RankingSectionContents. The ContentText models become update-time rows
                        // placed above it, and any other type is discarded.
                        if (data.has("items")) {
                            val items = data["items"].asJsonObject["data"].asJsonArray
                            val horizontalItems = mutableListOf<Model>()
                            items.forEach {
                                val itemModel = createModelFromJson(it.asJsonObject)
                                horizontalItems.add(itemModel)
                            }
                            val rankingSectionContents = RankingSectionContents(
                                horizontalItems.filterIsInstance<Ranking>(),
                            )
                            val treatmentsListUpdateDateTimes: List<ContentText> = horizontalItems.filterIsInstance<ContentText>()
                                .map { contentText ->
                                    contentText.apply {
                                        // The timestamp text is parsed as yyyy-MM-dd HH:mm:ss and
                                        // rewritten to just its HH:mm:ss part, after the
                                        // last-update prefix. The ContentText is changed in place,
                                        // and its top and bottom padding are cleared.
                                        this.data =
                                            "최종 업데이트 " + DateUtils.formatDateNullable(
                                                "HH:mm:ss",
                                                DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", this.data),
                                            )
                                        this.paddingTop = 0
                                        this.paddingBottom = 0
                                    }
                                }
                            modelList.addAll(treatmentsListUpdateDateTimes)
                            modelList.add(rankingSectionContents)
                        }
                    } else if (data.get("type").asString.contains(SectionTableHorizontal.ModelType.SECTION_REGION.type)) {

                        // A region header is retyped to the REGION header type and preceded by
                        // SeparatorLine(8).
                        if (data.has("title")) {
                            val titleModel = ModelMapper.createModelFromJson(data.asJsonObject)
                            titleModel.type = SectionHeader.ModelType.REGION.type
                            modelList.add(SeparatorLine(8))
                            modelList.add(titleModel)
                        }
                        // 아이템 항목만 분리
                        val items = data["items"].asJsonObject["data"].asJsonArray
                        val horizontalItems = mutableListOf<Model>()
                        items.forEach {
                            // As in the ad table, each region entry is mapped in its own try, so
                            // entries that fail are skipped.
                            try {
                                val itemModel = createModelFromJson(it.asJsonObject)
                                horizontalItems.add(itemModel)
                            } catch (e: Exception) { }
                        }
                        // When at least one entry maps, a synthetic current-location Region with
                        // id current_region and index 0 is placed first. Each mapped Region gets
                        // its position plus one: three regions become 1, 2 and 3 after the current
                        // one at 0. Non-Region models keep their place in the list but get no
                        // index.
                        if (horizontalItems.isNotEmpty()) {
                            // 내 위치 주변 추가
                            val currentSection =
                                Region(
                                    name = "내 위치 주변",
                                    null,
                                    null,
                                    null,
                                    null,
                                ).apply {
                                    this.id = "current_region"
                                    this.type = Region.ModelType.CELL_CURRENT_REGION_CIRCLE.type
                                    this.index = 0
                                }
                            listOf(currentSection).plus(
                                // region 들 index 추가 및 목록화
                                horizontalItems.mapIndexed { index, model ->
                                    model.apply {
                                        if (this is Region) {
                                            this.index = index + 1
                                        }
                                    }
                                },
                            ).let {
                                // The table keeps the original section type and is preceded by its
                                // own SeparatorLine(8). A region section with a title therefore
                                // shows a spacer, the header, another spacer, and then the table.
                                modelList.add(
                                    SeparatorLine(
                                        8,
                                    ),
                                )
                                modelList.add(
                                    SectionTableHorizontal(items = it).apply {
                                        this.type = data.get("type").asString
                                    },
                                )
                            }
                        }
                    } else if (data.get("type").asString.contains("section.")) {
                        // Catch-all for other section types: the header first, then every entry of
                        // items.data as its own row, with no container. An absent items key, or
                        // items without data, adds nothing.
                        if (data.has("title")) {
                            modelList.add(ModelMapper.createModelFromJson(data.asJsonObject))
                        }

                        val item = data["items"]
                        item?.asJsonObject?.get("data")?.asJsonArray?.forEach { model ->
                            modelList.add(createModelFromJson(model.asJsonObject))
                        }

                    } else  {
                        // Entries whose type has no section. part are each mapped whole into a
                        // single model.
                        modelList.add(ModelMapper.createModelFromJson(data))
                    }
                } // for end
            } else {
                // A non-array data value is mapped as one object into a single row.
                val data = jsonObject["data"].asJsonObject
                modelList.add(ModelMapper.createModelFromJson(data))
            }

            // These calls run only after every section has parsed without an exception.
            applyFloatingButtonOverlay(jsonObject)
            // Next reports only the next link, and Previous reports only the previous one; Current
            // reports both. A null callback is skipped, and a missing link is reported as null.
            when (pageDirection) {
                is PageDirection.Next -> onNextLinkChanged?.invoke(parseNextLink(jsonObject))
                is PageDirection.Previous -> onPrevLinkChanged?.invoke(parsePreviousLink(jsonObject))
                PageDirection.Current -> {
                    onNextLinkChanged?.invoke(parseNextLink(jsonObject))
                    onPrevLinkChanged?.invoke(parsePreviousLink(jsonObject))
                }
            }
        } catch (e: Exception) {
            // The error is printed and logged, and parsing does not resume. The rows collected
            // before the failure are still returned below.
            e.printStackTrace()
            AppLog.error(message = "Exception ${e.message}")
        }

        // Returns a read-only copy of the collected rows.
        return modelList.toList()
    }

    /**
     * @see [parsePreviousLink]
     */
    fun parseNextLink(json: JsonObject): PageDirection.Next? {
        try {
            // Follows the same path as parsePreviousLink, but reads links.next. It is public,
            // unlike parsePreviousLink, and any missing level or non-string value gives null.
            val next = json["meta"].asJsonObject["pagination"].asJsonObject["links"].asJsonObject["next"].asString
            return PageDirection.Next(next)
        } catch (e: Exception) {
            return null
        }
    }
}
