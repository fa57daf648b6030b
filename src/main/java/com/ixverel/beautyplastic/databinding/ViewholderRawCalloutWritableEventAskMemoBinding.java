/*
 * Wraps the writable memo call-out layout: a FrameLayout root with a Barrier and three text views
 * for title, period and count. inflate builds the tree and hands its root to bind. bind looks up
 * the four children in a fixed order and builds the holder, or throws naming the first id it
 * cannot find. The Barrier is required like the text views, so a layout without it fails to bind
 * even though a Barrier draws nothing itself.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderRawCalloutWritableEventAskMemoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Barrier barrierWritableEventAskMemoCount;

  @NonNull
  public final AppCompatTextView periodWritableEventAskMemo;

  @NonNull
  public final AppCompatTextView titleWritableEventAskMemo;

  @NonNull
  public final AppCompatTextView writableEventAskMemoCount;

  private ViewholderRawCalloutWritableEventAskMemoBinding(@NonNull FrameLayout rootView,
      @NonNull Barrier barrierWritableEventAskMemoCount,
      @NonNull AppCompatTextView periodWritableEventAskMemo,
      @NonNull AppCompatTextView titleWritableEventAskMemo,
      @NonNull AppCompatTextView writableEventAskMemoCount) {
    this.rootView = rootView;
    this.barrierWritableEventAskMemoCount = barrierWritableEventAskMemoCount;
    this.periodWritableEventAskMemo = periodWritableEventAskMemo;
    this.titleWritableEventAskMemo = titleWritableEventAskMemo;
    this.writableEventAskMemoCount = writableEventAskMemoCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRawCalloutWritableEventAskMemoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a tree with no parent; getRoot must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderRawCalloutWritableEventAskMemoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is a separate step and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_raw_callout_writable_event_ask_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRawCalloutWritableEventAskMemoBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required child that is not found.
    int id;
    missingId: {
      id = R.id.barrier_writable_event_ask_memo_count;
      // The barrier is checked first, so its absence is the one reported even when text views are
      // missing too.
      Barrier barrierWritableEventAskMemoCount = ViewBindings.findChildViewById(rootView, id);
      if (barrierWritableEventAskMemoCount == null) {
        break missingId;
      }

      id = R.id.period_writable_event_ask_memo;
      AppCompatTextView periodWritableEventAskMemo = ViewBindings.findChildViewById(rootView, id);
      if (periodWritableEventAskMemo == null) {
        break missingId;
      }

      id = R.id.title_writable_event_ask_memo;
      AppCompatTextView titleWritableEventAskMemo = ViewBindings.findChildViewById(rootView, id);
      if (titleWritableEventAskMemo == null) {
        break missingId;
      }

      id = R.id.writable_event_ask_memo_count;
      AppCompatTextView writableEventAskMemoCount = ViewBindings.findChildViewById(rootView, id);
      if (writableEventAskMemoCount == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a FrameLayout throws
      // ClassCastException.
      return new ViewholderRawCalloutWritableEventAskMemoBinding((FrameLayout) rootView,
          barrierWritableEventAskMemoCount, periodWritableEventAskMemo, titleWritableEventAskMemo,
          writableEventAskMemoCount);
    }
    // id holds whichever lookup failed last. For example, a layout missing only
    // writable_event_ask_memo_count reaches here after the three earlier checks pass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
