// Stand-in for the content view event of the Kakao ad tracker (com.kakao.ad:tracker), which no
// registry here serves.
package com.kakao.ad.common.json;

public class ViewContent extends Event {
    public String content_id;

    @Override
    public String toString() {
        return "ViewContent{tag=" + tag + ", content_id=" + content_id + "}";
    }
}
