// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): gives the init response every
// network task waits for, requesting it through the handler when needed.
package com.renvivel.common.network;

import com.google.common.util.concurrent.ListenableFuture;

public interface InitProvider<T> {
    ListenableFuture<T> get(NetworkTaskManager.InitRequestHandler handler);
}
