/*
 * Wraps a LinearLayout item holding a divider and a video item view. bind finds both by R.id and
 * returns a binding with both set, or throws NullPointerException naming the first one absent.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import com.ixverel.beautyplastic.view.custom.VideoItemView;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoItemBinding2 implements ViewBinding {
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static VideoItemBinding2 bind(View rootView) {
        int id;
        missingId: {
            id = R.id.video_divider;
            // divider is a plain View, so only its presence is checked. If it is missing, id still
            // holds video_divider and the video view is never looked up.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.video_view;
            VideoItemView videoView = (VideoItemView) ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after both children are found.
            return new VideoItemBinding2((LinearLayout) rootView, divider, videoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private VideoItemBinding2(LinearLayout root, View divider,
            VideoItemView videoView) {
        this.root = root;
        this.divider = divider;
        this.videoView = videoView;
    }

    /**
     * A private root reached through getRoot; the public fields are final and non-null after bind.
     */
    private final LinearLayout root;
    public final View divider;
    public final VideoItemView videoView;
}
