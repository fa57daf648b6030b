// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the thread a future
// callback is called on. ANY calls it on whichever thread completes the future.
package com.renvivel.common.concurrent;

import java.util.concurrent.Executor;

public enum CallingThread implements Executor {
    ANY;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
