package com.pritalix.airbridge;

public final class R {
    private R() {}
}
