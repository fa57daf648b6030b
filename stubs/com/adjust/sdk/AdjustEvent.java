// Stand-in for an event of the Adjust SDK (com.adjust.sdk:adjust-android), which no registry here
// serves. It holds the event token, the revenue and the partner parameters the app sets.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    private final String eventToken;
    private final Map<String, String> partnerParameters = new LinkedHashMap<>();
    private Double revenue;
    private String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void addPartnerParameter(String key, String value) {
        partnerParameters.put(key, value);
    }

    @Override
    public String toString() {
        return "AdjustEvent{token=" + eventToken
                + (revenue != null ? ", revenue=" + revenue + " " + currency : "")
                + ", partner=" + partnerParameters + "}";
    }
}
