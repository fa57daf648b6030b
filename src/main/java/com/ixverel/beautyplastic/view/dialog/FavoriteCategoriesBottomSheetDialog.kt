/*
 * State lives in three fields: cache holds the categories, selectedIds holds the toggled ids, and
 * submitted records whether a submit succeeded. onCreate sets the content and either loads the
 * categories or shows the cached ones. showCategories passes selectedIds and cache to
 * collectFavoriteCategoryIds, then rebuilds the rows through FavoriteCategoriesRowFunction and
 * createRow. Tapping a cell changes selectedIds. submit filters cache by those ids and then either
 * calls onSelected or posts the ids. On every dismissal, dismissListener receives the submitted
 * flag.
 */
package com.ixverel.beautyplastic.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import toast.ToastHelper

/**
 * Cells per row. For example, 10 categories chunk into rows of 4, 4 and 2, and a weightSum of 4
 * keeps the two cells in the last row at quarter width.
 */
private const val MAX_COLUMN_COUNT = 4

/**
 * Lets the user pick favourite categories of one service type. Opened with a service type, it
 * loads that type's categories from "favorite_categories" and, on submit, saves the chosen ids
 * there and announces the change so the home lists reload. Opened with a ready list, it shows that
 * list and hands the chosen categories to onSelected.
 */
class FavoriteCategoriesBottomSheetDialog(context: Context) : BottomSheetDialog(context) {

    /**
     * Set only by the service-type constructors. It stays null in list mode, which makes
     * loadCategories return at once and keeps submit from posting.
     */
    var serviceType: AppServiceType.Type? = null
        private set

    /**
     * Non-null only in list mode; submit checks it first, so list mode never posts.
     */
    private var onSelected: ((List<FavoriteCategory>) -> Unit)? = null
    private var dismissListener: (Boolean) -> Unit = FavoriteCategoriesDismissListener
    /**
     * Set to true just before dismiss in both successful submit paths, so the dismiss listener
     * sees true.
     */
    private var submitted = false

    private val binding by lazy(FavoriteCategoriesBindingInflater(context))
    /**
     * cache and selectedIds are Compose state holders. selectedIds holds nullable ids because
     * category ids can be null.
     */
    private val cache = mutableStateOf<List<FavoriteCategory>>(emptyList())
    private val selectedIds = mutableStateListOf<String?>()

    constructor(context: Context, serviceType: AppServiceType.Type) : this(context) {
        this.serviceType = serviceType
    }

    /**
     * The home tabs name their service type with the activity package's enum; both enums list
     * the same constants.
     */
    constructor(context: Context, serviceType: com.ixverel.beautyplastic.activity.AppServiceType.Type) :
        this(context, AppServiceType.Type.valueOf(serviceType.name))

    /**
     * List mode: because cache is pre-filled, onCreate shows the categories instead of loading
     * them.
     */
    constructor(
        context: Context,
        categories: List<FavoriteCategory>,
        onSelected: (List<FavoriteCategory>) -> Unit
    ) : this(context) {
        this.onSelected = onSelected
        cache.value = categories
    }

    /**
     * Replaces any earlier listener and returns the dialog for chaining.
     */
    fun setDismissListener(listener: (Boolean) -> Unit) = apply {
        dismissListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Without a service type, the title keeps the text from the layout.
        binding.title.text = serviceType?.tabTitle ?: binding.title.text
        binding.closeButton.setOnClickListener { dismiss() }
        binding.submitButton.setOnClickListener { submit() }
        // Registered here, so a close tap, a submit or any other dismissal reports the submitted
        // flag.
        setOnDismissListener { dismissListener(submitted) }
        // In list mode with an empty list, loadCategories returns immediately because serviceType
        // is null, so no rows appear.
        if (cache.value.isEmpty()) loadCategories() else showCategories()
    }

