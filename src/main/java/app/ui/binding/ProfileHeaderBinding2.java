/*
 * Binds a profile header layout rooted at a LinearLayout, exposing sixteen child views plus a
 * nested binding for the toolbar. inflate inflates the layout named by
 * LayoutIds2.layoutProfileHeader against an optional parent, adds it when asked, and hands the
 * root to bind. bind resolves ids from ResourceIds one by one in declaration order. The first id
 * that yields no view ends the search and is reported by resource name in a NullPointerException.
 * The toolbar is the one child not kept as a view: its root is found here and then passed to
 * LinearFormBinding.bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ProfileHeaderBinding2 implements ViewBinding {
            private final LinearLayout root;

            public final GlideImageView avatar;

            public final AppCompatTextView name;

            public final RoundRectTextView follow;

            public final GlideImageView cover;

            public final AppCompatTextView subtitle;

            /**
             * Holds a nested binding rather than a view. It is built by LinearFormBinding.bind
             * from the view found under ResourceIds.resIdToolbar.
             */
            public final LinearFormBinding toolbar;

            public final FrameLayout container;

            public final RoundRectTextView action;

            /**
             * likes, comments, shares, views, date, tag and caption are all AppCompatTextView, so
             * the casts cannot tell them apart. Each must carry its own id in the layout to land
             * in the right field.
             */
            public final AppCompatTextView likes;

            public final AppCompatTextView comments;

            public final AppCompatTextView shares;

            public final AppCompatTextView views;

            public final AppCompatTextView date;

            public final AppCompatTextView tag;

            public final CircleImageView userIcon;

            public final AppCompatTextView caption;

            public final LinearLayout footer;

            /**
             * Private; only bind calls it, after every lookup and the nested toolbar bind have
             * succeeded.
             */
            private ProfileHeaderBinding2(LinearLayout root, GlideImageView avatar,
                AppCompatTextView name, RoundRectTextView follow, GlideImageView cover,
                AppCompatTextView subtitle, LinearFormBinding toolbar, FrameLayout container,
                RoundRectTextView action, AppCompatTextView likes, AppCompatTextView comments,
                AppCompatTextView shares, AppCompatTextView views, AppCompatTextView date,
                AppCompatTextView tag, CircleImageView userIcon, AppCompatTextView caption,
                LinearLayout footer) {
              this.root = root;
              this.avatar = avatar;
              this.name = name;
              this.follow = follow;
              this.cover = cover;
              this.subtitle = subtitle;
              this.toolbar = toolbar;
              this.container = container;
              this.action = action;
              this.likes = likes;
              this.comments = comments;
              this.shares = shares;
              this.views = views;
              this.date = date;
              this.tag = tag;
              this.userIcon = userIcon;
              this.caption = caption;
              this.footer = footer;
            }

            @Override
            public LinearLayout getRoot() {
              return root;
            }

            /**
             * There is no parent-less overload here. A caller wanting a detached header passes
             * null for parent and false for attachToParent.
             */
            public static ProfileHeaderBinding2 inflate(LayoutInflater inflater,
                ViewGroup parent, boolean attachToParent) {
              int id;
          // The layout id comes from LayoutIds2 and the child ids from ResourceIds, so both must
          // refer to the same layout for bind to succeed.
          id = LayoutIds2.layoutProfileHeader;
          // Inflated with attachToParent false even when attaching, so the addView below is the
          // only way the header joins parent. Passing parent still supplies its layout params.
          android.view.View root = inflater.inflate(id, parent, false);
              // parent must be non-null when this is true. addView runs before bind, so if bind
              // throws the header stays attached.
              if (attachToParent) {
                parent.addView(root);
              }
              return bind(root);
            }

            public static ProfileHeaderBinding2 bind(android.view.View rootView) {
              int id;

              // Every failed lookup breaks to one shared error path, and at that point id always
              // holds the id that was being tried.
              missingId: {
              id = ResourceIds.resIdAvatar;
              GlideImageView avatar = (GlideImageView) ViewBindings.findChildViewById(rootView, id);
              if (avatar == null) {
                break missingId;
              }

              id = ResourceIds.resIdName;
              AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (name == null) {
                break missingId;
              }

              id = ResourceIds.resIdFollow;
              RoundRectTextView follow = (RoundRectTextView) ViewBindings.findChildViewById(rootView, id);
              if (follow == null) {
                break missingId;
              }

              id = ResourceIds.resIdCover;
              GlideImageView cover = (GlideImageView) ViewBindings.findChildViewById(rootView, id);
              if (cover == null) {
                break missingId;
              }

              id = ResourceIds.resIdSubtitle;
              AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (subtitle == null) {
                break missingId;
              }

              id = ResourceIds.resIdToolbar;
              // Found as a plain View with no cast, because it is handed to another binding
              // instead of being stored.
              View toolbarRoot = ViewBindings.findChildViewById(rootView, id);
              if (toolbarRoot == null) {
                break missingId;
              }
              // This runs before the remaining lookups, and id is not reassigned here. Any
              // exception it throws propagates as is, bypassing the missing-id message below.
              LinearFormBinding toolbar = LinearFormBinding.bind(toolbarRoot);

              // Lookups resume after the nested bind. If a later child is missing, the toolbar
              // binding already built is dropped along with the exception.
              id = ResourceIds.resIdContainer;
              FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
              if (container == null) {
                break missingId;
              }

              id = ResourceIds.resIdAction;
              RoundRectTextView action = (RoundRectTextView) ViewBindings.findChildViewById(rootView, id);
              if (action == null) {
                break missingId;
              }

              id = ResourceIds.resIdLikes;
              AppCompatTextView likes = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (likes == null) {
                break missingId;
              }

              id = ResourceIds.resIdComments;
              AppCompatTextView comments = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (comments == null) {
                break missingId;
              }

              id = ResourceIds.resIdShares;
              AppCompatTextView shares = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (shares == null) {
                break missingId;
              }

              id = ResourceIds.resIdViews;
              AppCompatTextView views = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (views == null) {
                break missingId;
              }

              id = ResourceIds.resIdDate;
              AppCompatTextView date = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (date == null) {
                break missingId;
              }

              id = ResourceIds.resIdTag;
              AppCompatTextView tag = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (tag == null) {
                break missingId;
              }

              id = ResourceIds.resIdUserIcon;
              CircleImageView userIcon = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
              if (userIcon == null) {
                break missingId;
              }

              id = ResourceIds.resIdCaption;
              AppCompatTextView caption = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (caption == null) {
                break missingId;
              }

              id = ResourceIds.resIdFooter;
              LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
              if (footer == null) {
                break missingId;
              }

              // The root cast to LinearLayout comes last, so a wrong root type is detected only
              // once all sixteen children and the toolbar have resolved.
              return new ProfileHeaderBinding2((LinearLayout) rootView, avatar, name, follow, cover,
                  subtitle, toolbar, container, action, likes, comments, shares, views, date, tag,
                  userIcon, caption, footer);
              }
              // id holds the first ResourceIds entry whose view was absent.
              String resourceName = rootView.getResources().getResourceName(id);
              throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
