package com.amplitude;

import java.util.Comparator;

import comparison.LongComparison;

public final class ScoreComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        // The arguments are read swapped, which reverses the order LongComparison gives on
        // timestamp.
        KeyedCounter k1 = (KeyedCounter)second;
        KeyedCounter k2 = (KeyedCounter)first;
        return LongComparison.compare(k1.timestamp, k2.timestamp);
    }
}
