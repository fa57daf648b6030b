/*
 * Shows one chat conversation, sends text and image messages, and lets the user delete single
 * messages, select messages for a report, or quit the chat. The user Parcelable from the intent
 * seeds ChatDetailViewModel, and the activity binds the view model's conversation user, quit,
 * block and selection-count streams to the navigation bar, the input area and the bottom button.
 * The reversible selection mode is kept in the adapter's mode flag and in the toolbar and
 * bottom-bar views: the companion's action sheet enters it, and exitSelectionMode undoes it. Every
 * network or dialog result comes back through view model calls or callbacks passed in here.
 */
package com.ixverel.beautyplastic.activity.message

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AbstractDataListActivity
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.DialogHelper
import com.ixverel.beautyplastic.helper.LayoutFactory
import com.ixverel.beautyplastic.helper.ProfanityFilter
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.message.Message
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.FireBaseMessagingService
import com.ixverel.beautyplastic.utils.ImageUtils
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.view.custom.DebouncedClickListener
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder
import com.ixverel.beautyplastic.viewmodel.notification.ChatDetailViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import com.ixverel.beautyplastic.databinding.ActivityChatDetailBinding
import app.dialog.ActionSheetDialog
import imagepicker.PickImagesContract
import imagepicker.PickImagesRequest
import imagepicker.PickImagesResult
import imagepicker.PickImagesUtils
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rx.Observable
import scheduling.AppSchedulers as SchedulerProvider
import scheduling.observeOnMainThread
import com.ixverel.beautyplastic.extension.showToast
import java.io.File
import java.util.Locale

/**
 * 聊天详情页
 */
class ChatDetailActivity : AbstractDataListActivity<ActivityChatDetailBinding, ChatDetailViewModel>() {

    /**
     * Read from the "user" extra in handleIntent, passed to the view model in createViewModel, and
     * read again by ublNavigation; onCreate finishes the page when it is still null.
     */
    private var user: User? = null

    /**
     * 已选中的图片
     */
    private var selectedImages: ArrayList<Uri>? = null

    /**
     * The base class is called first, then the list layout, toolbar and bottom area are set up,
     * and insets are applied to both the input bar and the list.
     */
    override fun initViews() {
        super.initViews()

        // 列表
        binding?.recyclerView?.layoutManager =
            LayoutFactory.createLinearLayoutManager(this, "vertical", true)
        setupToolbar()
        updateEmptyState()

        // 适配边距
        with(ViewUtils) { setupInsetsListener(binding?.messageInputLayout, binding?.recyclerView) }
    }

    override fun createDataRecyclerAdapter(): ModelRecyclerAdapter {
        return ChatDetailAdapter()
    }

