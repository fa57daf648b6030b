/*
 * Declares what a comment list supports: paged loading in either direction, refresh, sort, loading
 * state, and opening, updating or deleting single comments. The current rows are published as a
 * Flow of models. The default bind method routes global content update and deletion events to
 * updateComment and deleteComment. Both subscriptions are stored in the given SubscriptionBag, so
 * their lifetime follows that bag.
 */
package comment3

import app.ui.applyTo
import app.ui.filterNonNullAndMap
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.ListModelMapper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.viewmodel.comment.CommentSort
import com.ixverel.beautyplastic.viewmodel.comment.PostType
import kotlinx.coroutines.flow.Flow
import subscriptions.SubscriptionBag

interface CommentActions {
    suspend fun loadComments(direction: ListModelMapper.PageDirection = ListModelMapper.PageDirection.Current): Any?
    suspend fun loadMore(): Any?
    suspend fun loadPrevious(): Any?
    fun refresh()
    val adapter: Flow<List<Model>>
    fun openComment(content: Model)
    fun updateComment(content: Model)
    fun deleteComment(content: Model)
    fun setSort(sort: CommentSort)
    fun getSort(): CommentSort
    fun onItemChanged(content: Model)
    fun setListener(listener: PostType?)
    fun setLoading(loading: Boolean)
    fun isLoading(): Boolean
    
    /**
     * Each call adds two new subscriptions, so binding twice delivers every update and deletion
     * twice.
     */
    fun bind(disposable: SubscriptionBag) {
        ContentUpdateHelper.updateVariable.asObservable().filterNonNullAndMap().subscribe(
            { content ->
                updateComment(content!!)
            }
        ).applyTo(disposable)
        
        ContentDeletionHelper.deleteVariable.asObservable().filterNonNullAndMap().subscribe(
            { content ->
                deleteComment(content!!)
            }
        ).applyTo(disposable)
    }
}
