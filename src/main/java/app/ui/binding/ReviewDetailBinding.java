/*
 * Holds typed references to a review detail layout: a root ConstraintLayout and 43 required
 * descendants, among them a ComposeView, a RecyclerView and a StarRatingView. bind takes a view
 * that is already inflated and searches below it for each child in a fixed order. It builds the
 * binding only when all 43 are found, so every public field is non-null after construction. The
 * first absent child stops the search and becomes a NullPointerException naming its resource; a
 * wrong view class or a non-ConstraintLayout root surfaces as ClassCastException. The fields are
 * final and no method changes them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.PostInfoView;
import com.ixverel.beautyplastic.view.custom.ProfileView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.StarRatingView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReviewDetailBinding implements ViewBinding {


    /**
     * Takes the root and 43 children by position. Several neighbours share a type, such as
     * titleText, subtitleText, detailText and statusText, so swapping two arguments in bind would
     * still compile but tie each field to the other's view; the argument list in bind must follow
     * this order.
     */
    private ReviewDetailBinding(
        ConstraintLayout rootLayout,
        MaterialCardView cardHeader,
        LinearLayout leftContainer,
        LinearLayout middleContainer,
        LinearLayout rightContainer,
        AppCompatTextView titleText,
        AppCompatTextView subtitleText,
        AppCompatTextView detailText,
        AppCompatTextView statusText,
        LinearLayout infoContainer,
        CircleImageView avatarImage,
        AppCompatTextView nameText,
        AppCompatTextView handleText,
        LinearLayout bottomContainer,
        MaterialCardView cardFooter,
        RoundRectImageView photoOne,
        RoundRectImageView photoTwo,
        AppCompatTextView countOneText,
        AppCompatTextView countTwoText,
        MaterialCardView cardActions,
        RoundRectButton actionButtonOne,
        AppCompatTextView actionLabel,
        RoundRectButton actionButtonTwo,
        LinearLayout actionContainer,
        CircleImageView ownerAvatar,
        AppCompatTextView ownerNameText,
        AppCompatTextView ownerSubText,
        ComposeView composeContent,
        AppCompatTextView dateText,
        AppCompatTextView timeText,
        AppCompatTextView locationText,
        CardView summaryCard,
        AppCompatTextView summaryTitleText,
        AppCompatTextView summarySubText,
        PostInfoView postInfo,
        ProfileView profileView,
        AppCompatTextView profileNameText,
        RecyclerView commentList,
        StarRatingView ratingView,
        AppCompatTextView ratingLabelText,
        AppCompatTextView ratingValueText,
        MaterialCardView ratingCard,
        AppCompatTextView footerTextOne,
        AppCompatTextView footerTextTwo
    ) {
        // Each field keeps the reference found at bind time; removing or replacing a view in the
        // hierarchy later leaves the field pointing at the old view.
        this.rootLayout = rootLayout;
        this.cardHeader = cardHeader;
        this.leftContainer = leftContainer;
        this.middleContainer = middleContainer;
        this.rightContainer = rightContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.statusText = statusText;
        this.infoContainer = infoContainer;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.handleText = handleText;
        this.bottomContainer = bottomContainer;
        this.cardFooter = cardFooter;
        this.photoOne = photoOne;
        this.photoTwo = photoTwo;
        this.countOneText = countOneText;
        this.countTwoText = countTwoText;
        this.cardActions = cardActions;
        this.actionButtonOne = actionButtonOne;
        this.actionLabel = actionLabel;
        this.actionButtonTwo = actionButtonTwo;
        this.actionContainer = actionContainer;
        this.ownerAvatar = ownerAvatar;
        this.ownerNameText = ownerNameText;
        this.ownerSubText = ownerSubText;
        this.composeContent = composeContent;
        this.dateText = dateText;
        this.timeText = timeText;
        this.locationText = locationText;
        this.summaryCard = summaryCard;
        this.summaryTitleText = summaryTitleText;
        this.summarySubText = summarySubText;
        this.postInfo = postInfo;
        this.profileView = profileView;
        this.profileNameText = profileNameText;
        this.commentList = commentList;
        this.ratingView = ratingView;
        this.ratingLabelText = ratingLabelText;
        this.ratingValueText = ratingValueText;
        this.ratingCard = ratingCard;
        this.footerTextOne = footerTextOne;
        this.footerTextTwo = footerTextTwo;
    }

    /**
     * Returns the same view object passed to bind, narrowed from View to ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * The argument must be an inflated view whose descendants include all 43 ids; the lookups
     * never match the root view itself, and each one searches from the root again rather than from
     * the previous result.
     */
    public static ReviewDetailBinding bind(View view) {
        int id;
        // Any missing required child leaves the block with the id of the view that was not found.
        missingId: {
        // cardHeader is checked first, so whenever it is absent its id is the one reported, no
        // matter how many later children are absent too.
        id = ResourceIds.resIdCardHeader;
        // The view type is inferred from the assignment, so a descendant under this id that is not
        // a MaterialCardView throws ClassCastException here instead of breaking out.
        MaterialCardView cardHeader = ViewBindings.findChildViewById(view, id);
        if (cardHeader == null) {
            break missingId;
        }

        // Because the search covers the whole subtree, these containers may sit at any depth, for
        // example inside cardHeader, and still be found.
        id = ResourceIds.resIdLeftContainer;
        LinearLayout leftContainer = ViewBindings.findChildViewById(view, id);
        if (leftContainer == null) {
            break missingId;
        }

        id = ResourceIds.resIdMiddleContainer;
        LinearLayout middleContainer = ViewBindings.findChildViewById(view, id);
        if (middleContainer == null) {
            break missingId;
        }

        id = ResourceIds.resIdRightContainer;
        LinearLayout rightContainer = ViewBindings.findChildViewById(view, id);
        if (rightContainer == null) {
            break missingId;
        }

        // If two descendants share an id, the one inside the earliest child of the root, in child
        // order, is returned and the other is never bound.
        id = ResourceIds.resIdTitleText;
        AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            break missingId;
        }

        id = ResourceIds.resIdSubtitleText;
        AppCompatTextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            break missingId;
        }

        id = ResourceIds.resIdDetailText;
        AppCompatTextView detailText = ViewBindings.findChildViewById(view, id);
        if (detailText == null) {
            break missingId;
        }

        id = ResourceIds.resIdStatusText;
        AppCompatTextView statusText = ViewBindings.findChildViewById(view, id);
        if (statusText == null) {
            break missingId;
        }

        id = ResourceIds.resIdInfoContainer;
        LinearLayout infoContainer = ViewBindings.findChildViewById(view, id);
        if (infoContainer == null) {
            break missingId;
        }

        // avatarImage and ownerAvatar are both CircleImageView under different ids; if a layout
        // gave both the same id, both fields would hold the one view found first.
        id = ResourceIds.resIdAvatarImage;
        CircleImageView avatarImage = ViewBindings.findChildViewById(view, id);
        if (avatarImage == null) {
            break missingId;
        }

        id = ResourceIds.resIdNameText;
        AppCompatTextView nameText = ViewBindings.findChildViewById(view, id);
        if (nameText == null) {
            break missingId;
        }

        id = ResourceIds.resIdHandleText;
        AppCompatTextView handleText = ViewBindings.findChildViewById(view, id);
        if (handleText == null) {
            break missingId;
        }

        id = ResourceIds.resIdBottomContainer;
        LinearLayout bottomContainer = ViewBindings.findChildViewById(view, id);
        if (bottomContainer == null) {
            break missingId;
        }

        id = ResourceIds.resIdCardFooter;
        MaterialCardView cardFooter = ViewBindings.findChildViewById(view, id);
        if (cardFooter == null) {
            break missingId;
        }

        // photoOne and photoTwo share a type, so a layout that swaps their ids passes every check;
        // the lookups only catch views that are absent or of the wrong class.
        id = ResourceIds.resIdPhotoOne;
        RoundRectImageView photoOne = ViewBindings.findChildViewById(view, id);
        if (photoOne == null) {
            break missingId;
        }

        id = ResourceIds.resIdPhotoTwo;
        RoundRectImageView photoTwo = ViewBindings.findChildViewById(view, id);
        if (photoTwo == null) {
            break missingId;
        }

        // bind writes no text into countOneText or countTwoText, so they show what the layout
        // gives them until a caller changes them.
        id = ResourceIds.resIdCountOneText;
        AppCompatTextView countOneText = ViewBindings.findChildViewById(view, id);
        if (countOneText == null) {
            break missingId;
        }

        id = ResourceIds.resIdCountTwoText;
        AppCompatTextView countTwoText = ViewBindings.findChildViewById(view, id);
        if (countTwoText == null) {
            break missingId;
        }

        id = ResourceIds.resIdCardActions;
        MaterialCardView cardActions = ViewBindings.findChildViewById(view, id);
        if (cardActions == null) {
            break missingId;
        }

        id = ResourceIds.resIdActionButtonOne;
        RoundRectButton actionButtonOne = ViewBindings.findChildViewById(view, id);
        if (actionButtonOne == null) {
            break missingId;
        }

        id = ResourceIds.resIdActionLabel;
        AppCompatTextView actionLabel = ViewBindings.findChildViewById(view, id);
        if (actionLabel == null) {
            break missingId;
        }

        id = ResourceIds.resIdActionButtonTwo;
        RoundRectButton actionButtonTwo = ViewBindings.findChildViewById(view, id);
        if (actionButtonTwo == null) {
            break missingId;
        }

        id = ResourceIds.resIdActionContainer;
        LinearLayout actionContainer = ViewBindings.findChildViewById(view, id);
        if (actionContainer == null) {
            break missingId;
        }

        id = ResourceIds.resIdOwnerAvatar;
        CircleImageView ownerAvatar = ViewBindings.findChildViewById(view, id);
        if (ownerAvatar == null) {
            break missingId;
        }

        id = ResourceIds.resIdOwnerNameText;
        AppCompatTextView ownerNameText = ViewBindings.findChildViewById(view, id);
        if (ownerNameText == null) {
            break missingId;
        }

        id = ResourceIds.resIdOwnerSubText;
        AppCompatTextView ownerSubText = ViewBindings.findChildViewById(view, id);
        if (ownerSubText == null) {
            break missingId;
        }

        // bind only locates the ComposeView and does not call setContent on it, so it draws
        // nothing until a caller sets its content.
        id = ResourceIds.resIdComposeContent;
        ComposeView composeContent = ViewBindings.findChildViewById(view, id);
        if (composeContent == null) {
            break missingId;
        }

        id = ResourceIds.resIdDateText;
        AppCompatTextView dateText = ViewBindings.findChildViewById(view, id);
        if (dateText == null) {
            break missingId;
        }

        id = ResourceIds.resIdTimeText;
        AppCompatTextView timeText = ViewBindings.findChildViewById(view, id);
        if (timeText == null) {
            break missingId;
        }

        id = ResourceIds.resIdLocationText;
        AppCompatTextView locationText = ViewBindings.findChildViewById(view, id);
        if (locationText == null) {
            break missingId;
        }

        // Looked up as CardView, unlike the MaterialCardView lookups; because MaterialCardView
        // extends CardView, either class under this id passes.
        id = ResourceIds.resIdSummaryCard;
        CardView summaryCard = ViewBindings.findChildViewById(view, id);
        if (summaryCard == null) {
            break missingId;
        }

        id = ResourceIds.resIdSummaryTitleText;
        AppCompatTextView summaryTitleText = ViewBindings.findChildViewById(view, id);
        if (summaryTitleText == null) {
            break missingId;
        }

        id = ResourceIds.resIdSummarySubText;
        AppCompatTextView summarySubText = ViewBindings.findChildViewById(view, id);
        if (summarySubText == null) {
            break missingId;
        }

        // PostInfoView and ProfileView are only located here; bind configures neither, so anything
        // they display must be supplied by callers.
        id = ResourceIds.resIdPostInfo;
        PostInfoView postInfo = ViewBindings.findChildViewById(view, id);
        if (postInfo == null) {
            break missingId;
        }

        id = ResourceIds.resIdProfileView;
        ProfileView profileView = ViewBindings.findChildViewById(view, id);
        if (profileView == null) {
            break missingId;
        }

        id = ResourceIds.resIdProfileNameText;
        AppCompatTextView profileNameText = ViewBindings.findChildViewById(view, id);
        if (profileNameText == null) {
            break missingId;
        }

        // bind sets neither an adapter nor a layout manager, and a RecyclerView lays out no items
        // until a caller sets both.
        id = ResourceIds.resIdCommentList;
        RecyclerView commentList = ViewBindings.findChildViewById(view, id);
        if (commentList == null) {
            break missingId;
        }

        id = ResourceIds.resIdRatingView;
        StarRatingView ratingView = ViewBindings.findChildViewById(view, id);
        if (ratingView == null) {
            break missingId;
        }

        id = ResourceIds.resIdRatingLabelText;
        AppCompatTextView ratingLabelText = ViewBindings.findChildViewById(view, id);
        if (ratingLabelText == null) {
            break missingId;
        }

        id = ResourceIds.resIdRatingValueText;
        AppCompatTextView ratingValueText = ViewBindings.findChildViewById(view, id);
        if (ratingValueText == null) {
            break missingId;
        }

        // Example: with ratingCard and footerTextTwo both absent, the block breaks here with id
        // holding ratingCard's id. footerTextOne and footerTextTwo are never searched, and the
        // message names ratingCard only.
        id = ResourceIds.resIdRatingCard;
        MaterialCardView ratingCard = ViewBindings.findChildViewById(view, id);
        if (ratingCard == null) {
            break missingId;
        }

        id = ResourceIds.resIdFooterTextOne;
        AppCompatTextView footerTextOne = ViewBindings.findChildViewById(view, id);
        if (footerTextOne == null) {
            break missingId;
        }

        // Last check; getting past it means all 43 lookups returned a view of the expected type.
        id = ResourceIds.resIdFooterTextTwo;
        AppCompatTextView footerTextTwo = ViewBindings.findChildViewById(view, id);
        if (footerTextTwo == null) {
            break missingId;
        }

        // The root cast runs only after all children are found, so a root that is not a
        // ConstraintLayout but holds every child throws ClassCastException here rather than the
        // NullPointerException below.
        return new ReviewDetailBinding(
              (ConstraintLayout) view,
              cardHeader,
              leftContainer,
              middleContainer,
              rightContainer,
              titleText,
              subtitleText,
              detailText,
              statusText,
              infoContainer,
              avatarImage,
              nameText,
              handleText,
              bottomContainer,
              cardFooter,
              photoOne,
              photoTwo,
              countOneText,
              countTwoText,
              cardActions,
              actionButtonOne,
              actionLabel,
              actionButtonTwo,
              actionContainer,
              ownerAvatar,
              ownerNameText,
              ownerSubText,
              composeContent,
              dateText,
              timeText,
              locationText,
              summaryCard,
              summaryTitleText,
              summarySubText,
              postInfo,
              profileView,
              profileNameText,
              commentList,
              ratingView,
              ratingLabelText,
              ratingValueText,
              ratingCard,
              footerTextOne,
              footerTextTwo);
        }
        // Reached only through a break, so id holds the failing lookup's id. getResourceName
        // expands it to a package:type/entry name; an id unknown to the view's resources makes it
        // throw Resources.NotFoundException instead of this NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Private and read through getRoot, unlike the public child fields.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Child fields are public and final: callers read them directly, with no getters, and cannot
     * reassign them after construction.
     */
    public final MaterialCardView cardHeader;

    public final LinearLayout leftContainer;

    public final LinearLayout middleContainer;

    public final LinearLayout rightContainer;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView detailText;

    public final AppCompatTextView statusText;

    public final LinearLayout infoContainer;

    public final CircleImageView avatarImage;

    public final AppCompatTextView nameText;

    public final AppCompatTextView handleText;

    public final LinearLayout bottomContainer;

    public final MaterialCardView cardFooter;

    public final RoundRectImageView photoOne;

    public final RoundRectImageView photoTwo;

    public final AppCompatTextView countOneText;

    public final AppCompatTextView countTwoText;

    public final MaterialCardView cardActions;

    public final RoundRectButton actionButtonOne;

    public final AppCompatTextView actionLabel;

    public final RoundRectButton actionButtonTwo;

    public final LinearLayout actionContainer;

    public final CircleImageView ownerAvatar;

    public final AppCompatTextView ownerNameText;

    public final AppCompatTextView ownerSubText;

    public final ComposeView composeContent;

    public final AppCompatTextView dateText;

    public final AppCompatTextView timeText;

    public final AppCompatTextView locationText;

    public final CardView summaryCard;

    public final AppCompatTextView summaryTitleText;

    public final AppCompatTextView summarySubText;

    public final PostInfoView postInfo;

    public final ProfileView profileView;

    public final AppCompatTextView profileNameText;

    public final RecyclerView commentList;

    public final StarRatingView ratingView;

    public final AppCompatTextView ratingLabelText;

    public final AppCompatTextView ratingValueText;

    public final MaterialCardView ratingCard;

    public final AppCompatTextView footerTextOne;

    public final AppCompatTextView footerTextTwo;

}
