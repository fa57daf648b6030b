// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the RxJava error
// handler for errors no subscriber could take; they are logged instead of crashing the app.
package com.renvivel.common.rx;

import com.renvivel.common.utility.Log;

import io.reactivex.functions.Consumer;

public final class RxErrorHandler implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) {
        Log.e("RxErrorHandler", "undeliverable error", throwable);
    }
}
