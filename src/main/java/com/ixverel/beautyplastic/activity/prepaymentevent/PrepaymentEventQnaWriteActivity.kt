/*
 * A screen for writing a new question about a prepayment event, or editing an existing one. The
 * intent extras give the ids that build the view model, plus optional preset texts. After the view
 * model loads the question, populateViews fills in the fields. Every change to the text or the
 * category re-checks whether the submit button is enabled. Submitting runs the question through a
 * profanity filter, sends the question through the view model and closes with RESULT_OK. Every
 * other way of closing must first pass a confirmation dialog.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutIds
import app.resources3.ResourceIds
import com.ixverel.beautyplastic.databinding.ActivityPrepaymentEventQnaWriteBinding
import ui.dpIntToPx
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.ProfanityFilter
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder
import com.ixverel.beautyplastic.view.viewholder.EmptyViewHolder
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentEventQuestionViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import kotlin.properties.Delegates
import com.jakewharton.rxbinding.widget.RxTextView

class PrepaymentEventQnaWriteActivity  : BaseBindingActivity<ActivityPrepaymentEventQnaWriteBinding,
        PrepaymentEventQuestionViewModel>() {
    
    /**
     * Read lazily on first access and null when the extra is absent; createViewModel is the first
     * place that reads it.
     */
    private val prepaymentEventId : String? by lazy {
        intent?.getStringExtra("prepayment_event_id")
    }
    
    /**
     * A non-empty value puts the screen in edit mode, and edit mode takes priority over the event
     * id in initViews and finishWithResult.
     */
    private val prepaymentEventQnaId:String? by lazy {
        intent?.getStringExtra("prepayment_event_qna_id")
    }

    /**
     * The three preset values are applied after the loaded values in populateViews, so any
     * non-null preset replaces what the view model loaded.
     */
    private val presetCategory:String? by lazy {
        intent?.getStringExtra("preset_category")
    }

    private val presetTitle:String? by lazy {
        intent?.getStringExtra("preset_title")
    }

    private val presetQuestion:String? by lazy {
        intent?.getStringExtra("preset_question")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityPrepaymentEventQnaWriteBinding {
        return ActivityPrepaymentEventQnaWriteBinding.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): PrepaymentEventQuestionViewModel {
        return PrepaymentEventQuestionViewModel(prepaymentEventId, prepaymentEventQnaId)
    }

    override fun initViews() {
        super.initViews()
        // If neither id is set, the title and button keep their layout defaults.
        if(!prepaymentEventQnaId.isNullOrEmpty()) {
            binding?.navigationBar?.title = "질문 수정"
            binding?.buttonComplete?.setText("질문 수정 완료")
        }
        else if(!prepaymentEventId.isNullOrEmpty()) {
            binding?.navigationBar?.title = "질문 작성"

            binding?.buttonComplete?.setText("질문 작성 완료")
        }
    }

    override fun initListeners() {
        // The fields can only be filled after the asynchronous load finishes, so population runs
        // from the callback.
        viewModel?.loadQuestion {
            populateViews()
        }
    }

    override fun bindViewModel() {
        super.bindViewModel()
        binding?.selectedType?.setOnClickListener {
            showCategoryPopup(it)
        }
        binding?.apply {
            // bindUntilEvent ends both text subscriptions when the activity is destroyed, so they
            // don't outlive the binding.
            RxTextView.textChanges(inputTitle).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe {
                updateSubmitButtonState()
            }
            RxTextView.textChanges(inputQuestion).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe {
                updateSubmitButtonState()
            }
        }
        binding?.buttonComplete?.setOnClickListener {
            onSubmitClicked(it)
        }
    }

    /**
     * Because finish is overridden, any path that calls finish, such as back navigation, shows
     * this dialog first. Only the positive button reaches the real finish, while finishWithResult
     * calls super.finish directly to skip the dialog.
     */
    override fun finish() {
        CheckDialogBuilder(supportFragmentManager)
            .setCheckbox("나가시겠어요?")
            .setMessage("그냥 나가게되면\n질문이 저장되지 않습니다.")
            .setNegativeButton("계속하기")
            .setPositiveButton("그냥 나가기", Runnable{
                super.finish()
            })
            .show()
    }

    /**
     * Each setText here fires the text-change subscriptions, so the button state is recomputed as
     * the fields fill in.
     */
    private fun populateViews() {
        viewModel?.prepaymentEvent?.let {
            binding?.eventContainer?.image?.load(it.image, 3)
            binding?.eventContainer?.title?.setText(it.name)
            binding?.eventContainer?.info?.setText(it.hospitalName)
            // Falls back to a generic word when the event has no hospital name.
            binding?.inputQuestion?.setHint("${it.hospitalName ?: "병원"}에 대해 직접 궁금한 점을 물어보세요.")
        }
        binding?.selectedType?.setText(viewModel?.category)
        binding?.inputTitle?.setText(viewModel?.title)
        binding?.inputQuestion?.setText(viewModel?.question)
        presetCategory?.let {
            binding?.selectedType?.setText(it)
        }
        presetTitle?.let {
            binding?.inputTitle?.setText(it)
        }
        presetQuestion?.let {
            binding?.inputQuestion?.setText(it)
        }
    }

    private fun showCategoryPopup(anchor: View) {
        val view = LayoutInflater.from(anchor.context).inflate(
            LayoutIds.categoryPopup, null
        )
        val popupWindow = PopupWindow(anchor)
        popupWindow.contentView = view
        // The popup is as wide as the category field it drops from.
        popupWindow.width = anchor.measuredWidth
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        val adapter = PopupItemAdapter {
            selectCategory(popupWindow, it)
        }
        view.findViewById<RecyclerView>(ResourceIds.recyclerView).apply {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(
                ItemSpacingDecoration(adapter)
            )
        }
        // The first row is an empty placeholder, so category positions are shifted by one
        adapter.dataList = listOf("") + (viewModel?.categories ?: emptyList())
        // Moving the popup up by the anchor's height makes it cover the anchor instead of opening
        // below it.
        popupWindow.showAsDropDown(anchor, 0, -anchor.measuredHeight)
    }

    /**
     * The position counts the placeholder row at 0. For example, position 2 maps to categories[1],
     * while tapping the placeholder maps to index -1: getOrNull returns null, so the popup closes
     * and the category stays unchanged.
     */
    private fun selectCategory(popupWindow: PopupWindow, position: Int) {
        popupWindow.dismiss()
        viewModel?.categories?.getOrNull(position-1)?.let {
            binding?.selectedType?.setText(it)
            updateSubmitButtonState()
        }
    }

    // Enabled only when something differs from the loaded question and every field is filled in
    private fun updateSubmitButtonState() {
        // The changed flag is true when at least one of the three fields differs from the value
        // the view model loaded.
        val changed = binding?.selectedType?.text != viewModel?.category ||
                binding?.inputTitle?.text.toString() != viewModel?.title ||
                binding?.inputQuestion?.text.toString() != viewModel?.question
        // Elvis binds tighter than &&, so each term reads as (text?.isNotEmpty() ?: false), and a
        // null binding counts as empty. For example, with a category and question filled but an
        // empty title, the button is disabled.
        binding?.buttonComplete?.isEnabled = changed && binding?.selectedType?.text?.isNotEmpty() ?: false &&
                binding?.inputTitle?.text?.isNotEmpty() ?: false &&
                binding?.inputQuestion?.text?.isNotEmpty() ?: false
    }

    private fun onSubmitClicked(view: View) {
        // Only the question body is checked. A non-empty result is treated as a message to show,
        // and it cancels the submit.
        val filterMessage = ProfanityFilter.getInstance()?.maskText(binding?.inputQuestion?.text.toString()).orEmpty()
        if(filterMessage.isNotEmpty()) {
            Toast.makeText(this, filterMessage, Toast.LENGTH_LONG).show()
            return
        }

        // Runs on the view model; finishWithResult is only called from its completion callback.
        viewModel?.submitQuestion(
            binding?.selectedType?.text.toString(),
            binding?.inputTitle?.text.toString(),
            binding?.inputQuestion?.text.toString(),
        ) {
            finishWithResult()
        }
    }

    private fun finishWithResult() {
        // The confirmation toast is shown only when creating a new question, not when editing one.
        if(prepaymentEventQnaId.isNullOrEmpty() && !prepaymentEventId.isNullOrEmpty()) {
            Toast.makeText(this, "질문이 작성되었습니다", Toast.LENGTH_SHORT).show()
        }
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    class PopupItemAdapter(
        private val onItemClickListener: (Int) -> Unit
    ) : RecyclerView.Adapter<BaseViewHolder>() {
        
        /**
         * Any assignment, even of an equal list, triggers a full notifyDataSetChanged.
         */
        var dataList : List<String> by Delegates.observable(emptyList()) { _, _, _ ->
            notifyDataSetChanged()
        }
        
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            holder.bind2(Model(dataList.getOrNull(position)))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            // The view type is itself a layout resource id, so it is inflated directly.
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            return if(viewType == LayoutIds.itemEmpty) {
                EmptyViewHolder(view).apply {
                    itemView.setOnClickListener {
                        // The position is read when the click happens, so it matches the row's
                        // current place in the adapter.
                        onItemClickListener.invoke(bindingAdapterPosition)
                    }
                }
            }
            else {
                ItemViewHolder(view).apply {
                    itemView.setOnClickListener {
                        onItemClickListener.invoke(bindingAdapterPosition)
                    }
                }
            }
        }

        override fun getItemCount(): Int = dataList.size

        override fun getItemViewType(position: Int): Int {
            // An empty string marks the placeholder row and gets the empty layout. Every other
            // string uses the category layout.
            if(dataList.getOrNull(position) == "") {
                return LayoutIds.itemEmpty
            }
            return LayoutIds.itemCategory
        }

        class ItemViewHolder(
            itemView: View
        ) : BaseViewHolder(itemView) {
            private val thumbnail by lazy {
                itemView.findViewById<RoundRectImageView>(ResourceIds.thumbnail)
            }
            private val label by lazy {
                itemView.findViewById<TextView>(ResourceIds.label)
            }

            override fun bind2(data: Model?) {
                // Category rows show text only, so the thumbnail is hidden and the label is set
                // from the model's id.
                thumbnail.setVisibility(View.GONE)
                label.setText(data?.id)
            }

        }
    }

    class ItemSpacingDecoration(
        private val adapter: PopupItemAdapter
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Adds a 1dp gap below every row but the last. With five items, positions 0 to 3 get
            // 1dp and position 4 gets 0.
            outRect.bottom = if(parent.getChildLayoutPosition(view) != adapter.itemCount - 1) {
                dpIntToPx(1)
            }
            else 0
        }
    }
}
