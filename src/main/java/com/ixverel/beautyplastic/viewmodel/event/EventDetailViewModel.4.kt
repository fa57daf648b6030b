package com.ixverel.beautyplastic.viewmodel.event

import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.x0

import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.domain.usecase.event.isAttributeExposureEnabled
import com.ixverel.beautyplastic.helper.UrlConstants
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.Rating
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventOptions
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventTargetOption
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

import icons.IconResources

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class EventDetailViewModel(
    savedStateHandle: x0
) : DataListViewModel(savedStateHandle) {

    enum class SectionType {
        EVENT_BENEFIT_CALCULATOR,
        EVENT_TARGET_OPTION,
        DISCOUNT_VOUCHERS,
        EVENT_ASK_MEMOS_CAROUSEL,
        EVENT_OPTIONS,
        EVENT_IMAGES,
        PREPAYMENT_ADVANTAGE,
        REVIEWS,
        EVENT_ASK_MEMOS,
        PREPAYMENT_REVIEWS,
        EVENT_HOSPITAL,
        PERSONAL_EVENTS
    }

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    private val baseScheme: String

    /**
     * Accessing this before initSectionFlows runs throws, because it is lateinit. The ?. below
     * only covers a missing key, and the map has none once it is built.
     */
    private lateinit var recyclerItems: Map<SectionType, MutableStateFlow<EventSection>>


    private fun updateSectionModels(sectionType: SectionType, items: List<Model>) {
        recyclerItems[sectionType]?.update { state ->
            state.copy(items = items)
        }
    }

    /**
     * A null event leaves the bottom buttons in the UI state as they were.
     */
    private fun updateEvent(event: Event?) {
        event?.let {
            _uiState.update {
                it.copy(bottomButtonInfo = UiState.BottomButtonInfo(
                    eventId = event.id.orEmpty(),
                    isLive = event.isLive == true,
                    hospitalButtonAction = if (shouldShowHospitalScheme()) {
                        UiState.BottomButtonInfo.BottomButtonAction.Hospital(
                            scheme = event.hospitalScheme.orEmpty()
                        )
                    } else {
                        null
                    },
                    eventAskButtonAction = if (event.isAsk) {
                        UiState.BottomButtonInfo.BottomButtonAction.EventAsk(hasKakao = event.isKakao)
                    } else {
                        null
                    },
                    eventPaymentButtonAction = if (event.isEventPayment) {
                        UiState.BottomButtonInfo.BottomButtonAction.Payment
                    } else {
                        null
                    }
                ))
            }
        }
    }

    private fun initSectionFlows() {
        // Every SectionType gets its own flow, starting empty, so a section shows nothing until
        // updateSectionModels fills it.
        recyclerItems = SectionType.entries.associateWith {
            MutableStateFlow(EventSection(items = emptyList()))
        }
    }

    private fun updateEventOptions(eventOptions: EventOptions?) {
        if (eventOptions == null) return
        // When attribute exposure is off, the target option section is never filled.
        if (isAttributeExposureEnabled().not()) return
        val items = eventOptions.items
        // An index outside the list, for example -1, makes getOrNull return null, so the function
        // returns and the section keeps its previous items.
        val targetOption = items.getOrNull(items.run {
            map { it.id }.indexOfTargetOption(baseScheme)
        }) ?: return
        val options = EventTargetOption(
            targetOption = targetOption, includeVat = eventOptions.includeVat
        )
        updateSectionModels(SectionType.EVENT_TARGET_OPTION, listOf(options))
    }

    private fun buildPrepaymentAdvantageSection(list: List<Model>): List<Model> {
        // Empty input yields no section at all, so the header and separators are not added either.
        if (list.isEmpty()) return emptyList()
        return buildList {
            add(SeparatorLine(8, R.color.section_divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default.toArgb()
            })
            add(SeparatorLine(24, R.color.section_background))
            add(SectionHeaderBarModel(
                title = "앱결제 시 혜택",
                sectionOption = 0
            ).apply {
                id = EventDetailSectionId.PREPAYMENT_ADVANTAGE.id
                scheme = UrlConstants.getPrepaymentUrl()
            })
            add(createSeparatorLine())

            addAll(list)
            add(SeparatorLine(24, R.color.section_background))
        }
    }

    private fun buildReviewSection(list: List<Model>): List<Model> {
        if (list.isEmpty()) return emptyList()

        // Only the first SectionHeader and the first Rating are taken; any later ones stay among
        // the event models.
        val sectionHeaderModel = list.firstOrNull { it is SectionHeader } as? SectionHeader
        // The header id is set in place, so the header object that was passed in changes too.
        sectionHeaderModel?.run {
            id = EventDetailSectionId.REVIEW.id
        }

        val ratingModel = list.firstOrNull { it is Rating } as? Rating

        // List minus removes every element equal to the header or the rating, so neither one is
        // repeated under the header bar that is built from them.
        val eventModels = (list - listOfNotNull(sectionHeaderModel, ratingModel))
        return buildList {
            add(SeparatorLine(8, R.color.section_divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default.toArgb()
            })
            add(SeparatorLine(24, R.color.section_background))
            sectionHeaderModel?.let {
                add(it.createSectionHeaderBarModel(
                    rating = ratingModel?.score,
                    reviewCount = ratingModel?.count
                ))
            }
            add(createSeparatorLine())

            addAll(eventModels)
            add(SeparatorLine(24))
        }
    }

    private fun buildPrepaymentReviewSection(list: List<Model>): List<Model> {
        if (list.isEmpty()) return emptyList()
        val sectionHeaderModel = list.firstOrNull { it is SectionHeader } as? SectionHeader
        sectionHeaderModel?.run {
            id = EventDetailSectionId.PREPAYMENT_EVENT_REVIEW.id
        }

        val ratingModel = list.firstOrNull { it is Rating } as? Rating

        val eventModels = (list - listOfNotNull(sectionHeaderModel, ratingModel))
        return buildList {
            add(SeparatorLine(8, R.color.section_divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default.toArgb()
            })
            add(SeparatorLine(24, R.color.section_background))

            sectionHeaderModel?.let {
                add(it.createSectionHeaderBarModel(
                    rating = ratingModel?.score,
                    reviewCount = ratingModel?.count
                ))
            }
            add(createSeparatorLine())

            addAll(eventModels)
            add(SeparatorLine(24, R.color.section_background))
        }
    }

    private fun buildPersonalEventSection(list: List<Model>): List<Model> {
        if (list.isEmpty()) return emptyList()
        val sectionHeaderModel = list.firstNotNullOfOrNull { (it as? SectionHeader) }
        val eventModels = list.filterNot { it is SectionHeader }
        val events = eventModels.filterIsInstance<Event>()

        // A header with no Event beside it still yields an empty section, so no separators or bar
        // are shown.
        if (events.isEmpty()) return listOf()

        // apply returns eventModels itself, so the table holds every non-header model, including
        // any ContentMore, not only the events.
        val table = eventModels.apply {
            // Each event keeps the title of the section it is shown in
            events.forEach {
                // This mutates the shared Event objects, so they keep this title after the call.
                it.sectionItem = sectionHeaderModel?.title
            }
        }
        val section = SectionTableHorizontal(table, 1).apply {
            id = EventDetailSectionId.PERSONAL_EVENT.id
            type = "raw.table.horizontal"
        }
        // The first ContentMore's scheme wins and the header's scheme is the fallback. If both are
        // null, more stays null and listOfNotNull below adds nothing.
        val scheme = eventModels.filterIsInstance(ContentMore::class.java).firstOrNull()?.scheme
            ?: sectionHeaderModel?.scheme

        val more = scheme?.run {
            ContentMore().apply {
                id = EventDetailSectionId.PERSONAL_EVENT.id + "_bottom_more"
                type = ContentMore.ModelType.MORE.type
                title = Global.appContext.getString(R.string.more2).trim()
                this.scheme = scheme
            }
        }

        return buildList {
            add(SeparatorLine(8, R.color.section_divider).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default.toArgb()
            })
            add(SeparatorLine(24, R.color.section_background))

            add(SectionHeaderBarModel(
                title = sectionHeaderModel?.title.orEmpty(),
                averageIcon = IconResources.infoIcon,
                average = "추천 기준 보기",
                information = "어떻게 추천되나요?",
                summary = "현재 보고있는 이벤트를 기반으로\n다른 바비들이 함께 찾아본 이벤트를 추천해드려요"
            ).apply {
                id = EventDetailSectionId.PERSONAL_EVENT.id
                this.scheme = sectionHeaderModel?.scheme
            })

            add(createSeparatorLine())
            add(section)

            add(SeparatorLine(16, R.color.section_background))
            addAll(listOfNotNull(more))
            add(SeparatorLine(24))
        }
    }
}
