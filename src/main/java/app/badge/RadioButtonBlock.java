/*
 * Draws a radio button from fixed sizes on RadioButton.INSTANCE and from colors chosen by type,
 * status and color style, and passes them with a check icon to RadioButtonUnit. Arguments marked
 * omitted in i2 fall back to CHECK, INACTIVE, NEUTRAL and a remembered no-op click action. Change
 * slots in i decide whether the body can be skipped. The restart lambda replays the call with the
 * resolved values.
 */
package app.badge;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.pritalix.bds.block.variable.RadioButton;
import com.pritalix.com.core.ui.R;
import com.pritalix.com.core.ui.component.unit.RadioButtonUnitKt;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public abstract class RadioButtonBlock {
    public static final void RadioButtonComponent(RadioButton.Type type, RadioButton.Status status, RadioButton.ColorStyle colorStyle, Function0 onClick, Composer composer, final int i, final int i2) {
        int i3;
        RadioButton.Type type2;
        RadioButton.Status status2;
        RadioButton.ColorStyle colorStyle2;
        Function0 action2;
        Composer restartComposer = composer.startRestartGroup(1045807270);
        int i5 = i2 & 1;
        if (i5 != 0) {
            i3 = i | 6;
        } else {
            i3 = i;
            if ((i & 6) == 0) {
                // Enums are compared by ordinal, with null mapped to -1. A changed value sets 4 in
                // its slot and an unchanged value sets 2.
                i3 |= restartComposer.changed(type == null ? -1 : type.ordinal()) ? 4 : 2;
            }
        }
        int i6 = i2 & 2;
        if (i6 != 0) {
            i3 |= 48;
        } else if ((i & 48) == 0) {
            i3 |= restartComposer.changed(status == null ? -1 : status.ordinal()) ? 32 : 16;
        }
        int i7 = i2 & 4;
        if (i7 != 0) {
            i3 |= 384;
        } else if ((i & 384) == 0) {
            i3 |= restartComposer.changed(colorStyle == null ? -1 : colorStyle.ordinal()) ? 256 : 128;
        }
        int i8 = i2 & 8;
        if (i8 != 0) {
            i3 |= 3072;
        } else if ((i & 3072) == 0) {
            i3 |= restartComposer.changedInstance(onClick) ? 2048 : 1024;
        }
        // 1170 is 2+16+128+1024, the "same" bit of each of the four slots, and mask 1171 adds the
        // force bit. The body is skipped only when every argument is unchanged, no restart was
        // forced and the composer is skipping.
        if (((i3 & 1171) != 1170 || !restartComposer.getSkipping())) {
            RadioButton.Type type3 = i5 != 0 ? RadioButton.Type.CHECK : type;
            if (i6 != 0) {
                status = RadioButton.Status.INACTIVE;
            }
            if (i7 != 0) {
                colorStyle = RadioButton.ColorStyle.NEUTRAL;
            }
            if (i8 != 0) {
                // Default click handler, remembered across recompositions
                Object remembered = restartComposer.rememberedValue();
                // Composer.Companion.getEmpty() marks a slot not yet written, so the no-op lambda
                // is created only once. Its identity then stays stable, and changedInstance keeps
                // reporting it unchanged on later passes.
                if (remembered == Composer.Companion.getEmpty()) {
                    remembered = (Function0) () -> emptyClick();
                    restartComposer.updateRememberedValue(remembered);
                }
                onClick = (Function0) remembered;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1045807270, i3, -1, "com.pritalix.bds.component.block.RadioButtonBlock (RadioButtonBlock.kt:39)");
            }
            // Disabled buttons are not clickable
            int i9 = status != RadioButton.Status.DISABLED ? 1 : 0;
            float outerSize = RadioButton.INSTANCE.getOuterSize();
            float ringStrokeWidth = RadioButton.INSTANCE.getRingStrokeWidth();
            float ringGap = RadioButton.INSTANCE.getRingGap();
            float innerDotSize = RadioButton.INSTANCE.getInnerDotSize();
            float checkOffset = RadioButton.INSTANCE.getCheckOffset();
            float checkSize = RadioButton.INSTANCE.getCheckSize();
            RadioButton.Type type4 = type3;
            RadioButton.Status status3 = status;
            RadioButton.ColorStyle colorStyle3 = colorStyle;
            // The color getters receive the type and status slots as they are, and the fill and
            // inner-dot getters also receive the color-style slot. 384 and 3072 each mark one
            // further slot as unchanged. When status is DISABLED only Modifier.b is passed, so
            // onClick never reaches the unit.
            RadioButtonUnitKt.RadioButtonUnit_iQcg0MI(outerSize, ringStrokeWidth, ringGap, innerDotSize, checkOffset, checkSize, RadioButton.INSTANCE.getRingColor(type4, status3, restartComposer, (i3 & 14) | 384 | (i3 & 112)), RadioButton.INSTANCE.getFillColor(type4, status3, colorStyle3, restartComposer, (i3 & 14) | 3072 | (i3 & 112) | (i3 & 896)), RadioButton.INSTANCE.getInnerDotColor(type4, status3, colorStyle3, restartComposer, (i3 & 14) | 3072 | (i3 & 112) | (i3 & 896)), RadioButton.INSTANCE.getCheckColor(type4, status3, restartComposer, (i3 & 14) | 384 | (i3 & 112)), R.drawable.ic_radio_check, i9 != 0 ? ClickableKt.f(Modifier.b, false, null, null, onClick, 7, null) : Modifier.b, restartComposer, 0, 0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The resolved values, including any defaults, are kept so the restart lambda replays
            // them instead of the omitted inputs.
            type2 = type4;
            status2 = status3;
            colorStyle2 = colorStyle3;
            action2 = onClick;
        } else {
            restartComposer.skipToGroupEnd();
            type2 = type;
            status2 = status;
            colorStyle2 = colorStyle;
            action2 = onClick;
        }
        final RadioButton.Type type5 = type2;
        final RadioButton.Status status4 = status2;
        final RadioButton.ColorStyle colorStyle4 = colorStyle2;
        final Function0 action22 = action2;
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // Re-invoke this composable when its scope restarts
            scope.updateScope((obj, obj2) -> invokeRadioButton(type5, status4, colorStyle4, action22, i, i2, (Composer) obj, ((Integer) obj2).intValue()));
        }
    }

    private static final Unit invokeRadioButton(RadioButton.Type type, RadioButton.Status status, RadioButton.ColorStyle colorStyle, Function0 action2, int i, int i2, Composer composer, int i3) {
        // Setting bit 0 makes the replayed call draw instead of skipping on unchanged flags.
        RadioButtonComponent(type, status, colorStyle, action2, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return Unit.INSTANCE;
    }

    private static final Unit emptyClick() {
        return Unit.INSTANCE;
    }
}
