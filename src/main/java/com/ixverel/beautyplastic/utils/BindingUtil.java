/*
 * Data binding adapters that turn layout attributes into view state: a boolean picks agree or
 * disagree text, a nullable Boolean picks an arrow image, and a Callback becomes a click listener.
 */
package com.ixverel.beautyplastic.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.ixverel.beautyplastic.R;

@Deprecated
public class BindingUtil {
    @BindingAdapter("bind:agreeText")
    public static void agreeText(View view, boolean value) {
        // The cast throws ClassCastException if the attribute is placed on a non-TextView.
        TextView tv = (TextView) view;
        if (value) {
            tv.setText(R.string.agree);
        } else {
            tv.setText(R.string.disagree);
        }
    }

    @BindingAdapter("bind:arrowSrc")
    public static void arrowSrc(View view, Boolean value) {
        // A null value leaves the current image unchanged; true shows the down arrow.
        if (value != null) {
            ImageView iv = (ImageView) view;
            if (value) {
                iv.setImageResource(R.drawable.arrow_btn_down_copy_22);
            } else {
                iv.setImageResource(R.drawable.arrow_btn_up_copy_22);
            }
        }
    }

    @BindingAdapter("bind:clickEvent")
    public static void clickEvent(View view, Callback callback) {
        // A null callback sets no listener, so any existing one stays.
        if (callback != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.call();
                }
            });
        }
    }
}
