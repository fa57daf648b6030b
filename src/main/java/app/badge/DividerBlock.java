/*
 * Draws dividers by resolving defaults from a Type enum and passing the results to DividerUnit
 * functions. Both composables follow the same restartable flow. They build change flags from i and
 * the default mask i2, decide whether to skip, resolve defaults inside a defaults group, draw, and
 * then register a restart lambda that re-enters with the resolved values. Thickness, spacing,
 * color and either length or dot size default to values read from the chosen type. The horizontal
 * variant always draws one line unit, while the vertical variant chooses between a line and a dot
 * unit by its type.
 */
package app.badge;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.pritalix.bds.block.variable.DividerHorizontal;
import com.pritalix.bds.block.variable.DividerVertical;
import com.pritalix.com.core.ui.component.unit.DividerUnitKt;

import androidx.compose.ui.unit.Dp;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Unit;

public abstract class DividerBlock {
    public static final void DividerHorizontalComponent(DividerHorizontal.Type type, float f, float f2, Dp length, long j, Modifier modifier, Composer composer, final int i, final int i2) {
        int i3;
        DividerHorizontal.Type type2;
        float fValue;
        float f2Value;
        Dp lengthValue;
        long jValue;
        Modifier modifierValue;
        Composer restartComposer = composer.startRestartGroup(2042309990);
        int i4 = i2 & 1;
        if (i4 != 0) {
            i3 = i | 6;
        } else {
            i3 = i;
            if ((i & 6) == 0) {
                // Enums are compared by ordinal, with null mapped to -1. A changed type sets 4 in
                // bits 1 and 2, and an unchanged type sets 2.
                i3 |= restartComposer.changed(type == null ? -1 : type.ordinal()) ? 4 : 2;
            }
        }
        if ((i & 48) == 0) {
            // An omitted f counts as unchanged, because its value will come from the type rather
            // than from the caller.
            i3 |= (i2 & 2) == 0 && restartComposer.changed(f) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i3 |= (i2 & 4) == 0 && restartComposer.changed(f2) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i3 |= (i2 & 8) == 0 ? restartComposer.changed(length) ? 2048 : 1024 : 1024;
        }
        if ((i & 24576) == 0) {
            i3 |= (i2 & 16) == 0 && restartComposer.changed(j) ? 16384 : 8192;
        }
        int i5 = i2 & 32;
        if (i5 != 0) {
            i3 |= 196608;
        } else if ((196608 & i) == 0) {
            i3 |= restartComposer.changed(modifier) ? 131072 : 65536;
        }
        // 74898 is the sum of the "same" bit of all six slots (2+16+128+1024+8192+65536), and
        // 74899 also tests the force bit. The body is skipped only when nothing changed, no
        // restart was forced and the composer allows skipping.
        if (((74899 & i3) != 74898 || !restartComposer.getSkipping())) {
            restartComposer.startDefaults();
            // Resolve defaults unless the defaults group can be skipped
            if ((i & 1) == 0 || restartComposer.getDefaultsInvalid()) {
                if (i4 != 0) {
                    type2 = DividerHorizontal.Type.DEFAULT;
                } else {
                    type2 = type;
                }
                if ((i2 & 2) != 0) {
                    // Every derived default reads from the resolved type, so an omitted type
                    // yields DEFAULT's thickness, spacing, length and color.
                    fValue = type2.getThickness();
                    // -113 is the complement of 112 and clears all of f's slot (bits 4 to 6),
                    // since a value computed here has no known change state to pass on.
                    i3 &= -113;
                } else {
                    fValue = f;
                }
                if ((i2 & 4) != 0) {
                    f2Value = type2.getSpacing();
                    i3 &= -897;
                } else {
                    f2Value = f2;
                }
                if ((i2 & 8) != 0) {
                    lengthValue = type2.getLength();
                    i3 &= -7169;
                } else {
                    lengthValue = length;
                }
                if ((i2 & 16) != 0) {
                    // The color getter is itself composable and receives only the type's slot (i3
                    // & 14) as its flags.
                    jValue = type2.getColor(restartComposer, i3 & 14);
                    i3 &= -57345;
                } else {
                    jValue = j;
                }
                if (i5 != 0) {
                    modifierValue = Modifier.b;
                } else {
                    modifierValue = modifier;
                }
            } else {
                restartComposer.skipToGroupEnd();
                // The same slots are cleared on this path as on the resolving path, so the callee
                // gets consistent flags either way.
                if ((i2 & 2) != 0) {
                    i3 &= -113;
                }
                modifierValue = modifier;
                if ((i2 & 4) != 0) {
                    i3 &= -897;
                }
                if ((i2 & 8) != 0) {
                    i3 &= -7169;
                }
                if ((i2 & 16) != 0) {
                    i3 &= -57345;
                }
                type2 = type;
                lengthValue = length;
                fValue = f;
                f2Value = f2;
                jValue = j;
            }
            restartComposer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2042309990, i3, -1, "com.pritalix.bds.component.block.DividerHorizontalComponent (DividerBlock.kt:59)");
            }
            // Shifting right by 3 drops the type slot and moves f's slot to bits 1 to 3. The mask
            // 65534 keeps the five slots for f, f2, length, color and modifier and clears the
            // force bit.
            DividerUnitKt.HorizontalDividerUnit_nOe1y34(fValue, f2Value, lengthValue, jValue, modifierValue, restartComposer, (i3 >> 3) & 65534, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
            type2 = type;
            modifierValue = modifier;
            lengthValue = length;
            fValue = f;
            f2Value = f2;
            jValue = j;
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // The locals are copied into finals so the lambda captures the resolved values rather
            // than the omitted inputs.
            final DividerHorizontal.Type type3 = type2;
            final float f3 = fValue;
            final float f4 = f2Value;
            final Dp length2 = lengthValue;
            final long j2 = jValue;
            final Modifier modifier2 = modifierValue;
            // Re-invoke this composable when its scope restarts
            scope.updateScope((obj, obj2) -> invokeDividerHorizontal(type3, f3, f4, length2, j2, modifier2, i, i2, (Composer) obj, ((Integer) obj2).intValue()));
        }
    }

    private static final Unit invokeDividerHorizontal(DividerHorizontal.Type type, float f, float f2, Dp length, long j, Modifier modifier, int i, int i2, Composer composer, int i3) {
        DividerHorizontalComponent(type, f, f2, length, j, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return Unit.INSTANCE;
    }

    /**
     * This follows the horizontal flow with seven argument slots, and it also takes its dot size
     * from the type. length may be null and only affects drawing when it is given.
     */
    public static final void DividerVerticalComponent(DividerVertical.Type type, Dp length, float f, float f2, float f3, long j, Modifier modifier, Composer composer, final int i, final int i2) {
        int i3;
        DividerVertical.Type type2;
        float fValue;
        float f2Value;
        float f3Value;
        long jValue;
        Modifier modifierValue;
        Composer restartComposer = composer.startRestartGroup(1207048584);
        int i4 = i2 & 1;
        if (i4 != 0) {
            i3 = i | 6;
        } else {
            i3 = i;
            if ((i & 6) == 0) {
                i3 |= restartComposer.changed(type == null ? -1 : type.ordinal()) ? 4 : 2;
            }
        }
        int i5 = i2 & 2;
        if (i5 != 0) {
            i3 |= 48;
        } else if ((i & 48) == 0) {
            i3 |= restartComposer.changed(length) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i3 |= (i2 & 4) == 0 && restartComposer.changed(f) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i3 |= (i2 & 8) == 0 && restartComposer.changed(f2) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            i3 |= (i2 & 16) == 0 && restartComposer.changed(f3) ? 16384 : 8192;
        }
        if ((196608 & i) == 0) {
            i3 |= (i2 & 32) == 0 && restartComposer.changed(j) ? 131072 : 65536;
        }
        int i6 = i2 & 64;
        if (i6 != 0) {
            i3 |= 1572864;
        } else if ((1572864 & i) == 0) {
            i3 |= restartComposer.changed(modifier) ? 1048576 : 524288;
        }
        // 599186 adds the modifier's 524288 to the six "same" bits already used above, so all
        // seven arguments must read unchanged for a skip.
        if (((599187 & i3) != 599186 || !restartComposer.getSkipping())) {
            restartComposer.startDefaults();
            // Resolve defaults unless the defaults group can be skipped
            if ((i & 1) == 0 || restartComposer.getDefaultsInvalid()) {
                if (i4 != 0) {
                    type2 = DividerVertical.Type.DEFAULT;
                } else {
                    type2 = type;
                }
                if (i5 != 0) {
                    // An omitted length becomes null, so neither branch below applies an explicit
                    // length.
                    length = null;
                }
                if ((i2 & 4) != 0) {
                    fValue = type2.getThickness();
                    i3 &= -897;
                } else {
                    fValue = f;
                }
                if ((i2 & 8) != 0) {
                    f2Value = type2.getSpacing();
                    i3 &= -7169;
                } else {
                    f2Value = f2;
                }
                if ((i2 & 16) != 0) {
                    f3Value = type2.getDotSize();
                    i3 &= -57345;
                } else {
                    f3Value = f3;
                }
                if ((i2 & 32) != 0) {
                    jValue = type2.getColor(restartComposer, i3 & 14);
                    i3 &= -458753;
                } else {
                    jValue = j;
                }
                if (i6 != 0) {
                    modifierValue = Modifier.b;
                } else {
                    modifierValue = modifier;
                }
            } else {
                // length is not reassigned on this path, so on a restart the value captured from
                // the earlier run carries through.
                restartComposer.skipToGroupEnd();
                if ((i2 & 4) != 0) {
                    i3 &= -897;
                }
                if ((i2 & 8) != 0) {
                    i3 &= -7169;
                }
                if ((i2 & 16) != 0) {
                    i3 &= -57345;
                }
                if ((i2 & 32) != 0) {
                    i3 &= -458753;
                }
                type2 = type;
                modifierValue = modifier;
                fValue = f;
                f2Value = f2;
                f3Value = f3;
                jValue = j;
            }
            restartComposer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1207048584, i3, -1, "com.pritalix.bds.component.block.DividerVerticalComponent (DividerBlock.kt:101)");
            }
            // Each branch sits in its own replace group with a distinct key, so switching type
            // replaces the previous branch's slots instead of reusing them.
            switch (type2) {
                case DEFAULT:
                    restartComposer.startReplaceGroup(332537457);
                    // Shifting right by 6 moves the f and f2 slots to bits 1 to 6, and shifting
                    // left by 3 moves length's slot to bits 7 to 9. The color and modifier slots
                    // land on bits 10 to 15, matching the unit's argument order.
                    DividerUnitKt.VerticalDividerUnit_nOe1y34(fValue, f2Value, length, jValue, modifierValue, restartComposer, ((i3 >> 6) & 57344) | ((i3 >> 6) & 126) | ((i3 << 3) & 896) | ((i3 >> 6) & 7168), 0);
                    restartComposer.endReplaceGroup();
                    break;
                case DOT:
                    restartComposer.startReplaceGroup(332545066);
                    boolean hasLength = length != null;
                    Modifier dotModifier = modifierValue;
                    // Only a non-null length adjusts the dot divider's modifier, and with null the
                    // incoming modifier is used as it is.
                    if (hasLength) {
                        dotModifier = SizeKt.i(modifierValue, length.getValue());
                    }
                    // Shifting right by 12 moves the dot-size and color slots down to bits 1 to 6.
                    DividerUnitKt.DotDividerUnit_8s8adOk(f3Value, jValue, dotModifier, restartComposer, (i3 >> 12) & 126, 0);
                    restartComposer.endReplaceGroup();
                    break;
                default:
                    restartComposer.startReplaceGroup(332535989);
                    restartComposer.endReplaceGroup();
                    // This branch is reached only for a type constant other than DEFAULT and DOT,
                    // and its group is closed before throwing.
                    throw new NoWhenBranchMatchedException();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
            type2 = type;
            modifierValue = modifier;
            fValue = f;
            f2Value = f2;
            f3Value = f3;
            jValue = j;
        }
        float f4 = fValue;
        float f5 = f2Value;
        float f6 = f3Value;
        final DividerVertical.Type type4 = type2;
        // length is captured after any reset to null, so a replay keeps the same resolved value.
        final Dp length2 = length;
        final float f7 = f4;
        final float f8 = f5;
        final float f9 = f6;
        final long j2 = jValue;
        final Modifier modifier3 = modifierValue;
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // Re-invoke this composable when its scope restarts
            scope.updateScope((obj, obj2) -> invokeDividerVertical(type4, length2, f7, f8, f9, j2, modifier3, i, i2, (Composer) obj, ((Integer) obj2).intValue()));
        }
    }

    private static final Unit invokeDividerVertical(DividerVertical.Type type, Dp length, float f, float f2, float f3, long j, Modifier modifier, int i, int i2, Composer composer, int i3) {
        // Setting bit 0 forces the replay to draw, and it also lets the defaults group be skipped
        // when its stored defaults are still valid.
        DividerVerticalComponent(type, length, f, f2, f3, j, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return Unit.INSTANCE;
    }
}
