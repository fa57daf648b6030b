/*
 * Binds a layout whose root is itself the text view, so there are no children to look up and
 * getRoot returns that same text view.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class LabelBinding implements ViewBinding {
            private final AppCompatTextView text;

            private LabelBinding(AppCompatTextView text) {
              this.text = text;
            }

            @Override
            public AppCompatTextView getRoot() {
              return text;
            }

            public static LabelBinding bind(android.view.View rootView) {
              // Null is rejected with a NullPointerException naming rootView. Any view that is not
              // an AppCompatTextView fails on the cast with ClassCastException.
              if (rootView == null) {
                throw new NullPointerException("rootView");
              }
              return new LabelBinding((AppCompatTextView) rootView);
            }
        }
