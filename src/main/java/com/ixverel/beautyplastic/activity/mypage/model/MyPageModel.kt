/*
 * Defines two kinds of my-page row, a profile row and a menu row. Each row draws itself in
 * ComposeModel by passing itself to its matching item component. Each fills its content in
 * bindData by handing itself, a Context and an ActionViewModel to a newly created binder. Because
 * the base class is sealed, a when over rows can cover Profile and Menu without an else branch.
 */
package com.ixverel.beautyplastic.activity.mypage.model

import android.content.Context
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.MyPageMenuItemComponent
import com.ixverel.beautyplastic.compose.component.item.MyPageProfileItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.content.user.UserMenu
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.databinder.mypage.MyPageProfileBinder
import com.ixverel.beautyplastic.databinder.mypage.MyPageMenuBinder

sealed class MyPageModel : Model(), ModelComposable {
    @Composable
    abstract override fun ComposeModel()

    /**
     * The super<ModelComposable> qualifier selects the ModelComposable implementation by name,
     * rather than any implementation inherited through Model.
     */
    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        super<ModelComposable>.composeViewControlledModel(block)
    }

    /**
     * nameText is the only var constructor property, so the name can change after construction
     * while the other fields stay fixed.
     */
    data class Profile(
        val imageUrl: String?,
        var nameText: String?,
        val loginTypeText: String,
        val loginTypeLogo: Int,
        val couponBookCount: Int = 0,
        val userMenu: UserMenu
    ) : MyPageModel(), ModelDataBindable {
        /**
         * This is declared in the class body, so it is left out of equals, hashCode, toString and
         * copy. A copied Profile starts with a null clickAction and must be assigned again.
         */
        var clickAction: ((MyPageModel.Profile) -> Unit)? = null

        @Composable
        override fun ComposeModel() {
            MyPageProfileItemComponent(this)
        }

        /**
         * Each call creates a fresh MyPageProfileBinder, so no binder state carries over between
         * bindings.
         */
        override fun bindData(context: Context, viewModel: ActionViewModel) {
            MyPageProfileBinder().bind(this, context, viewModel)
        }
    }

    /**
     * subText defaults to null, while optionText must be passed explicitly even when it is null.
     */
    data class Menu(
        val item: MyPageMenu,
        val optionText: String?,
        val subText: String? = null,
        val userMenu: UserMenu
    ) : MyPageModel(), ModelDataBindable {
        @Composable
        override fun ComposeModel() {
            MyPageMenuItemComponent(this)
        }

        override fun bindData(context: Context, viewModel: ActionViewModel) {
            MyPageMenuBinder().bind(this, context, viewModel)
        }
    }
}
