/*
 * Binds a ConstraintLayout whose only required child is a RankingCellView found by
 * ranking_cell_id. bind either returns a binding holding both views or throws.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixverel.beautyplastic.view.custom.RankingCellView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RankingCellBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RankingCellView rankingCell;

    private RankingCellBinding(ConstraintLayout rootView, RankingCellView rankingCell) {
        this.rootView = rootView;
        this.rankingCell = rankingCell;
    }

    @Override

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RankingCellBinding bind(View rootView) {
        int id;
        id = R.id.ranking_cell_id;
        RankingCellView rankingCell = (RankingCellView) ViewBindings.findChildViewById(rootView, id);
        // With only one required view, the check fails early instead of nesting. The message turns
        // ranking_cell_id into its resource name.
        if (rankingCell == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast only after the child is found, so a wrong root type fails with
        // ClassCastException here.
        return new RankingCellBinding((ConstraintLayout) rootView, rankingCell);
    }
}
