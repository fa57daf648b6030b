/*
 * Three aliases, each passing its header model unchanged to SectionHeaderItemComponent.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderModelGettable

/**
 * SectionHeaderItemComponent under the names the models and screens call it by.
 */
@Composable
fun sectionHeaderItem(sectionHeader: SectionHeaderModelGettable) = SectionHeaderItemComponent(sectionHeader)

/**
 * Without a distinct JVM name this receiver form compiles to the same static signature as
 * sectionHeaderItem(sectionHeader) above, and the build fails on the clash.
 */
@JvmName("sectionHeaderItemOfReceiver")
@Composable
fun SectionHeaderModelGettable.sectionHeaderItem() = SectionHeaderItemComponent(this)

@Composable
fun SectionHeaderItem(sectionHeader: SectionHeaderModelGettable) = SectionHeaderItemComponent(sectionHeader)
