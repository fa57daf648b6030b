package co.ab180.airbridge.internal.runtime.hybrid

/**
 * The script assigns a new object to instanceName, replacing any existing value, and runs
 * executeBody with the call's argument bound as payload.
 */
internal object WebBridgeScriptBuilder {
    /**
     * Builds the JavaScript script that defines the airbridge bridge object on the page.
     *
     * Defines its getWebToken / getJSONSchemaVersion / execute methods.
     * The `execute` body is supplied by the caller.
     */
    fun buildScript(instanceName: String, webToken: String, executeBody: String): String =
        """
        $instanceName = {};
        $instanceName.getWebToken = function () {
            return "$webToken";
        };
        $instanceName.getJSONSchemaVersion = function () {
            return 6;
        };
        $instanceName.execute = function (payload) {
            $executeBody;
        };
    """
}
