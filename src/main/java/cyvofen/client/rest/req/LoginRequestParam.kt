/*
 * Carries login credentials and device details; all six fields are required, non-null strings.
 */
package cyvofen.client.rest.req

data class LoginRequestParam(
        val userAccount: String,
        val password: String,
        val appVersion: String,
        val deviceType: String,
        val deviceID: String,
        val osVersion: String
)
