/*
 * A my page screen built with Compose: the activity names its view model type for
 * DataListComposeActivity, and ComposeContent draws a navigation bar above a lazy list of the view
 * model's dataList. Each Profile or Menu model in that list is drawn by inflating a view binding
 * and filling it from the model. Clicks come back through one MyPageAction of lambdas to
 * menuClickAction. That method turns a MyPageMenu value into a RedirectHelper call, and for some
 * values an EventTracker event. Each top-level composable builds its view once in factory and sets
 * text, margins and listeners again in update.
 */
package com.ixverel.beautyplastic.example

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.mypage.model.MyPageAction
import com.ixverel.beautyplastic.activity.mypage.model.MyPageMenu
import com.ixverel.beautyplastic.activity.mypage.model.MyPageModel
import com.ixverel.beautyplastic.compose.DataListComposeActivity
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.extension.toHomepageURL
import com.ixverel.beautyplastic.fragment.mypage.ScrapedListTab
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.manager.ChannelTalkManager
import com.ixverel.beautyplastic.model.content.user.UserMenu
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.mypage.ComposeExample2ViewModel
import kotlin.reflect.KClass
import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.databinding.ViewholderMyPageMenuBinding
import com.ixverel.beautyplastic.databinding.ViewholderMyPageProfileBinding
import com.ixverel.beautyplastic.utils.AppUtil
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener

class ComposeExample2Activity : DataListComposeActivity<ComposeExample2ViewModel>() {

    /**
     * The returned KClass is typed to ComposeExample2ViewModel, so it has to agree with the
     * generic argument given to DataListComposeActivity.
     */
    override fun viewModelClass(): KClass<ComposeExample2ViewModel> {
        return ComposeExample2ViewModel::class
    }

    /**
     * Public so it can be passed as a bound reference to the navigation bar's gear icon.
     * SETTINGS_ITEM calls it too, so both routes reach the same settings screen.
     */
    fun goSettings() {
        RedirectHelper.goSetting(this)
    }

