// Stand-in for the event base of the Kakao ad tracker (com.kakao.ad:tracker), which no registry
// here serves. Every event the app sends carries a tag.
package com.kakao.ad.common.json;

public abstract class Event {
    public String tag;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{tag=" + tag + "}";
    }
}
