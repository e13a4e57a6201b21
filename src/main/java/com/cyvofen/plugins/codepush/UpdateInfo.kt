/*
 * Code-push check reply: a download URL and two hashes, each paired with a signature string.
 */
package com.cyvofen.plugins.codepush

data class UpdateInfo(
        val downloadURL: String,
        val downloadURLSign: String,
        val baseHash: String,
        val baseHashSign: String,
        val contrastHash: String,
        val contrastHashSign: String
)
