// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): holds the SDK's network task
// manager. Its init step asks the licence server, which no one runs for this app: the stand-in
// server always refuses (401), so the SDK never gets a licence.
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.common.network.InitProvider;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.exceptions.AuthorizationFailedException;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;

public final class NetworkTaskManagerHolder {
    static final int REFUSED_STATUS = 401;

    private static final InitDomainHandler INIT_DOMAIN_HANDLER = new InitDomainHandler();
    private static volatile NetworkTaskManager manager;

    private NetworkTaskManagerHolder() {
    }

    public static NetworkTaskManager get() {
        NetworkTaskManager current = manager;
        if (current == null) {
            synchronized (NetworkTaskManagerHolder.class) {
                current = manager;
                if (current == null) {
                    current = new NetworkTaskManager(new InitProvider<InitResponse>() {
                        @Override
                        public ListenableFuture<InitResponse> get(NetworkTaskManager.InitRequestHandler handler) {
                            return Futures.immediateFailedFuture(refused());
                        }
                    });
                    manager = current;
                }
            }
        }
        return current;
    }

    public static InitDomainHandler getInitDomainHandler() {
        return INIT_DOMAIN_HANDLER;
    }

    static AuthorizationFailedException refused() {
        return new AuthorizationFailedException(REFUSED_STATUS, "The licence server refused this app.");
    }
}
