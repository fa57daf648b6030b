// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): makes the request
// a network task sends.
package com.renvivel.common.network;

import com.renvivel.common.utility.HttpRequest;

public interface HttpRequestProvider {
    HttpRequest get();
}
