/*
 * Carries a token and cid for logout; both are required strings.
 */
package cyvofen.client.rest.req

data class LogoutRequestParam(
        val token: String,
        val cid: String
)
