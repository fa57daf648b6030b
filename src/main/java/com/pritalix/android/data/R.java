package com.pritalix.android.data;

public final class R {
    private R() {}
}
