/*
 * Renders a carousel "more" button by handing a label, an onClick action and a fixed set of color
 * tokens to CarouselMoreButtonUnit, inside a restartable Compose group. Bits 0 and 1 of i2 mark
 * the label and onClick as omitted; omitted values are replaced by a built-in label and a
 * remembered no-op action. i carries a 3-bit change slot per argument, and these slots decide
 * whether the body may be skipped. On restart the scope re-enters through invokeCarouselMoreButton
 * with the resolved arguments.
 */
package app.badge;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import com.pritalix.com.core.ui.component.unit.CarouselMoreButtonUnitKt;
import com.pritalix.com.core.ui.theme.color.SemanticColorToken;

import app.resources2.ResourcePrimary;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public abstract class CarouselMoreButtonBlock {
    public static final void CarouselMoreButtonComponent(String label, Function0 onClick, Composer composer, final int i, final int i2) {
        String label2;
        int i3;
        String label3;
        Function0 onClick2;
        Composer restartComposer = composer.startRestartGroup(1398628483);
        int i5 = i2 & 1;
        if (i5 != 0) {
            i3 = i | 6;
            label2 = label;
        } else if ((i & 6) == 0) {
            label2 = label;
            // The label slot uses bits 1 and 2: 4 means the value differs from the last
            // composition and 2 means it is the same.
            i3 = i | (restartComposer.changed(label2) ? 4 : 2);
        } else {
            label2 = label;
            i3 = i;
        }
        int i6 = i2 & 2;
        if (i6 != 0) {
            label3 = label2;
            i3 |= 48;
            onClick2 = onClick;
        } else {
            label3 = label2;
            onClick2 = onClick;
            if ((i & 48) == 0) {
                i3 |= restartComposer.changedInstance(onClick2) ? 32 : 16;
            }
        }
        // Mask 19 tests the force bit 0 plus the "same" bit of both slots, and 18 means both
        // arguments are unchanged and no restart was forced. Only then, and only while the
        // composer is skipping, is the body skipped.
        if (((i3 & 19) != 18 || !restartComposer.getSkipping())) {
            if (i5 != 0) {
                label3 = "\ub354\ubcf4\uae30";
            }
            if (i6 != 0) {
                // Default click handler, remembered across recompositions
                Object remembered = restartComposer.rememberedValue();
                // The lambda is stored once, so its identity stays stable across passes.
                if (remembered == Composer.Companion.getEmpty()) {
                    remembered = (Function0) () -> emptyClick();
                    restartComposer.updateRememberedValue(remembered);
                }
                onClick2 = (Function0) remembered;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1398628483, i3, -1, "com.pritalix.bds.component.block.CarouselMoreButtonComponent (CarouselMoreButtonBlock.kt:27)");
            }
            Function0 action2 = onClick2;
            // The label slot passes through unchanged, and 48 marks the second argument as
            // unchanged. The onClick slot moves from bits 4 to 6 up to bits 22 to 24, the eighth
            // argument's slot. A default mask of 256 lets the ninth argument take its own default.
            CarouselMoreButtonUnitKt.CarouselMoreButtonUnit_da0YfME(label3, ResourcePrimary.INSTANCE.getPrimaryU(), SemanticColorToken.Container.Neutral.INSTANCE.getBright_0d7_KjU(), SemanticColorToken.Outline.Neutral.INSTANCE.getSoft_0d7_KjU(), SemanticColorToken.Container.Neutral.INSTANCE.getInverse_0d7_KjU(), SemanticColorToken.Content.Neutral.INSTANCE.getDefault_0d7_KjU(), SemanticColorToken.Content.Neutral.INSTANCE.getDefault_0d7_KjU(), action2, 0.0f, restartComposer, (i3 & 14) | 48 | ((i3 << 18) & 29360128), 256);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            final String str = label3;
            final Function0 action22 = onClick2;
            // Re-invoke this composable when its scope restarts
            scope.updateScope((obj, obj2) -> invokeCarouselMoreButton(str, action22, i, i2, (Composer) obj, ((Integer) obj2).intValue()));
        }
    }

    private static final Unit invokeCarouselMoreButton(String str, Function0 action2, int i, int i2, Composer composer, int i3) {
        // ORing in 1 sets the force bit, so the replayed call draws even when every slot reads
        // unchanged.
        CarouselMoreButtonComponent(str, action2, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return Unit.INSTANCE;
    }

    private static final Unit emptyClick() {
        return Unit.INSTANCE;
    }
}
