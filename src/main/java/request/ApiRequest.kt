package request

/**
 * The parameters of a list request. RequestMapperRegistry turns each kind into query parameters.
 */
interface ApiRequest