    private fun loadCategories() {
        val type = serviceType ?: return
        DataRequestService.api().getUrl(
            "favorite_categories",
            ProxyRetrofitQueryMap(hashMapOf("service" to type.name))
        ).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // A null body returns silently, with no toast.
                val body = response.body() ?: return
                // A response without a "data" array also leaves the cache and the rows unchanged.
                val data = JsonParser.parseString(body).asJsonObject.get("data")?.asJsonArray ?: return
                cache.value = data.map {
                    // Each element is turned back into a JSON string and parsed with the
                    // date-aware Gson.
                    GsonUtil.getDateConvertGson().fromJson(it.toString(), FavoriteCategory::class.java)
                }
                showCategories()
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                // On failure, the cache and any rows already shown stay as they were.
                ToastHelper.show(context, t.message)
            }
        })
    }

    private fun showCategories() {
        // Runs before the rebuild so each new cell's selected state reflects selectedIds.
        collectFavoriteCategoryIds(selectedIds, cache)
        // Clearing first keeps repeated calls from stacking duplicate rows.
        binding.tabRows.removeAllViews()
        favoriteCategories(cache).chunked(MAX_COLUMN_COUNT)
            .map(FavoriteCategoriesRowFunction(this))
            .forEach { binding.tabRows.addView(it) }
    }

    /**
     * One horizontal row of toggles; a toggle adds or removes its category's id from the choice.
     */
    internal fun createRow(categories: List<FavoriteCategory>): ViewGroup {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.weightSum = MAX_COLUMN_COUNT.toFloat()
        categories.forEach { category ->
            val cell = AppCompatTextView(context)
            // Falls back to name when displayName is null.
            cell.text = category.displayName ?: category.name
            cell.gravity = Gravity.CENTER
            cell.isSelected = selectedIds.contains(category.id)
            cell.setOnClickListener {
                // remove returns false when the id is absent, and then the id is added, so each
                // tap flips membership. For example, id "7" absent is added, and a second tap
                // removes it.
                if (selectedIds.remove(category.id).not()) selectedIds.add(category.id)
                it.isSelected = selectedIds.contains(category.id)
            }
            // Zero width with weight 1 out of a weightSum of 4 gives each cell a quarter of the
            // row.
            row.addView(cell, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        return row
    }

    private fun submit() {
        // Ids not present in the current cache drop out, and the order follows the cache.
        val chosen = favoriteCategories(cache).filter { selectedIds.contains(it.id) }
        // Marked in place before either path, so the flag stays set even if the post later fails.
        chosen.forEach { it.isFavorite = true }
        val selected = onSelected
        if (selected != null) {
            // Set before the callback and dismiss so the dismiss listener receives true.
            submitted = true
            selected(chosen)
            dismiss()
            return
        }
        // With neither a callback nor a service type, submit just closes.
        val type = serviceType ?: return dismiss()
        DataRequestService.api().postUrl(
            "favorite_categories",
            hashMapOf<String, Any>("service" to type.name, "category_ids" to chosen.mapNotNull { it.id }.joinToString(","))
        ).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // An unsuccessful response shows its message, leaves the dialog open and keeps
                // submitted false.
                if (!response.isSuccessful) {
                    ToastHelper.show(context, response.message())
                    return
                }
                submitted = true
                EventTracker.instance.updateFavoriteCategories(chosen.map { it.name }, chosen.map { it.id })
                // The type is mapped back to the activity package's enum by name and emitted on
                // favoriteCategoriesChanged.
                com.ixverel.beautyplastic.activity.AppServiceType.favoriteCategoriesChanged.onNext(
                    com.ixverel.beautyplastic.activity.AppServiceType.Type.valueOf(type.name)
                )
                // Launched in a new Main-thread scope that is not tied to the dialog, so it still
                // runs after dismiss.
                CoroutineScope(Dispatchers.Main).launch { emitFavoriteCategoryType() }
                dismiss()
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                ToastHelper.show(context, t.message)
            }
        })
    }

    companion object {
        /**
         * The categories the dialog's cache holds now.
         */
        internal fun favoriteCategories(cacheId: State<List<FavoriteCategory>>): List<FavoriteCategory> = cacheId.value
    }
}
