/*
 * Gives typed access to a list screen whose root is a FrameLayout. inflate builds the layout and
 * passes its root to bind, or a caller passes an existing root to bind directly. bind finds eight
 * children in a fixed order: two plain views, a ConstraintLayout, two guidelines, a card, a
 * RecyclerView and an empty-state text. It then builds the binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class ListScreenBinding6 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final RecyclerView list;

  /**
   * Typed only as View, so any view class under res_id_snackbar passes the lookup, and callers
   * must cast it themselves to use anything more specific.
   */
  @NonNull
  public final View snackbar;

  @NonNull
  public final Guideline startGuide;

  /**
   * Also a plain View, with the same rule as snackbar.
   */
  @NonNull
  public final View topBar;

  private ListScreenBinding6(@NonNull FrameLayout rootView, @NonNull View topBar,
      @NonNull View snackbar, @NonNull ConstraintLayout container, @NonNull Guideline startGuide,
      @NonNull Guideline endGuide, @NonNull MaterialCardView card, @NonNull RecyclerView list,
      @NonNull AppCompatTextView emptyText) {
    this.rootView = rootView;
    this.card = card;
    this.container = container;
    this.endGuide = endGuide;
    this.emptyText = emptyText;
    this.list = list;
    this.snackbar = snackbar;
    this.startGuide = startGuide;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding6 inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so that inflate returns the FrameLayout root, which bind
    // needs, rather than the parent. The parent still supplies layout params.
    View root = inflater.inflate(LayoutIds2.layoutListScreen, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding6 bind(@NonNull View rootView) {
    // id keeps the id of the current lookup, so the error after the block names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.res_id_top_bar;
      @Nullable
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.res_id_snackbar;
      @Nullable
      View snackbar = ViewBindings.findChildViewById(rootView, id);
      if (snackbar == null) {
        break missingId;
      }

      // Reads res_id_card_container as a ConstraintLayout. FilterSheetBinding reads the same id as
      // a MaterialCardView. Each layout must declare a view of the class its binding expects, or
      // this assignment throws ClassCastException.
      id = R.id.res_id_card_container;
      @Nullable
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.res_id_start_guide;
      @Nullable
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.res_id_end_guide;
      @Nullable
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.res_id_card;
      @Nullable
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.res_id_list;
      @Nullable
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.res_id_empty_text;
      @Nullable
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. It runs only after all eight lookups
      // succeed.
      return new ListScreenBinding6((FrameLayout) rootView, topBar, snackbar, container,
          startGuide, endGuide, card, list, emptyText);
    }
    // Reached only when a lookup returned null. The resource name of the failed id goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
