/*
 * Captures the generic List<IncubatingSection> type so Gson can deserialize a typed list.
 */
package com.ixverel.beautyplastic.domain.usecase

import com.google.gson.reflect.TypeToken
import com.ixverel.beautyplastic.model.content.incubating.IncubatingSection

class IncubatingSectionListType : TypeToken<List<IncubatingSection>>()