    /**
     * Maps a tapped menu type to a screen. The user argument is read only by MY_POST_ITEM and
     * DOCTOR_ASKED_LIST_ITEM. Some branches send their tracking event after the redirect, while
     * SCRAP_EVENT_ITEM and LIKE_HOSPITAL_ITEM send it before. Any type without its own branch
     * reaches else and does nothing.
     */
    private fun menuClickAction(menuType: MyPageMenu, user: UserMenu) {
        when (menuType) {
            MyPageMenu.MY_POST_ITEM -> {
                RedirectHelper.openUserContents(this@ComposeExample2Activity, user)
                EventTracker.shared.sendViewCreatedPost()
            }
            MyPageMenu.SCRAP_REVIEW_ITEM -> {
                // The six scrap and like branches all call openIntegratedScrap and differ only in
                // the ScrapedListTab passed. Two of them also send a funnel event first.
                RedirectHelper.openIntegratedScrap(
                    context = this@ComposeExample2Activity,
                    menuTab = ScrapedListTab.SCRAP_REVIEW_ITEM
                )
            }
            MyPageMenu.SCRAP_EVENT_ASK_MEMO_ITEM -> {
                RedirectHelper.openIntegratedScrap(
                    context = this@ComposeExample2Activity,
                    menuTab = ScrapedListTab.SCRAP_EVENT_ASK_MEMO_ITEM
                )
            }
            MyPageMenu.SCRAP_TALK_ITEM -> {
                RedirectHelper.openIntegratedScrap(
                    context = this@ComposeExample2Activity,
                    menuTab = ScrapedListTab.SCRAP_TALK_ITEM
                )
            }
            MyPageMenu.SCRAP_VIDEO_ITEM -> {
                RedirectHelper.openIntegratedScrap(
                    context = this@ComposeExample2Activity,
                    menuTab = ScrapedListTab.SCRAP_VIDEO_ITEM
                )
            }
            MyPageMenu.SCRAP_EVENT_ITEM -> {
                EventTracker.shared.sendFunnelMypageScrapEvent()
                RedirectHelper.openIntegratedScrap(
                    context = this@ComposeExample2Activity,
                    menuTab = ScrapedListTab.SCRAP_EVENT_ITEM
                )
            }
            MyPageMenu.LIKE_HOSPITAL_ITEM -> {
                EventTracker.shared.sendFunnelMypageScrapHospital()
                RedirectHelper.openIntegratedScrap(
                    context = this@ComposeExample2Activity,
                    menuTab = ScrapedListTab.LIKE_HOSPITAL_ITEM
                )
            }
            MyPageMenu.LIKE_DOCTOR_ITEM -> {
                RedirectHelper.openIntegratedScrap(
                    context = this@ComposeExample2Activity,
                    menuTab = ScrapedListTab.LIKE_DOCTOR_ITEM
                )
            }
            MyPageMenu.PREPAYMENT_EVENT_PURCHASED_ITEM -> {
                RedirectHelper.openMyPaymentList(this@ComposeExample2Activity)
                EventTracker.shared.sendViewPaidPrepayment()
            }
            MyPageMenu.PREPAYMENT_EVENT_QNA_ITEM -> {
                // The title and empty-state texts come from string resources, so they follow the
                // device locale. The two scheme strings are passed unchanged.
                RedirectHelper.goSchemeList(
                    activity = this@ComposeExample2Activity,
                    scheme = "babi://users/me/prepayment_events/questions",
                    title = getString(R.string.title_prepayment_event_my_qna),
                    emptyTitle = getString(R.string.empty_prepayment_event_my_qna_title),
                    emptyMessage = getString(R.string.empty_prepayment_event_my_qna),
                    emptyButtonText = getString(R.string.go_prepayment_event_list),
                    emptyScheme = "babi://v6/main/event/treatments?category_id=prepayment_event"
                )
                EventTracker.shared.sendViewAskedPrepaymentQuestion()
            }
            MyPageMenu.EVENT_ASKED_LIST_ITEM -> {
                RedirectHelper.goEventAskedMemoList(
                    activity = this@ComposeExample2Activity,
                    from = "my_page"
                )
            }
            MyPageMenu.DOCTOR_ASKED_LIST_ITEM -> {
                RedirectHelper.openAskedDoctorList(
                    activity = this@ComposeExample2Activity,
                    userId = user.id
                )
            }
            MyPageMenu.EVENT_SURVEY_LIST_ITEM -> {
                RedirectHelper.goEventSurvey(context = this@ComposeExample2Activity)
            }
            MyPageMenu.SUBSCRIBE_PRITALIX_ITEM -> {
                RedirectHelper.openChannels(this@ComposeExample2Activity)
            }
            MyPageMenu.SETTINGS_NOTICE -> {
                // The relative path is turned into a full address by toHomepageURL before it is
                // handed to openUrlInBrowser.
                val url = "notice/list".toHomepageURL()
                RedirectHelper.openUrlInBrowser(context = this@ComposeExample2Activity, url = url)
            }
            MyPageMenu.SETTINGS_ITEM -> {
                goSettings()
            }
            MyPageMenu.HELP_ITEM -> {
                // The safe call means no dialog appears while viewModel is null, so the tap is
                // dropped. Only the first button's handler does anything: it boots ChannelTalk
                // with this activity. The second handler is empty.
                viewModel?.showAlertDialog(
                    SideEffect.AlertDialog.Default(
                        resources.getString(R.string.inquiry_alert_dialog_title),
                        resources.getString(R.string.inquiry_alert_dialog_msg),
                        "동의",
                        { _, _ ->
                            ChannelTalkManager.bootChannelTalk(this)
                        },
                        "취소",
                        { _, _ ->
                            // do nothing
                        }
                    )
                )
            }
            else -> return
        }
    }

