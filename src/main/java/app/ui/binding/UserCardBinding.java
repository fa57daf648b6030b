/*
 * Binds a user card rooted in a LinearLayout: two text views, a CircleImageView, an info
 * LinearLayout, three labels and three more text views. bind finds the first seven children
 * through nested null checks and the last three through a loop over an ID array. It builds the
 * binding only if all ten were found; otherwise it throws, naming the first missing ID.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.CircleImageView;

import app.resources3.ResourceIds;

public final class UserCardBinding implements ViewBinding {
    private final LinearLayout root;

    public final AppCompatTextView nameText;
    public final AppCompatTextView roleText;
    public final CircleImageView avatarView;
    /**
     * Found through the shared unprefixed ID. careerText, reviewText and answerText are looked up
     * from the root, not from infoLayout, so bind finds them wherever they sit in the subtree.
     */
    public final LinearLayout infoLayout;

    public final AppCompatTextView labelOne;
    public final AppCompatTextView labelTwo;
    public final AppCompatTextView labelThree;

    /** A doctor's stat lines (career, reviews, answers), shown in infoLayout. */
    public final AppCompatTextView careerText;
    public final AppCompatTextView reviewText;
    public final AppCompatTextView answerText;

    private UserCardBinding(
            LinearLayout root,
            AppCompatTextView nameText,
            AppCompatTextView roleText,
            CircleImageView avatarView,
            LinearLayout infoLayout,
            AppCompatTextView labelOne,
            AppCompatTextView labelTwo,
            AppCompatTextView labelThree,
            AppCompatTextView careerText,
            AppCompatTextView reviewText,
            AppCompatTextView answerText
    ) {
        this.root = root;
        this.nameText = nameText;
        this.roleText = roleText;
        this.avatarView = avatarView;
        this.infoLayout = infoLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.careerText = careerText;
        this.reviewText = reviewText;
        this.answerText = answerText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static UserCardBinding bind(View view) {
        int i = R.id.user_name_text;
        AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
        if (nameText != null) {
            i = R.id.user_role_text;
            AppCompatTextView roleText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
            if (roleText != null) {
                i = R.id.user_avatar_view;
                CircleImageView avatarView = (CircleImageView) ViewBindings.findChildViewById(view, i);
                if (avatarView != null) {
                    // Uses the unprefixed R.id.info_layout constant, the same one
                    // ProfileHeaderBinding3 looks up for its sectionThree field.
                    i = R.id.info_layout;
                    LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (infoLayout != null) {
                        i = R.id.user_label_one;
                        AppCompatTextView labelOne = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                        if (labelOne != null) {
                            i = R.id.user_label_two;
                            AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                            if (labelTwo != null) {
                                i = R.id.user_label_three;
                                AppCompatTextView labelThree = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                if (labelThree != null) {
                                    // Starts as three nulls. The loop fills entries in order and
                                    // stops at the first miss, so later entries stay null.
                                    AppCompatTextView[] stats = new AppCompatTextView[3];
                                    // Must list the IDs in the same order as the careerText,
                                    // reviewText and answerText constructor arguments, since
                                    // stats[0] to stats[2] are passed by position.
                                    int[] statIds = {R.id.career_text, R.id.review_text, R.id.answer_text};
                                    for (int k = 0; k < statIds.length; k++) {
                                        // Assigned before the lookup so that, on a miss, i already
                                        // holds the ID the throw reports.
                                        i = statIds[k];
                                        stats[k] = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                        if (stats[k] == null) {
                                            // Breaking keeps i on the failed ID. Without it the
                                            // loop would overwrite i with a later ID, and the
                                            // message would name the wrong view.
                                            break;
                                        }
                                    }
                                    // The root is cast only after all ten children are found. A
                                    // non-LinearLayout root fails with ClassCastException instead
                                    // of the missing-view message.
                                    if (stats[2] != null) {
                                        // stats[2] is non-null only if all three lookups
                                        // succeeded, because a miss breaks before later slots are
                                        // written. Example: with review_text absent, stats[0] is
                                        // set and stats[1] is null, so the loop breaks. stats[2]
                                        // stays null, and the throw reports R.id.review_text.
                                        return new UserCardBinding(
                                                (LinearLayout) view,
                                                nameText,
                                                roleText,
                                                avatarView,
                                                infoLayout,
                                                labelOne,
                                                labelTwo,
                                                labelThree,
                                                stats[0],
                                                stats[1],
                                                stats[2]
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Also reached when the stat loop breaks early; i then holds the stat ID that failed.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(i)
        );
    }

}
