/*
 * Wraps a single required version string as a refresh request parameter.
 */
package cyvofen.client.rest.req

data class RefreshRequestParam(
        val version: String)
