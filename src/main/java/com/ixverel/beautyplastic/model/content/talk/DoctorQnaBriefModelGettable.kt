/*
 * Combines ModelGettable and ValueHolder; DoctorQnaBrief's getValue returns its doctor count.
 */
package com.ixverel.beautyplastic.model.content.talk

import com.ixverel.beautyplastic.compose.component.block.ValueHolder
import com.ixverel.beautyplastic.model.ModelGettable

interface DoctorQnaBriefModelGettable : ModelGettable, ValueHolder
