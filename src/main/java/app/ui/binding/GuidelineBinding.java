/*
 * Binds a ConstraintLayout that holds a RoundRectTextView, an included sub-layout wrapped in its
 * own RecyclerListBinding, four Guidelines and two text labels. bind resolves the children in
 * sequence and returns only when every one is found; otherwise it reports the first missing id.
 * The nested binding is created during this same pass, so callers reach the included views through
 * include rather than through separate lookups.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

import app.resources3.ResourceIds;

public final class GuidelineBinding implements ViewBinding {
   private final ConstraintLayout root;
   /**
    * A child binding rather than a view, built from the view found under the includedList id.
    */
   public final RecyclerListBinding include;
   public final Guideline guideStart;
   public final Guideline guideTop;
   public final Guideline guideEnd;
   public final Guideline guideBottom;
   public final RoundRectTextView roundText;
   public final AppCompatTextView subtitle;
   public final AppCompatTextView caption;

   private GuidelineBinding(ConstraintLayout root, RoundRectTextView roundText, RecyclerListBinding include, Guideline guideStart, Guideline guideTop, Guideline guideEnd, Guideline guideBottom, AppCompatTextView subtitle, AppCompatTextView caption) {
      this.root = root;
      this.roundText = roundText;
      this.include = include;
      this.guideStart = guideStart;
      this.guideTop = guideTop;
      this.guideEnd = guideEnd;
      this.guideBottom = guideBottom;
      this.subtitle = subtitle;
      this.caption = caption;
   }

   public static GuidelineBinding bind(View view) {
      int id = ResourceIds.roundText;
      RoundRectTextView roundText = (RoundRectTextView)ViewBindings.findChildViewById(view, id);
      if (roundText != null) {
         id = ResourceIds.includedList;
         // The included view is fetched as a plain View because it is handed to
         // RecyclerListBinding.bind instead of being stored directly.
         View includeView = ViewBindings.findChildViewById(view, id);
         if (includeView != null) {
            // The nested bind runs right after the include null check and before the guideline
            // lookups. Anything it throws escapes from here before the guidelines or labels are
            // checked.
            RecyclerListBinding include = RecyclerListBinding.bind(includeView);
            id = ResourceIds.guideStart;
            // Guidelines are layout helpers but still need ids in the tree, and each of the four
            // is required like any visible child.
            Guideline guideStart = (Guideline)ViewBindings.findChildViewById(view, id);
            if (guideStart != null) {
               id = ResourceIds.guideTop;
               Guideline guideTop = (Guideline)ViewBindings.findChildViewById(view, id);
               if (guideTop != null) {
                  id = ResourceIds.guideEnd;
                  Guideline guideEnd = (Guideline)ViewBindings.findChildViewById(view, id);
                  if (guideEnd != null) {
                     id = ResourceIds.guideBottom;
                     Guideline guideBottom = (Guideline)ViewBindings.findChildViewById(view, id);
                     if (guideBottom != null) {
                        id = ResourceIds.subtitleText;
                        AppCompatTextView subtitle = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                        if (subtitle != null) {
                           id = ResourceIds.captionText;
                           AppCompatTextView caption = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                           if (caption != null) {
                              return new GuidelineBinding((ConstraintLayout)view, roundText, include, guideStart, guideTop, guideEnd, guideBottom, subtitle, caption);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.root;
   }
}
