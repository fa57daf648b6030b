/*
 * Shows an action sheet of six prepared questions, each opening the prepayment Q&A write screen
 * through RedirectHelper. showFaqDialog adds them in list order and then appends a highlighted
 * item that opens the same screen with no question filled in.
 */
package com.ixverel.beautyplastic.helper;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import app.dialog.ActionSheetDialog;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import navigation.NavigationTarget;
import app.resources3.ColorRes;

public final class SurgeryFaqHelper {

    /**
     * Each Triple holds three strings; the second is shown as the item label, and all three are
     * forwarded to goPrepaymentQnaWrite as its fifth to seventh arguments.
     */
    private final ArrayList faqItems;

    private static final void openFaqRedirect(Context context, NavigationTarget navigationTarget, String refer, Triple faqTriple, View v) {
        // mask 8: the fourth argument takes its default value
        RedirectHelper.goPrepaymentQnaWrite$default(RedirectHelper.INSTANCE, context, navigationTarget, refer, null, (String)faqTriple.getFirst(), (String)faqTriple.getSecond(), (String)faqTriple.getThird(), 8, null);
    }

    private static final void openWriteRedirect(Context context, NavigationTarget navigationTarget, String refer, View v) {
        // mask 120: the fourth to seventh arguments take their default values
        RedirectHelper.goPrepaymentQnaWrite$default(RedirectHelper.INSTANCE, context, navigationTarget, refer, null, null, null, null, 120, null);
    }

    public SurgeryFaqHelper() {
        this.faqItems = CollectionsKt.arrayListOf(new Triple[]{new Triple("시술 관련", "결제후에 시술예약은 언제가능한가요?", "당일예약도 가능한지 궁금해요"), new Triple("시술 관련", "1회만 시술받아도 효과있나요?", "몇 회 이상 시술 받아야 효과가 있는지 궁금해요"), new Triple("시술 관련", "어떤 옵션으로 구매해야 되나요?", "어떤걸 선택해야할지 모르겠어요"), new Triple("시술 관련", "시술 후 바로 화장이 가능한가요?", "평균적으로 회복시간이 어떻게되는지 궁금해요"), new Triple("시술 관련", "권장하는 시술주기가 있나요?", "보통 얼마 주기로 시술 받나요?"), new Triple("시술 관련", "피부가 예민한데 부작용이 있을까요?", "피부가 많이 예민해서 시술받아도 될지 궁금해요")});
    }

    public final void showFaqDialog(Context context, String refer, NavigationTarget navigationTarget) {
        // A null context produces no dialog and no error.
        if (context != null) {
            ActionSheetDialog.Builder builder = new ActionSheetDialog.Builder(context);

            for (Triple faqTriple : (ArrayList<Triple>) this.faqItems) {
                // Each lambda captures its own faqTriple, so a tap redirects with that item's
                // strings; mask 56 leaves the fourth to sixth item arguments at their defaults.
                ActionSheetDialog.Builder.addIconItem$default(builder, (String)faqTriple.getSecond(), view -> openFaqRedirect(context, navigationTarget, refer, faqTriple, view), true, null, 0, false, 56, null);
            }

            // The write item is added last and show() is chained onto it, so the sheet appears
            // only once every FAQ item is in place; mask 40 defaults the fourth and sixth
            // arguments while the highlight color is passed explicitly.
            ActionSheetDialog.Builder.addIconItem$default(builder, "\uc9c1\uc811 \uc791\uc131\ud558\uae30", view -> openWriteRedirect(context, navigationTarget, refer, view), true, null, ColorRes.highlight, false, 40, null).show();
        }
    }
}
