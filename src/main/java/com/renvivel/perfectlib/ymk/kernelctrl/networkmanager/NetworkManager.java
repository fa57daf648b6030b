/*
 * Holds the server domains used by the networking code and builds request URLs and common request
 * parameters from them. The Uris getters read uriDomain and aiApiDomain, which stay null until an
 * updateUriDomain call sets them; before that they give strings starting with "null". The domain
 * fields are static and volatile, so a domain written by one thread is seen by threads that build
 * URLs later. Placeholder URLs containing ${domain} or ${DOMAIN} are resolved separately, either
 * from a stored preference or from the HE server domain field.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.renvivel.common.utility.HttpRequest;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ymk.Globals;
import com.renvivel.perfectlib.ymk.ProductInfo;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.PreferenceHelper;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import com.renvivel.perfectlib.ymk.widgetpool.aboutPage.AboutInfo;
import com.google.common.base.Preconditions;

import java.net.URI;

public final class NetworkManager
{

    /**
     * Set only from an init response, and read by getHeDomainUri and getHeServerDomain.
     */
    private static volatile String heServerDomain;
    /**
     * Base for every Uris getter except the no-argument hairstyle(). Set from an init response or
     * directly through updateUriDomain(String).
     */
    private static volatile String uriDomain;
    /**
     * Only the no-argument Uris.hairstyle() reads this.
     */
    private static volatile String aiApiDomain;
    public static final String DYNAMIC_DOMAIN_LOWER_CASE = "${domain}";
    public static final String DYNAMIC_DOMAIN_UPPER_CASE = "${DOMAIN}";
    public static final int SERVER_MAX_QUERY_COUNT = 30;

    private NetworkManager() {}

    /**
     * Holder class: the JVM creates the instance once, the first time getInstance touches this
     * class.
     */
    private static final class Singleton
    {
        private static final NetworkManager instance = new NetworkManager();
    }

    public static NetworkManager getInstance()
    {
        return Singleton.instance;
    }

    static String getUriBase()
    {
        return uriDomain;
    }

    /**
     * Adds the five product parameters unconditionally, then the language under the key lang.
     */
    public static void appendHeaderInfos(final HttpRequest request)
    {
        appendPlatformProductVersionTypeAndOSVersion(request);
        SettingHelper.setupLanguage(request, "lang");
    }

    public static void appendPlatformProductVersionTypeAndOSVersion(final HttpRequest request)
    {
        request.addPara("platform", ProductInfo.Header.platform);
        request.addPara("product", ProductInfo.Header.product);
        request.addPara("version", ProductInfo.Header.version);
        request.addPara("versiontype", ProductInfo.Header.versionType);
        request.addPara("packagename", AboutInfo.getPackageName());
    }

    /**
     * Adds only those of platform, product, version and versiontype that are missing, so a value
     * the caller already set is kept. Unlike the unconditional variant, it never adds packagename.
     */
    public static void appendPlatformProductVersionTypeAndOSVersionIfNotAdded(final HttpRequest request)
    {
        if (!request.hasParam("platform"))
        {
            request.addPara("platform", ProductInfo.Header.platform);
        }
        if (!request.hasParam("product"))
        {
            request.addPara("product", ProductInfo.Header.product);
        }
        if (!request.hasParam("version"))
        {
            request.addPara("version", ProductInfo.Header.version);
        }
        if (!request.hasParam("versiontype"))
        {
            request.addPara("versiontype", ProductInfo.Header.versionType);
        }
    }

    public enum ResponseStatus
    {
        OK,
        ERROR,
        NOTFOUND,
        EXPIRED,
        EXCEEDLIMITATION,
        NOTALLOWED,
    }

    public enum TaskPriority
    {
        LOWEST_TASK_PRIORITY,
        HIGHEST_TASK_PRIORITY,
        ;
    }

    public static final class StatusErrorException extends RuntimeException
    {
    }

    /**
     * Reads the domain from the HE_SERVER_DOMAIN preference, not from the heServerDomain field. A
     * missing or empty preference fails the check and is logged. The placeholder is then replaced
     * with an empty string, so "${domain}/api" becomes "/api".
     */
    public static String getHeDomainString(String input)
    {
        String domain = null;
        try
        {
            domain = PreferenceHelper.getInstance().getString("HE_SERVER_DOMAIN", null);
            Preconditions.checkState(!TextUtils.isEmpty(domain));
            return replaceDomain(input, domain);
        }
        catch (Throwable t)
        {
            Log.e("NetworkManager", "getHeDomainString failed. domain=" + domain + ", url=" + input, t);
        }
        return replaceDomain(input, "");
    }

    /**
     * Uses the heServerDomain field. While that field is null, String.replace throws, the error is
     * logged, and an empty URI is returned instead of the resolved one.
     */
    public static URI getHeDomainUri(String input)
    {
        try
        {
            return URI.create(replaceDomain(input, getHeServerDomain()));
        }
        catch (Throwable t)
        {
            Log.e("NetworkManager", "getHeDomainUri", t);
        }
        return URI.create("");
    }

    /**
     * Replaces every occurrence of the exact all-upper and all-lower placeholders. A mixed-case
     * form such as ${Domain} is left in the string.
     */
    private static String replaceDomain(final String input, final String replaceDomain)
    {
        return input.replace(DYNAMIC_DOMAIN_UPPER_CASE, replaceDomain)
                    .replace(DYNAMIC_DOMAIN_LOWER_CASE, replaceDomain);
    }

    public static String getHeServerDomain()
    {
        return heServerDomain;
    }

    public static boolean isConnected()
    {
        final boolean isConnected;
        // The instanceof test also covers a null service, which yields false.
        final Object connectivityManager = Globals.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager instanceof ConnectivityManager)
        {
            final NetworkInfo currentNetwork = ((ConnectivityManager)connectivityManager).getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network, so that case
            // gives false.
            isConnected = currentNetwork != null && currentNetwork.isConnected();
        }
        else
        {
            isConnected = false;
        }
        return isConnected;
    }

    public static void updateUriDomain(InitResponse mInitResponse)
    {
        String prodDomain = mInitResponse.getProductionDomain();
        String testDomain = mInitResponse.getTestbedDomain();
        // The HE domain is stored as given, with no testbed choice, while the other two domains
        // are chosen below.
        heServerDomain = mInitResponse.getHeServerDomain();
        String aiProductionDomain = mInitResponse.getAiApiDomain();
        String aiTestbedDomain = mInitResponse.getAiTestApiDomain();
        Log.d("NetworkManager", "Update domain from response, production=" + prodDomain
                                + ", testbed=" + testDomain
                                + ", heServerDomain=" + heServerDomain
                                + ", aiProductionDomain=" + aiProductionDomain
                                + ", aiTestbedDomain=" + aiTestbedDomain
        );
        // The testbed preference is read on each call, so switching it takes effect only when this
        // method runs again.
        boolean isTestbed = PreferenceHelper.getInstance().isTestbed();
        uriDomain = isTestbed ? testDomain : prodDomain;
        aiApiDomain = isTestbed ? aiTestbedDomain : aiProductionDomain;
        Log.d("NetworkManager", "Update domain from response, sUriDomain=" + uriDomain + ", aiApiDomain=" + aiApiDomain);
    }

    public static String getUriDomain()
    {
        return uriDomain;
    }

    /**
     * Replaces only uriDomain; aiApiDomain and heServerDomain keep their values from the last init
     * response.
     */
    public static void updateUriDomain(final String domain)
    {
        uriDomain = domain;
    }

    /**
     * Each getter appends a fixed path to the base as it stands at call time, for example
     * <base>/service/V2/inventory. URLs built before and after a domain update therefore differ.
     */
    public static final class Uris
    {
        private Uris() {}

        public static String auth(final String productGuid)
        {
            return getUriBase() + "/service/sc/" + productGuid + "/auth";
        }

        public static String getConditionalInfo()
        {
            return getUriBase() + "/service/V2/get-conditional-info";
        }

        public static String getAppSetting()
        {
            return getUriBase() + "/service/V2/get-app-setting";
        }

        public static String getSkuGUIDsByType()
        {
            return getUriBase() + "/service/sdk/getSkuGUIDsByType";
        }

        public static String getSkuByGuids()
        {
            return getUriBase() + "/service/sdk/getSkuByGuids";
        }

        public static String getProductMaskList()
        {
            return getUriBase() + "/service/V2/getProductMaskList";
        }

        public static String getProductMaskByProductGUIDs()
        {
            return getUriBase() + "/service/V2/getProductMaskByProductGUIDs";
        }

        public static String getProductGUIDBySkuGUID()
        {
            return getUriBase() + "/service/V2/getProductGUIDBySkuGUID";
        }

        public static String getLookList()
        {
            return getUriBase() + "/service/sdk/getLookList";
        }

        public static String getShadeFinderRecommendInfo()
        {
            return getUriBase() + "/service/sdk/getShadeFinderRecommendInfo";
        }


        public static String getSkinCareProduct()
        {
            return getUriBase() + "/service/V2/getSkincareProduct";
        }

        public static String getProductMapping()
        {
            return getUriBase() + "/service/sdk/getProductMapping";
        }

        public static String getGenericTag()
        {
            return getUriBase() + "/service/channel/getGenericTag";
        }

        public static String getIdSystemData()
        {
            return getUriBase() + "/service/V3/getIDSystemData";
        }

        public static String getGenericStoreItemList()
        {
            return getUriBase() + "/service/V2/getGenericStoreItemList";
        }

        public static String getGenericStoreItemByGuid()
        {
            return getUriBase() + "/service/V2/getGenericStoreItemByGuid";
        }

        public static String getTemplateByGuid()
        {
            return getUriBase() + "/service/V2/getTemplateByGuid";
        }

        public static String getMakeupItemByGuidsV2()
        {
            return getUriBase() + "/service/V2/getMakeupItemByGuids";
        }

        public static String getMakeupItemListV3()
        {
            return getUriBase() + "/service/V3/getMakeupItemList";
        }

        public static String inventory()
        {
            return getUriBase() + "/service/V2/inventory";
        }

        /**
         * Goes straight to the AI API domain rather than the main base, and the result ends with a
         * slash.
         */
        public static String hairstyle()
        {
            return aiApiDomain + "/hair/hairstyle/api/v1/";
        }

        /**
         * Routes the hairstyle API through the proxy path on the main domain, appending the given
         * path unchanged.
         */
        public static String hairstyle(String uri)
        {
            return getUriBase() + "/service/proxy/hair/hairstyle/api/v1/" + uri;
        }
    }
}
