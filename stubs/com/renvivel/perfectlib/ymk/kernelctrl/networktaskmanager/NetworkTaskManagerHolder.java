// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): holds the client
// for the SDK's init request to the licence server. No one runs that server for this app: the
// stand-in always refuses (401), so the SDK never gets a licence.
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.perfectlib.exceptions.AuthorizationFailedException;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;

public final class NetworkTaskManagerHolder {
    static final int REFUSED_STATUS = 401;

    private static final InitDomainHandler INIT_DOMAIN_HANDLER = new InitDomainHandler();
    private static final InitClient INIT_CLIENT = new InitClient();

    private NetworkTaskManagerHolder() {
    }

    public static InitClient get() {
        return INIT_CLIENT;
    }

    public static InitDomainHandler getInitDomainHandler() {
        return INIT_DOMAIN_HANDLER;
    }

    static AuthorizationFailedException refused() {
        return new AuthorizationFailedException(REFUSED_STATUS, "The licence server refused this app.");
    }

    /** Sends the SDK's init request. */
    public static final class InitClient {
        private InitClient() {
        }

        public ListenableFuture<InitResponse> init() {
            return Futures.immediateFailedFuture(refused());
        }
    }
}
