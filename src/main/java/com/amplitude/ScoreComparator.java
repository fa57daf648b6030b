package com.amplitude;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ScoreComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        // The arguments are read swapped, which reverses the order compareValues gives on
        // timestamp.
        KeyedCounter k1 = (KeyedCounter)second;
        KeyedCounter k2 = (KeyedCounter)first;
        return ComparisonsKt.compareValues(k1.timestamp, k2.timestamp);
    }
}
