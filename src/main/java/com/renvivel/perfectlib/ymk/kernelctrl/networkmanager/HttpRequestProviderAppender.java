/*
 * Wraps another HttpRequestProvider so that each request it builds first gets platform, product,
 * version and versiontype where missing, and then an aid parameter from the application context,
 * before being returned.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager;

import com.renvivel.common.PfCommons;
import com.renvivel.common.network.HttpRequestProvider;
import com.renvivel.common.utility.HttpRequest;
import com.renvivel.uma.AidProvider;

public final class HttpRequestProviderAppender implements HttpRequestProvider
{
    private HttpRequestProvider provider;

    public HttpRequestProviderAppender(final HttpRequestProvider provider)
    {
        this.provider = provider;
    }

    @Override
    public final HttpRequest get()
    {
        final HttpRequest request = provider.get();
        NetworkManager.appendPlatformProductVersionTypeAndOSVersionIfNotAdded(request);
        request.addPara("aid", AidProvider.getAid(PfCommons.getApplicationContext()));
        return request;
    }
}
