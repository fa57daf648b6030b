/*
 * Provides four fixed rating lists keyed "1" to "6": two pair each key with a display label, and
 * two pair it with a drawable resource id, each in a main and an alternate variant. All are built
 * once in the static initializer. Labels are read through Global.Companion.requireAppContext(), so
 * the first access to the class needs that context, and the labels keep the strings resolved at
 * that moment.
 */
package com.ixverel.beautyplastic.view.custom;

import com.ixverel.beautyplastic.Global;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import kotlin.TuplesKt;

import app.resources3.DrawableRes;
import app.resources3.ResourceIds2;

public abstract class ChoiceLists {

    private static final List<Pair<String, String>> ratingLabels;

    private static final List<Pair<String, Integer>> ratingValues;

    private static final List<Pair<String, String>> alternateRatingLabels;

    private static final List<Pair<String, Integer>> alternateRatingValues;

    static {
        Global.Companion companion = Global.Companion;
        ratingLabels = CollectionsKt.listOf(new Pair[]{TuplesKt.to("1", companion.requireAppContext().getString(ResourceIds2.ratingLabel1)), TuplesKt.to("2", companion.requireAppContext().getString(ResourceIds2.ratingLabel2)), TuplesKt.to("3", companion.requireAppContext().getString(ResourceIds2.ratingLabel3)), TuplesKt.to("4", companion.requireAppContext().getString(ResourceIds2.ratingLabel4)), TuplesKt.to("5", companion.requireAppContext().getString(ResourceIds2.ratingLabel5)), TuplesKt.to("6", companion.requireAppContext().getString(ResourceIds2.ratingLabel6))});
        // Key "6" has no icon in either value list; 0 is not a valid Android resource id, so it
        // can be read as no drawable.
        Integer noIcon = 0;
        ratingValues = CollectionsKt.listOf(new Pair[]{TuplesKt.to("1", DrawableRes.ratingIcon1), TuplesKt.to("2", DrawableRes.ratingIcon2), TuplesKt.to("3", DrawableRes.ratingIcon3), TuplesKt.to("4", DrawableRes.ratingIcon4), TuplesKt.to("5", DrawableRes.ratingIcon5), TuplesKt.to("6", noIcon)});
        // The alternate lists differ from the main ones only at keys "1" and "3"; keys "2", "4",
        // "5" and "6" reuse the same string and drawable resources.
        alternateRatingLabels = CollectionsKt.listOf(new Pair[]{TuplesKt.to("1", companion.requireAppContext().getString(ResourceIds2.alternateRatingLabel1)), TuplesKt.to("2", companion.requireAppContext().getString(ResourceIds2.ratingLabel2)), TuplesKt.to("3", companion.requireAppContext().getString(ResourceIds2.alternateRatingLabel3)), TuplesKt.to("4", companion.requireAppContext().getString(ResourceIds2.ratingLabel4)), TuplesKt.to("5", companion.requireAppContext().getString(ResourceIds2.ratingLabel5)), TuplesKt.to("6", companion.requireAppContext().getString(ResourceIds2.ratingLabel6))});
        alternateRatingValues = CollectionsKt.listOf(new Pair[]{TuplesKt.to("1", DrawableRes.alternateRatingIcon1), TuplesKt.to("2", DrawableRes.ratingIcon2), TuplesKt.to("3", DrawableRes.alternateRatingIcon3), TuplesKt.to("4", DrawableRes.ratingIcon4), TuplesKt.to("5", DrawableRes.ratingIcon5), TuplesKt.to("6", noIcon)});
    }

    /**
     * Label and value lists share key order, so the pairs at the same index in each describe the
     * same rating.
     */
    public static final List<Pair<String, Integer>> getAlternateRatingValues() {
        return alternateRatingValues;
    }

    public static final List<Pair<String, String>> getAlternateRatingLabels() {
        return alternateRatingLabels;
    }

    public static final List<Pair<String, Integer>> getRatingValues() {
        return ratingValues;
    }

    public static final List<Pair<String, String>> getRatingLabels() {
        return ratingLabels;
    }
}
