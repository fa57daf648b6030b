// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): asks the vendor's server which
// skin care features exist. That server sits behind the licence check, which the stand-in licence
// server always refuses, so the query fails the same way.
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.skincare3;

import com.renvivel.common.network.RequestTask;
import com.renvivel.perfectlib.exceptions.AuthorizationFailedException;

import io.reactivex.Single;

public final class FeatureQueryTask {
    private FeatureQueryTask() {
    }

    public static Single<RequestTask.Response> query() {
        return Single.error(new AuthorizationFailedException(401, "The licence server refused this app."));
    }
}