    @Composable
    override fun ComposeContent(width: Int) {
        // These lambdas and the MyPageAction below are made again on each recomposition. Every row
        // gets the same action object, and its listeners capture it. The width parameter is not
        // read here.
        val onEditProfile: (profile: MyPageModel.Profile) -> Unit = { profile ->
            RedirectHelper.goEditProfile(this, profile.userMenu)
        }

        val onPrepaymentCouponBooksClick: () -> Unit = {
            RedirectHelper.goMyCouponBooks(this)
        }

        val onMenuClickAction: (type: MyPageMenu, user: UserMenu) -> Unit = { type, user ->
            menuClickAction(type, user)
        }

        val action = MyPageAction(
            myPageProfileClickAction = onEditProfile,
            prepaymentCouponBoxClickAction = onPrepaymentCouponBooksClick,
            menuClickAction = onMenuClickAction
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The navigation bar sits outside the LazyColumn, so it stays fixed while the rows
            // scroll under it.
            MyPageNavigation(context = this@ComposeExample2Activity, menuClickHandler = ::goSettings)
            // While viewModel is null the list is empty, so only the navigation bar is drawn. The
            // items are copied on each counter change: the list's content is remembered, and it
            // draws rows that come after its first composition only when the list it reads changes.
            val models = viewModel?.dataList?.toList() ?: listOf()
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // No key is given, so rows are identified by position. A model that is neither
                // Profile nor Menu still takes a slot in the list but emits nothing.
                items(models) { model ->
                    when (model) {
                        is MyPageModel.Profile -> {
                            MyPageProfile(model = model, action = action)
                        }
                        is MyPageModel.Menu -> {
                            // Called with these named arguments, this resolves to the composable
                            // function MyPageMenu below, not to the imported MyPageMenu enum.
                            MyPageMenu(model = model, action = action, resources = resources)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

}

/**
 * Inflates the menu row binding once, then sets it again from the model on every update. The
 * layoutParams cast requires menuItem to sit inside a ConstraintLayout; otherwise update throws
 * ClassCastException. Both branches of the margin choice set a value, so the margin always follows
 * the current model: with sectionStart true the top margin is my_page_menu_margin_top in pixels,
 * with false it is 0. The click listener is replaced on each update, so it captures the latest
 * model.
 */
@Composable
fun MyPageMenu(model: MyPageModel.Menu, action: MyPageAction, resources: Resources) {
    AndroidViewBinding(
        modifier = Modifier.fillMaxWidth(),
        factory = ViewholderMyPageMenuBinding::inflate,
        update = {
            val marginTop = if (model.item.sectionStart)
                resources.getDimensionPixelOffset(R.dimen.my_page_menu_margin_top)
            else
                0

            (menuItem.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, marginTop, 0, 0)
            menuItem.setTitleText(model.item.stringId)
            menuItem.setOptionText(model.optionText)
            menuItem.setSubText(model.subText)
            menuItem.setItemClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    // Sends the row's menu type and user back through the action, which leads to
                    // the activity's menuClickAction.
                    action.menuClickAction.invoke(model.item, model.userMenu)
                }
            })
        }
    )
}

/**
 * Builds the NavigationBarView once. Each update sets the title again, along with a single gear
 * menu tinted grey_600 that calls menuClickHandler. Developer mode is set up with the given
 * context only when AppUtil reports a debug build.
 */
@Composable
fun MyPageNavigation(context: Context, menuClickHandler: () -> Unit) {
    AndroidView(
        modifier = Modifier.fillMaxWidth(),
        factory = { NavigationBarView(it) },
        update = {
            if (AppUtil.isDebugBuild()) {
                it.setupDeveloperMode(context)
            }
            it.title = "마이페이지"
            it.setMenus(
                arrayOf(
                    NavigationBarView.NavigationMenu(
                        NavigationBarView.IconMenu(R.drawable.ic_nav_setting, R.color.grey_600),
                        menuClickHandler
                    ),
                )
            )
        }
    )
}

/**
 * Fills the profile row from the model on every update. The profile and coupon box click listeners
 * are set again each time, so each click passes the model currently drawn.
 */
@Composable
fun MyPageProfile(model: MyPageModel.Profile, action: MyPageAction) {
    AndroidViewBinding(
        modifier = Modifier.fillMaxWidth(),
        factory = ViewholderMyPageProfileBinding::inflate,
        update = {
            mypageNameText.text = model.nameText
            mypageProfileImage.load(model.imageUrl)

            if (model.loginTypeLogo != -1 || model.loginTypeText.isNotEmpty()) {
                mypageJoinType.visibility = View.VISIBLE
                mypageJoinType.text = model.loginTypeText
                mypageJoinType.setCompoundDrawablesWithIntrinsicBounds(if (model.loginTypeLogo == -1) 0 else model.loginTypeLogo, 0, 0, 0)
            } else {
                mypageJoinType.visibility = View.GONE
            }

            mypageProfileLayout.setOnClickListener {
                action.myPageProfileClickAction.invoke(model)
            }

            myPrepaymentCouponBox.setOnClickListener {
                action.prepaymentCouponBoxClickAction.invoke()
            }

            if (model.couponBookCount > 0) {
                availablePrepaymentCouponText.text = "${model.couponBookCount}개의 사용 가능한 시술권이 있어요"
                availablePrepaymentCouponText.setTextColor(ContextCompat.getColor(Global.appContext, R.color.primary_600))
            } else {
                availablePrepaymentCouponText.text = "사용 가능한 시술권이 없어요"
                availablePrepaymentCouponText.setTextColor(ContextCompat.getColor(Global.appContext, R.color.grey_500))
            }
        }
    )
}
