/*
 * Request body with the Base64-encrypted hash, app key and version.
 */
package com.cyvofen.plugins.codepush

data class RSABody(val hash: String, val appKey: String, val appVersion: String)
