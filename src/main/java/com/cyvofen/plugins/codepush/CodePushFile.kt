/*
 * Places a File under codepush/ in the app's files directory and keeps the relative name and the
 * context.
 */
package com.cyvofen.plugins.codepush

import android.content.Context

open class CodePushFile(ctx: Context, file: String)
    : File(ctx, "codepush/" + file) {
    val file: String = file
    val ctx = ctx
    constructor(context: Context, parentDir: String, childDir: String): this(context, parentDir + "/" + childDir)
    constructor(context: Context, parentDir: File, childDir: String): this(context, parentDir.param + "/" + childDir)
}
