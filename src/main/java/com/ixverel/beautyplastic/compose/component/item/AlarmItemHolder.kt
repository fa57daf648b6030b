/*
 * Lets an item expose the alarm item model it carries through one shared property.
 */
package com.ixverel.beautyplastic.compose.component.item

interface AlarmItemHolder {
    val alarmItemModel: AlarmItemModel
}
