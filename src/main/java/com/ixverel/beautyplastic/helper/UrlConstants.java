/*
 * Holds the app's fixed web and API addresses as static strings computed once when the class loads
 * and exposed through getters on INSTANCE. Relative paths are made into full URLs by
 * StringExtensionKt.buildApiUrl or buildAltUrl, and policy and a few other pages are absolute
 * literals. The review-point address is the only one rebuilt on every call.
 */
package com.ixverel.beautyplastic.helper;

import com.ixverel.beautyplastic.extension.StringExtensionKt;

public final class UrlConstants {

    public static final UrlConstants INSTANCE;

    private static final String qnaListPath;

    private static final String privacyReviewUrl;

    private static final String eventMemoReaderUrl;

    private static final String queenUrl;

    private static final String surgeryTipUrl;

    private static final String queenHistoryUrl;

    private static final String mapUrl;

    private static final String policyLeaveUrl;

    private static final String policyTermsUrl;

    private static final String policyPrivacyUrl;

    private static final String policyLocationUrl;

    private static final String policyPrivacyCollectionUrl;

    private static final String policyPrivacyTransferUrl;

    private static final String policyPrivacyPushUrl;

    private static final String noticeListUrl;

    private static final String aiSearchIntroUrl;

    private static final String prepaymentUrl;

    private static final String surveyUrl;

    private static final String kakaoLookUrlFormat;

    private static final String kakaoSearchUrlFormat;

    static {
        INSTANCE = new UrlConstants();
        // Because these calls run once in the static initializer, the fields keep the helpers'
        // output at class load and are never recomputed.
        qnaListPath = StringExtensionKt.buildApiUrl("talk/qna/list");
        privacyReviewUrl = "https://policy.example/policy-privacy-review";
        eventMemoReaderUrl = StringExtensionKt.buildAltUrl("event_ask_memo/reader/list.html");
        queenUrl = StringExtensionKt.buildAltUrl("babi_queen.html");
        surgeryTipUrl = StringExtensionKt.buildAltUrl("surgery_tip.html");
        // The address ends with an empty weekNo parameter, so appending a week number directly to
        // the returned string completes the query.
        queenHistoryUrl = StringExtensionKt.buildAltUrl("babi_queen/history_detail.html?toggle_navigation=hide&weekNo=");
        mapUrl = StringExtensionKt.buildAltUrl("map.html?toggle_navigation=hide");
        policyLeaveUrl = "https://policy.example/policy-leave";
        policyTermsUrl = "https://policy.example/policy-terms";
        policyPrivacyUrl = "https://policy.example/policy-privacy";
        policyLocationUrl = "https://policy.example/policy-location";
        policyPrivacyCollectionUrl = "https://policy.example/policy-privacy-collection-join";
        policyPrivacyTransferUrl = "https://policy.example/policy-privacy-transfer-join";
        policyPrivacyPushUrl = "https://policy.example/policy-privacy-push-join";
        noticeListUrl = StringExtensionKt.buildApiUrl("notice/list");
        aiSearchIntroUrl = StringExtensionKt.buildAltUrl("ai-search/intro.html");
        prepaymentUrl = "https://service-kr.example/prepayment";
        surveyUrl = "https://survey.example/to/SURVEY_FORM_ID";
        // Both Kakao strings are String.format patterns: the look format takes two values joined
        // by a comma and the search format one, e.g. format(getKakaoSearchUrlFormat(), "x") gives
        // ...search?q=x. format does not URL-encode, so arguments must already be encoded.
        kakaoLookUrlFormat = "http://m.map.kakao.com/scheme/look?p=%s,%s";
        kakaoSearchUrlFormat = "http://m.map.kakao.com/scheme/search?q=%s";
    }

    private UrlConstants() {
    }

    public final String getAiSearchIntroUrl() {
        return aiSearchIntroUrl;
    }

    public final String getQueenUrl() {
        return queenUrl;
    }

    public final String getQueenHistoryUrl() {
        return queenHistoryUrl;
    }

    public final String getEventMemoReaderUrl() {
        return eventMemoReaderUrl;
    }

    public final String getMapUrl() {
        return mapUrl;
    }

    public final String getKakaoLookUrlFormat() {
        return kakaoLookUrlFormat;
    }

    public final String getKakaoSearchUrlFormat() {
        return kakaoSearchUrlFormat;
    }

    public final String getNoticeListUrl() {
        return noticeListUrl;
    }

    /**
     * The getter name drops the word Privacy; it returns policyPrivacyPushUrl.
     */
    public final String getPolicyPushUrl() {
        return policyPrivacyPushUrl;
    }

    public final String getPolicyLeaveUrl() {
        return policyLeaveUrl;
    }

    public final String getPolicyLocationUrl() {
        return policyLocationUrl;
    }

    public final String getPolicyPrivacyUrl() {
        return policyPrivacyUrl;
    }

    public final String getPolicyPrivacyCollectionUrl() {
        return policyPrivacyCollectionUrl;
    }

    public final String getPolicyTermsUrl() {
        return policyTermsUrl;
    }

    public final String getPrepaymentUrl() {
        return prepaymentUrl;
    }

    /**
     * Unlike the other getters this calls buildEnvironmentUrl on every access, so its result
     * follows the helper's current output rather than a value fixed at class load.
     */
    public final String getReviewPointUrl() {
        return StringExtensionKt.buildEnvironmentUrl("review-point-onescroll/index.html");
    }

    public final String getSurveyUrl() {
        return surveyUrl;
    }
}
