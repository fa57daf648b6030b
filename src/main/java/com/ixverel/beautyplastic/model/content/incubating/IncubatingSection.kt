/*
 * Holds one content section read by Gson from JSON with snake_case keys. Header, Tab, Item and the
 * Tab's TabItem and TabParams hold the section's parts, and every field may be null. Each class
 * writes its own equals, hashCode and toString over all of its constructor fields. So two sections
 * compare equal only when every nested part also compares equal.
 */
package com.ixverel.beautyplastic.model.content.incubating

import com.google.gson.annotations.SerializedName

/**
 * The JvmName on the sectionId and sortOrder getters renames the generated JVM getters. Without it
 * they would clash with the explicit getSectionId and getSortOrder functions below.
 */
class IncubatingSection(
    @SerializedName("section_id") @get:JvmName("sectionIdValue") val sectionId: Long? = null,
    @SerializedName("section_key") private val sectionKey: String? = null,
    @SerializedName("section_type") private val sectionType: String? = null,
    @SerializedName("sort_order") @get:JvmName("sortOrderValue") val sortOrder: Int? = null,
    @SerializedName("section_header") val header: Header? = null,
    @SerializedName("section_tab") val tab: Tab? = null,
    @SerializedName("section_item") val item: Item? = null
){

    companion object {
        /**
         * isCurationEvent compares sectionType with this value exactly, so a null or differently
         * cased type gives false.
         */
        const val SECTION_TYPE_CURATION_EVENT = "curation_event"
    }

    //<editor-fold desc="GETTER">

    fun isCurationEvent() = sectionType == SECTION_TYPE_CURATION_EVENT

    fun getSectionId() = sectionId
    fun getSortOrder() = sortOrder

    //</editor-fold>

    //<editor-fold desc="Override">

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IncubatingSection) return false
        // Every constructor field is compared, including the private sectionKey and sectionType,
        // so equals agrees with hashCode.
        if (sectionId != other.sectionId) return false
        if (sectionKey != other.sectionKey) return false
        if (sectionType != other.sectionType) return false
        if (sortOrder != other.sortOrder) return false
        // The nested comparisons rely on the equals overrides of Header, Tab and Item further
        // down.
        if (header != other.header) return false
        if (tab != other.tab) return false
        if (item != other.item) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0, and each step multiplies by 31, so field order matters. With
        // only sectionId = 1 set, the result is 31 to the sixth power, 887503681. Larger values
        // wrap around on Int overflow, which still gives a valid hash.
        var result = sectionId?.hashCode() ?: 0
        result = 31 * result + (sectionKey?.hashCode() ?: 0)
        result = 31 * result + (sectionType?.hashCode() ?: 0)
        result = 31 * result + (sortOrder?.hashCode() ?: 0)
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + (tab?.hashCode() ?: 0)
        result = 31 * result + (item?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The output includes the private sectionKey and sectionType, and the nested parts through
        // their own toString.
        return "IncubatingSection(sectionId=$sectionId, sectionKey=$sectionKey, sectionType=$sectionType, sortOrder=$sortOrder, header=$header, tab=$tab, item=$item)"
    }
    //</editor-fold>

    // -----------------------------------------------------------------------------------
    //      CLASS
    // -----------------------------------------------------------------------------------------

    class Header(
        @SerializedName("sub_title") val subTitle: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("more") val more: String? = null,
    ){
        //<editor-fold desc="Override">

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Header) return false
            // Header equality compares all three strings, and a null equals only another null.
            if (subTitle != other.subTitle) return false
            if (title != other.title) return false
            if (more != other.more) return false
            return true
        }

        override fun hashCode(): Int {
            var result = subTitle?.hashCode() ?: 0
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (more?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Header(subTitle=$subTitle, title=$title, more=$more)"
        }

        //</editor-fold>
    }

    class Tab(
        @SerializedName("tab_type") val tabType: String? = null,
        @SerializedName("tab_items") val tabItems: List<TabItem>? = null,
    ){
        //<editor-fold desc="Override">

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Tab) return false
            if (tabType != other.tabType) return false
            // List equality is element by element in order, using TabItem.equals. The same items
            // in a different order make the tabs unequal.
            if (tabItems != other.tabItems) return false
            return true
        }

        override fun hashCode(): Int {
            var result = tabType?.hashCode() ?: 0
            // The hash uses the list's own hashCode, which folds in each TabItem's hashCode.
            result = 31 * result + (tabItems?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Tab(tabType=$tabType, tabItems=$tabItems)"
        }


        //</editor-fold>
    }

    class TabItem(
        @SerializedName("text") val text: String? = null,
        @SerializedName("params") val params: TabParams? = null,
    ){
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TabItem) return false
            // TabItem equality checks both the text and the params, and the params comparison uses
            // TabParams.equals.
            if (text != other.text) return false
            if (params != other.params) return false
            return true
        }

        override fun hashCode(): Int {
            var result = text?.hashCode() ?: 0
            result = 31 * result + (params?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "TabItem(text=$text, params=$params)"
        }

    }

    class TabParams(
        @SerializedName("category_id") val categoryId: Long? = null,
        @SerializedName("service") val service: String? = null,
    ){
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TabParams) return false
            // categoryId is a boxed Long?, and != compares the values, not the object references.
            if (categoryId != other.categoryId) return false
            if (service != other.service) return false
            return true
        }

        override fun hashCode(): Int {
            var result = categoryId?.hashCode() ?: 0
            result = 31 * result + (service?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "TabParams(categoryId=$categoryId, service=$service)"
        }
    }

    class Item(
        @SerializedName("item_size") val itemSize: Int? = null
    ){
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false
            if (itemSize != other.itemSize) return false
            return true
        }

        override fun hashCode(): Int {
            // The hash is the size itself. Null and 0 both hash to 0, but equals still tells them
            // apart.
            return itemSize ?: 0
        }

        override fun toString(): String {
            return "Item(itemSize=$itemSize)"
        }
    }

}
