/*
 * TicketCellData fills in TicketCellModel with default values for every field, so calling the
 * constructor with no arguments gives a fully populated cell. Its getters return the private
 * constructor values, and its two actions do nothing.
 */
package com.ixverel.beautyplastic.compose.component.item

import app.talk.cell.EventCellSubject
import app.talk.cell.EventCellTag

// ═══════════════════════════════════════════════════════════
// Data
// ═══════════════════════════════════════════════════════════

class TicketCellData(
    private val thumbnail: String = "https://images.clinic-sample.example/random_banner/Event_Detail_Sample.png",
    override val trialPrice: String = "",
    override val tags: List<EventCellTag> = emptyList(),
    override val region: String = "강남",
    override val hospital: String = "샘플의원",
    private val title: String = "리쥬란 힐러 100샷 + 스킨보톡스",
    override val discountPercent: Int = 52,
    override val price: Int? = 19900,
    override val vat: String = "VAT포함",
    override val originalPrice: Int? = 41000,
    override val pricePerSubject: String = "",

    override val rating: Float? = 4.9f,
    override val reviewCount: Int = 12345,
    override val subjects: List<EventCellSubject> = emptyList(),
    override val prepaymentBadge: String = "",
    private val scraped: Boolean = false,
    override val isAd: Boolean = false,
) : TicketCellModel {
    /**
     * Without a thumbnail argument, this returns the fixed sample image address from the
     * constructor default.
     */
    override fun GetImageThumbnail(): String {
        return thumbnail
    }

    /**
     * Returns the scraped flag given at construction. Nothing in the class changes it, so it stays
     * false unless the caller passed true.
     */
    override fun GetModelScraped(): Boolean {
        return scraped
    }

    override fun GetTitle(): String {
        return title
    }

    /**
     * Always returns true, whatever data the cell holds, so every instance counts as scrapable
     * even while scraped is false.
     */
    override fun GetModelScrapable(): Boolean {
        return true
    }

    // Sample data: clicks do nothing
    override val primaryAction: () -> Unit
        get() {
            // Every read of primaryAction gives a lambda with an empty body, so invoking it has no
            // effect.
            return {}
        }

    override val secondaryAction: () -> Unit
        get() {
            // Mirrors primaryAction, so neither action on this model changes any state.
            return {}
        }
}
