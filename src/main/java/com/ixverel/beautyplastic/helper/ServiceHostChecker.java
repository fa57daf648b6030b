/*
 * Decides whether a host belongs to the service by testing it against a fixed list of production
 * domains and, optionally, one development domain. Each comparison is delegated to
 * HostMatcher.matchesDomain.
 */
package com.ixverel.beautyplastic.helper;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ServiceHostChecker {

    public static final ServiceHostChecker INSTANCE = new ServiceHostChecker();

    private static final List allowedHosts;

    public static final int $stable = 8;

    static {
        allowedHosts = CollectionsKt.listOf(new String[]{"service.example", "service-kr.example"});
    }

    private ServiceHostChecker() {
    }

    public final boolean isServiceHost(String host, boolean includeDevelopment) {
        boolean anyMatch;
        Iterable iterable = (Iterable)allowedHosts;
        // An empty list skips the loop and counts as no match; otherwise the loop stops at the
        // first domain that HostMatcher accepts.
        if (iterable instanceof Collection && ((Collection)iterable).isEmpty()) {
            anyMatch = false;
        } else {
            Iterator iterator = iterable.iterator();
            do {
                if (!iterator.hasNext()) {
                    anyMatch = false;
                    break;
                }
                String domain = (String)iterator.next();
                if (HostMatcher.INSTANCE.matchesDomain(host, domain)) {
                    anyMatch = true;
                    break;
                }
            } while (true);
        }

        if (anyMatch) return true;
        // The development domain is tried only after every listed domain fails and only when
        // includeDevelopment is true, so with false the result depends on the list alone.
        return includeDevelopment && HostMatcher.INSTANCE.matchesDomain(host, "service-dev.example");
    }
}
