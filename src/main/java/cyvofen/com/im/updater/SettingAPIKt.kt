/*
 * Reads the installed app's versionName from the package manager through the shared initialization
 * context, returning an empty string when it is null.
 */
@file:JvmName("SettingAPIKt")

package cyvofen.com.im.updater

import cyvofen.com.im.Initialization

fun getVersion():String{
   val appContext= Initialization.getInstance().context
    val pm = appContext.getPackageManager()
    val pi = pm.getPackageInfo(appContext.getPackageName(), 0)
    return pi.versionName ?:""
}
