package com.pritalix.core.util;

public final class R {
    private R() {
    }
}
