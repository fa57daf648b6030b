package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event

/** The images section of the event detail list: the event whose images it shows. */
class EventImage : Model() {
    var eventValue: Event? = null
}

/** The hospital section of the event detail list: the event whose hospital it shows. */
class EventHospital : Model() {
    var event: Event? = null
}

/** A paging marker in a model list handed to the event detail screen: the next page's link. */
class SectionPagination : Model() {
    var next: String? = null
}