    /**
     * Runs on every load, so messages from later pages and refreshes also get a handler; each one
     * routes deletion through the confirm dialog, the remote call and then local removal in the
     * view model.
     */
    override fun onListLoaded(list: List<Model>) {
        super.onListLoaded(list)
        list.forEach { model ->
            if (model is Message) {
                model.deleteHandler = {
                    deleteMessageHandler(it)
                }
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityChatDetailBinding {
        return ActivityChatDetailBinding.inflate(inflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): ChatDetailViewModel {
        return ChatDetailViewModel(user)
    }

    /**
     * Every Rx subscription here is bound to ActivityEvent.DESTROY, and the push flow is collected
     * in lifecycleScope, so none of them outlive the activity.
     */
    override fun bindViews() {
        super.bindViews()
        // A null user or a null or empty name falls back to the anonymous string, so the title is
        // never left blank.
        viewModel?.conversationUserChanged?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { conversationUser ->
                if (conversationUser == null || conversationUser.name.isNullOrEmpty()) {
                    binding?.navigationBar?.title = getString(R.string.anonymous)
                } else {
                    binding?.navigationBar?.title = conversationUser.name.orEmpty()
                }
            }

        // The filter lets only true values through, so the page closes and shows the toast only
        // when the chat was actually quit, not when the flag is reset.
        viewModel?.chatQuited?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.filter {
            it
        }?.subscribe {
            finish()
            showToast(getString(R.string.user_deleted))
        }

        // A blocked chat closes the page with the same toast text as a quit chat.
        viewModel?.chatBlocked?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.filter {
            it
        }?.subscribe {
            finish()
            showToast(getString(R.string.user_deleted))
        }

        // Keeps the selected-count label in step with selection changes that the view model
        // pushes.
        viewModel?.selectMessageCount?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { count ->
                binding?.textviewReportMessageCount?.text = String.format(
                    Locale.getDefault(),
                    Global.instance.getString(R.string.selected_chat_count),
                    count
                ).toSpanned()
            }

        // The list scrolls only when items are inserted at index 0, where new messages arrive.
        // Inserts elsewhere, such as older pages, leave the scroll position alone.
        dataRecyclerAdapter.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                if (positionStart == 0) {
                    try {
                        binding?.recyclerView?.smoothScrollToPosition(0)
                    } catch (e: Exception) {
                        // pass
                    }
                }
            }
        })

        // Only push events whose value equals the open conversation's user id trigger a refresh;
        // after the refresh the count label is rewritten, since the list may have changed.
        FireBaseMessagingService.schemeFlow.filter { it == viewModel?.conversationUser?.id }
            .onEach { viewModel?.refresh(endHandler = { updateCountText() }) }
            .launchIn(lifecycleScope)

        binding?.messageCameraImage?.setOnClickListener { view ->
            launchPicker()
        }

        binding?.messageInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Trimming drops every char up to ' ', so input such as "  \n" trims to "" and leaves
            // the send button disabled at 0.5 alpha; any visible character enables it at full
            // alpha.
            override fun afterTextChanged(s: Editable) {
                val sendEnable = binding?.messageInput?.text.toString().trim { it <= ' ' }.isNotEmpty()
                binding?.messageSendButton?.alpha = if (sendEnable) 1.0f else 0.5f
                binding?.messageSendButton?.isEnabled = sendEnable
            }

        })

