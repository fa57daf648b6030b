package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixverel.beautyplastic.view.custom.RankingCellView;

import app.resources3.ResourceIds;
import s7.a_2;
import s7.b_2;

public final class RankingCellBinding implements a_2 {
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

    /**
     * With a single required lookup, the missing-view check is an early throw, and the message
     * always names rankingCellId. The root must be a ConstraintLayout.
     */
    public static RankingCellBinding bind(View rootView) {
        int id;
        id = ResourceIds.rankingCellId;
        RankingCellView rankingCell = (RankingCellView) b_2.a(rootView, id);
        if (rankingCell == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new RankingCellBinding((ConstraintLayout) rootView, rankingCell);
    }
}
