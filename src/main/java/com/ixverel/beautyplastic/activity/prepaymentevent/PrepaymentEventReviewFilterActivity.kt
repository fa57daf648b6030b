/*
 * Lets the user pick age-group tags for filtering prepayment event reviews and hands the picks
 * back to the caller as an activity result. The previous selection arrives in the
 * "extra_age_group_filter" extra in onCreate. loadAgeGroups then fetches the tag list and marks
 * the tags that match that selection, and refreshTags draws one TagButtonView per tag. Tag clicks
 * change isSelected and selectedTags, and the tag whose id is "0" acts as a select-all switch kept
 * in step with the others. Both apply and reset finish the screen and return the selection under
 * the same extra key.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.model.content.etc.ContentTag
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.view.custom.TagButtonView
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import app.ui.binding.BottomNavPageBinding
import app.resources3.ResourceIds2

class PrepaymentEventReviewFilterActivity : BaseBindingActivity<BottomNavPageBinding, MemoViewModel>() {

    /**
     * Full tag list from the server, including the id "0" select-all tag; it stays empty until
     * loadAgeGroups parses a response.
     */
    private var allTags: List<ContentTag> = emptyList()
    /**
     * Current picks, seeded from the intent and changed by clicks; it may hold the "0" tag, which
     * returnSelection strips out.
     */
    private var selectedTags: List<ContentTag> = emptyList()


    // 선택된 태그들을 액티비티 결과로 반환하고 종료
    private fun returnSelection() {
        val intent = Intent()
        // The id "0" tag is never sent back: with three age tags plus "0" all selected, the result
        // holds three entries.
        val indexContent = selectedTags.filterNot { it.id == "0" }.toCollection(ArrayList())
        intent.putParcelableArrayListExtra("extra_age_group_filter", ArrayList(indexContent))
        setResult(android.app.Activity.RESULT_OK, intent)
        finish()
    }

    private fun onResetClicked(view: View) {
        binding?.let {
            // The state is cleared before re-rendering so every button is drawn unselected.
            selectedTags = emptyList()
            allTags.forEach { tag -> tag.isSelected = false }
            it.ageGroup.removeAllViews()
            it.ageGroup.renderTags(allTags)
            // Reset both clears and closes: the caller receives an empty list, and the toast is
            // still shown after finish.
            returnSelection()
            Toast.makeText(this, ResourceIds2.filterResetToast, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onApplyClicked(view: View) {
        returnSelection()
    }

    // API 에서 연령대(age_group) 목록 로드 후 UI에 반영
    private fun loadAgeGroups(successHandler: () -> Unit) {
        val post = ServerUrlConfig.apiService.getUrl("prepayment_events/reviews/recommend/more/meta/age_group")

        // setupActivityHelper runs as the request starts and releaseActivityHelper when it ends;
        // successHandler, and so refreshTags, runs only if parsing completes.
        NetworkManager.enqueueRequest(
            post,
            { setupActivityHelper() },
            successHandler = { response ->
                try {
                    val jsonObject = JsonParser.parseString(response.body()).asJsonObject
                    val tagsArray = jsonObject["age_group_filter"].asJsonArray
                    val tags = tagsArray.map { item ->
                        GsonUtils.gson.fromJson(item, ContentTag::class.java)
                    }

                    // Tags are new instances parsed from the response, so matching against the
                    // passed-in selection goes through ContentTag equality.
                    tags.forEach { tag ->
                        tag.isSelected = selectedTags.contains(tag)
                    }

                    allTags = tags
                    tags.firstOrNull { it.id == "0" }?.let { allTag ->
                        val restTags = allTags.filter { it.id != "0" }
                        // Select-all is on only when every other tag is; with no other tags, all()
                        // on the empty list yields true.
                        allTag.isSelected = restTags.all { it.isSelected == true }
                    }

                    successHandler()
                } catch (e: Exception) {

                }
            },
            endHandler = { releaseActivityHelper() }
        )
    }

    private fun refreshTags() {
        binding?.let {
            it.ageGroup.removeAllViews()
            it.ageGroup.renderTags(allTags)
        }
    }

    //  FlexboxLayout에 태그 버튼을 재귀적으로 추가
    private fun FlexboxLayout.renderTags(ageGroup: List<ContentTag>) {
        // Recursion ends on an empty list; each call adds the head tag's button and recurses on
        // the list without it, so depth equals the tag count and buttons keep list order.
        val tag = ageGroup.firstOrNull() ?: return
        val buttonView = TagButtonView(context)
        buttonView.labelView?.text = tag.text
        buttonView.applySelected(tag.isSelected == true)

        buttonView.setOnClickListener {
            onTagClicked(tag, buttonView, it)
        }

        // Stores a callback on the tag that restyles this button; it is replaced each time the
        // tags are rendered again.
        tag.isSelectedHandler = { isSelected ->
            updateTagState(buttonView, isSelected)
        }


        addView(buttonView)
        renderTags(ageGroup.minus(tag))
    }

    // 태그 클릭 이벤트 처리
    private fun onTagClicked(tag: ContentTag, buttonView: TagButtonView, view: View) {
        // The "0" tag toggles every tag at once, so selectedTags becomes the whole list with "0"
        // included, or becomes empty.
        if (tag.id == "0") {
            if (tag.isSelected == false) {
                allTags.forEach { it.isSelected = true }
                selectedTags = allTags
            } else {
                allTags.forEach { it.isSelected = false }
                selectedTags = emptyList()
            }
        } else {
            tag.isSelected = tag.isSelected == false
            // Membership is decided from the button's selected state, read after the tag's
            // isSelected was flipped.
            selectedTags = if (buttonView.selected) {
                selectedTags + tag
            } else {
                selectedTags - tag
            }

            // Keeps select-all in step: checking the last unchecked tag turns it on, and
            // unchecking any tag turns it off.
            allTags.find { it.id == "0" }?.let { allTag ->
                val others = allTags.filter { it.id != "0" }
                allTag.isSelected = others.all { it.isSelected == true }
            }
        }
    }


    // 태그 선택 상태 UI 반영
    private fun updateTagState(buttonView: TagButtonView, isSelected: Boolean) {
        buttonView.applySelected(isSelected)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): BottomNavPageBinding {
        return BottomNavPageBinding.inflate(layoutInflater)
    }

    override fun bindViewModel() {
        super.bindViewModel()
        binding?.bottomButton?.setOnClickListeners(::onResetClicked, ::onApplyClicked)
    }

    override fun initListeners() {
        loadAgeGroups(::refreshTags)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Intent 로 전달받은 기존 선택 태그 리스트 복원
        selectedTags = intent?.getParcelableArrayListExtra<ContentTag>("extra_age_group_filter") ?: emptyList()
    }
}