        // Unverified users see the verification dialog, and its callback calls performClick again,
        // so the send is retried after verification and passes through this same check once more.
        binding?.messageSendButton?.setOnClickListener { view ->
            if (!SessionHelper.isUserVerified()) {
                DialogHelper.showUserVerification(view.context) {
                    view.performClick()
                }
                return@setOnClickListener
            }

            // The raw text is sent untrimmed; spaces around the message are kept.
            val message = binding?.messageInput?.text.toString()

            if (validateMessage(message)) {
                // The input is cleared and the send is tracked only in the success callback, so a
                // failed send keeps the typed text.
                viewModel?.sendMessage(message, {
                    binding?.messageInput?.setText("")
                    EventTracker.trackMessageSent()
                }, null)
            }
        }
    }

    /**
     * From TIRAMISU on, the class-typed getParcelableExtra overload is used; older versions fall
     * back to the untyped call.
     */
    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        user = run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("user", User::class.java)
            } else {
                intent.getParcelableExtra("user")
            }
        }
    }

    /**
     * Fills the input with any preset text, then loads the message list; the callback given as the
     * third argument finishes the page.
     */
    override fun initData() {
        binding?.messageInput?.setText(presetChat)
        viewModel?.getDataList(null, null, { finish() }, null)
    }

    /**
     * The check runs after super.onCreate, so it sees whatever user handleIntent has set by then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (user == null) {
            // 缺少参数
            finish()
        }
    }

    /**
     * Only the user field is re-read; ublNavigation picks up the new id on its next read.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override val pageName: String get() {
        return Global.instance.getString(R.string.talk_detail_page)
    }

    override val ublNavigation: UblNavigation get() {
        return UblNavigation.WRITE_NOTE.setNavigationMap(mapOf("user_id" to user?.id))
    }

    /**
     * An empty message shows the empty-input hint. Otherwise the profanity filter's match text, if
     * any, is shown as the reason, and a null filter instance counts as no match.
     */
    private fun validateMessage(message: String): Boolean {
        return when {
            // 过滤空消息
            message.isEmpty() -> {
                showToast(getString(R.string.talk_empty_input_hint))
                false
            }
            else -> {
                // 内容检查未通过时提示原因
                val warning = ProfanityFilter.getInstance()?.findMatch(message).orEmpty()
                if (warning.isNotEmpty()) {
                    showToast(warning)
                    false
                } else {
                    true
                }
            }
        }
    }

    /**
     * Declared as a property initializer so the launcher is registered while the activity is being
     * built, as AndroidX requires registration before the activity reaches STARTED.
     */
    private val imagePickerLauncher =
        registerForActivityResult(PickImagesContract()) { result ->
            onPickResult(result)
        }

    private fun launchPicker() {
        // Requests a single image, which matches processImages using only the first Uri.
        imagePickerLauncher.launch(PickImagesRequest(1))
    }

    /**
     * The result toast is shown before the empty check, so an empty or cancelled pick still gives
     * feedback.
     */
    private fun onPickResult(result: PickImagesResult) {
        PickImagesUtils.showResultToast(result, this)
        if (result.isEmpty()) return
        selectedImages = ArrayList(result.images)
        processImages(selectedImages)
    }

    /**
     * Loading, downscaling and saving run on the background scheduler, and the upload is started
     * on the main thread with the saved file. A null or empty list returns early.
     */
    private fun processImages(imageUris: List<Uri>?) {
        if (imageUris.isNullOrEmpty()) return
        // 后台压缩首张图片后上传
        Observable.just(imageUris.first())
            .subscribeOn(SchedulerProvider.background())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .map { uri ->
                val bitmap = ImageUtils.loadBitmapFromUri(uri)
                // The value 1024 is passed straight to downscaleBitmap as its size argument.
                val scaledBitmap = ImageUtils.downscaleBitmap(bitmap, 1024)
                // A Uri without an encoded path passes an empty string to saveImageAndGetPath.
                File(ImageUtils.saveImageAndGetPath(Global.instance, scaledBitmap, uri.encodedPath ?: ""))
            }
            .observeOnMainThread()
            .subscribe({ file -> uploadImage(file) }, { })
    }

    /**
     * Uses the same sendMessage success path as text; on success the picked Uri list is cleared
     * and the send is tracked.
     */
    private fun uploadImage(file: File?) {
        viewModel?.sendMessage(file, {
            selectedImages = null
            EventTracker.trackMessageSent()
        }, null)
    }

    /**
     * Lazy, so the "preset_chat" extra is read the first time initData uses it; a missing extra
     * yields "".
     */
    private val presetChat: String by lazy { readPresetChat(this) }

    /**
     * 私信列表 Adapter
     */
    private class ChatDetailAdapter : ModelRecyclerAdapter() {

        /**
         * 统一仅用 [mode] 判断是否进入多选
         */
        private var mode: Mode = Mode.DEFAULT

        /**
         * After the base adapter takes the new list, a full rebind makes every visible holder pass
         * through bindModel and pick up the current selectable flag.
         */
        @SuppressLint("NotifyDataSetChanged")
        override fun notifyDataList(dataList: List<Model>?, commitCallback: (() -> Unit)?) {
            super.notifyDataList(dataList, commitCallback)
            notifyDataSetChanged()
        }

        /**
         * The selectable flag is written onto the Message before the base bind runs, so the holder
         * renders with the current mode; items that are not Message are bound unchanged.
         */
        fun bindModel(holder: BaseViewHolder, position: Int) {
            val any = getItem(position)
            if (any is Message) {
                any.isSelectable = mode === Mode.SELECTABLE
            }
            super.onBindViewHolder(holder, position)
        }

        /**
         * Ids equal positions, so an item's id changes whenever messages are inserted above it.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Each call flips the mode between DEFAULT and SELECTABLE, so enter and exit must stay
         * paired; the full rebind then applies the new flag to every row.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun toggleSelectionMode() {
            mode = if (mode === Mode.DEFAULT) Mode.SELECTABLE else Mode.DEFAULT
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            // Every holder goes through bindModel, which sets the selectable flag first.
            bindModel(holder, position)
        }
    }

    /**
     * Set as each Message's deleteHandler in onListLoaded.
     */
    private fun deleteMessageHandler(model: Model) {
        confirmDeleteMessage(model)
    }

    // 确认删除消息
    private fun confirmDeleteMessage(
        model: Model,
    ) {
        // Anything that is not a Message is ignored. The dialog can't be cancelled, and only the
        // confirm button starts the remote delete.
        if (model !is Message) return
        CheckDialogBuilder(supportFragmentManager)
            .setCancelable(false)
            .setMessage(Global.instance.getString(R.string.delete_message))
            .setTitle(Global.instance.getString(R.string.delete_the_message))
            .setNegativeButton(Global.instance.getString(R.string.cancel))
            .setPositiveButton(Global.instance.getString(R.string.confirm)) { deleteMessageRemote(model) }
            .show()
    }

    // 请求删除消息接口
    private fun deleteMessageRemote(
        model: Model
    ) {
        // The local list changes only from the success callback, so a failed request leaves the
        // message shown.
        NetworkHelper.deleteMessage(model as Message) { deleteMessageLocal(model) }
    }

    // 请求成功后更新本地消息
    private fun deleteMessageLocal(model: Model) {
        // The view model removes the message from its own list.
        viewModel?.notifyDeleteMessage(model as Message)
    }

    /**
     * 当前页面状态
     */
    enum class Mode {
        /**
         * 默认状态
         */
        DEFAULT,

        /**
         * 可多选状态
         */
        SELECTABLE,
    }

    /**
     * The helpers take the activity as a parameter and work on its view model, binding and
     * fragment manager.
     */
    companion object {

        // 工具栏选中更多菜单
        private fun showActionSheet(activity: ChatDetailActivity) {
            // Touching outside and the back key can't dismiss the sheet; only an item or the
            // cancel entry closes it.
            val actionSheet = ActionSheetDialog.Builder(activity)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)

            // 未被屏蔽且未被删除时才可选择和清空
            if (activity.viewModel?.chatBlocked?.get() == false && activity.viewModel?.isLeavedUser == false) {
                // Shown only when both flags are explicitly false; a null view model makes both
                // checks fail, so only the delete-chat and cancel items remain. This item enters
                // selection mode.
                actionSheet.addIconItem(activity.getString(R.string.delete), { view ->
                    enterSelectionMode(activity, view)
                }, true)

                // This item goes to cancelSelection, which confirms and then quits the chat.
                actionSheet.addIconItem(activity.getString(R.string.clear_history_title), { view ->
                    cancelSelection(activity, view)
                }, true)
            }

            // Always offered, even for blocked or deleted chats.
            actionSheet.addIconItem(
                activity.getString(R.string.delete_chat),
                { view -> showClearHistoryDialog(activity, view) },
                true
            )

            actionSheet.addTextItem(activity.getString(R.string.action_sheet_cancel))
            actionSheet.create().show()
        }

        // 进入消息删除模式
        private fun enterSelectionMode(activity: ChatDetailActivity, view: View) {
            // Only a list known to be empty stops here; a null items list still enters selection
            // mode.
            if (activity.viewModel?.items?.isEmpty() == true) {
                Global.instance.showToast(activity.getString(R.string.no_chat_to_delete))
                return
            }

            // 设置模式为可多选
            (activity.dataRecyclerAdapter as? ChatDetailAdapter)?.toggleSelectionMode()
            // Swaps the toolbar to its selection state after the adapter has switched mode.
            activity.setupSelectionMode()

            // 隐藏下方的输入栏
            activity.binding?.messageInputLayout?.visibility = View.GONE
            activity.binding?.messageNoticeText?.visibility = View.GONE

            // 显示计数和删除按钮
            val selectCount = activity.viewModel?.selectMessageReportCount
            // The label is seeded with the current count, since the selectMessageCount stream only
            // reports later changes.
            activity.binding?.textviewReportMessageCount?.text = String.format(
                Locale.getDefault(),
                Global.instance.getString(R.string.selected_chat_count),
                selectCount
            ).toSpanned()
            activity.binding?.textviewReportMessageCount?.visibility = View.VISIBLE
            activity.binding?.bottomButton?.visibility = View.VISIBLE
            activity.binding?.bottomButton?.text = Global.instance.getString(R.string.delete)
            // Replaces any complaint listener that updateEmptyState may have set;
            // exitSelectionMode clears it again.
            activity.binding?.bottomButton?.setOnClickListener {
                onDeleteSelected(activity, it)
            }
        }

        private fun readPresetChat(activity: ChatDetailActivity): String {
            return activity.intent?.getStringExtra("preset_chat").orEmpty()
        }

        // 删除聊天弹窗
        private fun showClearHistoryDialog(activity: ChatDetailActivity, view: View) {
            // With no messages, the chat is quit at once without a confirm dialog.
            if (activity.viewModel?.items?.isEmpty() == true) {
                activity.viewModel?.quitChat()
                return
            }
            CheckDialogBuilder(activity.supportFragmentManager)
                .setCancelable(false)
                .setMessage(activity.getString(R.string.delete_chat))
                .setTitle(activity.getString(R.string.delete_chat_message))
                .setNegativeButton(activity.getString(R.string.cancel))
                .setPositiveButton(activity.getString(R.string.confirm)) { deleteSelectedMessages(activity) }
                .show()
        }

        // 删除聊天
        private fun deleteSelectedMessages(activity: ChatDetailActivity) {
            // Despite the name, this quits the whole chat rather than deleting selected messages.
            activity.viewModel?.quitChat()
        }

        private fun onDeleteSelected(activity: ChatDetailActivity, view: View) {
            // Zero selected shows an info dialog and stops; a null view model gives a null count,
            // which is not 0, and the following call then does nothing.
            if (activity.viewModel?.selectMessageReportCount == 0) {
                CheckDialogBuilder(activity.supportFragmentManager)
                    .setMessage(Global.instance.getString(R.string.no_items_selected_message))
                    .setTitle(Global.instance.getString(R.string.delete_dialog_title))
                    .setPositiveButton(Global.instance.getString(R.string.delete_dialog_confirm_btn))
                    .show()
                return
            }

            // The exit dialog is shown only after sendReport calls back.
            activity.viewModel?.sendReport(activity) {
                showExitDialog(activity)
            }
        }

        /**
         * Non-cancelable, with only a positive button, so the page closes only through confirm.
         */
        private fun showExitDialog(activity: ChatDetailActivity) {
            CheckDialogBuilder(activity.supportFragmentManager)
                .setCancelable(false)
                .setMessage(Global.instance.getString(R.string.delete_dialog_message))
                .setTitle(Global.instance.getString(R.string.delete_dialog_desc))
                .setPositiveButton(Global.instance.getString(R.string.delete_dialog_confirm_btn)) { finishActivity(activity) }
                .show()
        }

        private fun finishActivity(activity: ChatDetailActivity) {
            activity.finish()
        }

        /**
         * Stops with a toast when the list is known to be empty; otherwise confirms, then quits
         * the chat.
         */
        private fun cancelSelection(activity: ChatDetailActivity, view: View) {
            if (activity.viewModel?.items?.isEmpty() == true) {
                activity.showToast(activity.getString(R.string.no_chat_to_clear))
                return
            }

            CheckDialogBuilder(activity.supportFragmentManager)
                .setCancelable(false)
                .setMessage(activity.getString(R.string.clear_history_title))
                .setTitle(activity.getString(R.string.clear_history_message))
                .setNegativeButton(activity.getString(R.string.cancel))
                .setPositiveButton(activity.getString(R.string.confirm)) { clearChatHistory(activity) }
                .show()
        }

        private fun clearChatHistory(activity: ChatDetailActivity) {
            activity.viewModel?.quitChat()
        }

    }

    /**
     * 设置工具栏
     */
    private fun setupToolbar() {
        // Also used by exitSelectionMode to restore the normal back action, title and more menu
        // after selection mode has replaced them.
        binding?.navigationBar?.setBackAction { finishOnBack(this) }
        // Matches the title rule in the conversationUserChanged subscriber, so the title is the
        // same before and after the first emission.
        if (!viewModel?.conversationUser?.name.isNullOrEmpty()) {
            binding?.navigationBar?.title = viewModel?.conversationUser?.name.orEmpty()
        } else {
            binding?.navigationBar?.title = getString(R.string.anonymous)
        }

        // 右侧动作按钮
        binding?.navigationBar?.setMenus(
            arrayOf(
                NavigationBarView.NavigationMenu(
                    NavigationBarView.IconMenu(
                        R.drawable.icon_more_black,
                        R.color.black
                    ),
                    { showOptionsMenu(this) }
                )
            )
        )
    }

    /**
     * 选择状态，工具栏有所变化
     */
    private fun setupSelectionMode() {
        // In selection mode the back button shows a close icon and leaves selection mode instead
        // of finishing the page.
        binding?.navigationBar?.setBackButtonImage(R.drawable.icon_close_black)
        binding?.navigationBar?.setBackAction { exitSelectionMode(this) }
        binding?.navigationBar?.title = Global.instance.getString(R.string.delete)

        // 右侧动作按钮
        binding?.navigationBar?.setMenus(
            arrayOf(
                NavigationBarView.NavigationMenu(
                    NavigationBarView.TextMenu(
                        Global.instance.getString(R.string.more),
                        R.style.Black14
                    ),
                    {
                        // The text menu clears the selection and rewrites the count label straight
                        // away.
                        viewModel?.resetSelected()
                        updateCountText()
                    }
                )
            )
        )
    }

    /**
     * Used as the back action in normal mode.
     */
    private fun finishOnBack(activity: ChatDetailActivity) {
        // 退出页面
        activity.finish()
    }

    /**
     * Called from the toolbar's more menu.
     */
    private fun showOptionsMenu(activity: ChatDetailActivity) {
        showActionSheet(activity)
    }

    /**
     * Undoes enterSelectionMode. The adapter toggle flips the mode back to DEFAULT only because
     * this action is wired up solely while selection mode is active.
     */
    private fun exitSelectionMode(activity: ChatDetailActivity) {
        (activity.dataRecyclerAdapter as? ChatDetailAdapter)?.toggleSelectionMode()
        activity.viewModel?.resetSelected()

        // setupToolbar brings back the title, menu and back action, and updateEmptyState brings
        // back the input bar or notice to suit the chat's state.
        activity.setupToolbar()
        activity.updateEmptyState()

        // 恢复界面状态
        activity.binding?.navigationBar?.setBackButtonImage(R.drawable.icon_back_black)
        activity.binding?.textviewReportMessageCount?.visibility = View.GONE
        // Selection mode is only offered when the chat is not deleted, so updateEmptyState has not
        // shown bottomButton for the complaint action here.
        activity.binding?.bottomButton?.visibility = View.GONE
        // 移除确认删除监听
        activity.binding?.bottomButton?.setOnClickListener(null)
    }

    /**
     * 更新底部空视图
     */
    private fun updateEmptyState() {
        // The input bar is made visible first, then hidden by each condition that applies; a
        // blocked and deleted chat shows both the notice and the complaint button.
        binding?.messageInputLayout?.visibility = View.VISIBLE

        if (viewModel?.chatBlocked?.get() == true) {
            binding?.messageInputLayout?.visibility = View.GONE
            binding?.messageNoticeText?.visibility = View.VISIBLE
            binding?.messageNoticeText?.setText(R.string.not_friend_message)
        }

        if (viewModel?.isLeavedUser == true) {
            binding?.messageInputLayout?.visibility = View.GONE
            binding?.bottomButton?.visibility = View.VISIBLE
            binding?.bottomButton?.text = getString(R.string.str_complaint)
            // The debounced listener keeps rapid taps from opening the feedback page more than
            // once.
            binding?.bottomButton?.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View) {
                    RedirectHelper.goLeaveFeedback(this@ChatDetailActivity)
                }
            })
        }
    }

    /**
     * 更新选中条目数量
     */
    private fun updateCountText() {
        // A null view model formats null into the count string.
        binding?.textviewReportMessageCount?.text = String.format(
            Locale.getDefault(),
            Global.instance.getString(R.string.selected_chat_count),
            viewModel?.selectMessageReportCount
        ).toSpanned()
    }
}
