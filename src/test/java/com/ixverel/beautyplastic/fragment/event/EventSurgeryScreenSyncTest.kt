/*
 * Checks that syncEventSurgeryFilters applies a scheme's category_id only once. Category "2" is at
 * index 1, so the first pass selects 1. After the categories reload, the sync must not select
 * anything again, and the scheme flow must be emptied.
 */
package com.ixverel.beautyplastic.fragment.event

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.event.EventSurgeryComposeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventSurgeryScreenSyncTest {
    private val model = EventSurgeryComposeViewModel(isFromMain = true)

    @Suppress("UNCHECKED_CAST")
    private val categories = model.eventCategories as MutableStateFlow<List<FavoriteCategory>>

    @After
    fun clear() {
        categories.value = emptyList()
    }

    @Test
    fun handledSchemeIsNotAppliedAgainWhenCategoriesReload() = runBlocking {
        val scheme = MutableStateFlow("babi://v7/main/event/surgery?category_id=2")
        val selected = mutableListOf<Int>()
        categories.value = listOf(FavoriteCategory("1"), FavoriteCategory("2"))
        val job = launch {
            syncEventSurgeryFilters(scheme, model, { index, done -> selected.add(index); done() }, { })
        }
        // These real-time delays give the launched sync time to collect the first list, and then
        // the reload, before the job is cancelled.
        delay(200)
        // Category "2" stays at index 1, so applying the scheme again would record a second 1.
        categories.value = listOf(FavoriteCategory("3"), FavoriteCategory("2"))
        delay(200)
        job.cancel()
        assertEquals(listOf(1), selected)
        assertEquals("", scheme.value)
    }
}
