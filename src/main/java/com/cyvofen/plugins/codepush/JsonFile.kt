/*
 * Reads and writes a package description stored as JSON at this path under codepush/. readPackage
 * parses the file with Gson into a Package, keeps it in packageInfo and emits it. dump reads
 * first, then moves the existing file aside as oldPackage.json and writes a new document. Only
 * localPath and packageHash in that document come from the caller; the other fields are fixed
 * text.
 */
package com.cyvofen.plugins.codepush

import android.content.Context

import com.google.gson.Gson

import io.reactivex.Observable

import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException

class JsonFile(context: Context, src: String) : CodePushFile(context, src) {
    /**
     * Points at the same relative path as parentDir, not at a child of it.
     */
    constructor(context: Context, parentDir: CodePushFile) : this(context, parentDir.file)

    /**
     * Emits the package read before the write, not the new one. An IOException while writing is
     * printed, and the old package is still emitted. A localPath of "abc" is stored as "/abc/".
     */
    fun dump(localPath: String?, packageHash: String?): Observable<Package> =
        readPackage()
            .doOnNext {
                try {
                    // keep the previous package description as oldPackage.json before overwriting it
                    val file = java.io.File(absolutePath)
                    if (file.exists()) {
                        file.renameTo(java.io.File(parentFile, "oldPackage.json"))
                    }
                    val fos = FileOutputStream(absolutePath)
                    val bytes = ("{\"nativeBuildTime\":null,\"localPath\":\"/$localPath/\",\"appVersion\":\"3.3.1\",\"deploymentKey\":\"YOUR_DEPLOYMENT_KEY\",\"description\":\"\",\"isMandatory\":false,\"label\":\"v4\",\"packageHash\":\"$packageHash\",\"isFirstRun\":false,\"failedInstall\":false}").toByteArray()
                    fos.use { it.write(bytes, 0, bytes.size) }
                } catch (e: IOException) {
                    print(e)
                }
            }

    fun readPackage(): Observable<Package> =
        Observable.create { emitter ->
            try {
                val startTime = System.currentTimeMillis()
                packageInfo = FileReader(java.io.File(absolutePath)).use { Gson().fromJson<Package>(it, Package::class.java) }
                println("CodePush---Read Package time: " + (System.currentTimeMillis() - startTime))
                emitter.onNext(packageInfo!!)
            } catch (e: IOException) {
                println("CodePush---- CurrentPackage Not Found")
                emitter.onNext(Package())
            }
        }

    var packageInfo: Package? = null

    class Package {
        var nativeBuildTime: String? = null
        var localPath: String? = null
        var appVersion: String? = null
        var deploymentKey: String? = null
        var description: String? = null
        var isMandatory: Boolean = false
        var label: String? = null
        var packageHash: String? = null
        var isFirstRun: Boolean = false
        var failedInstall: Boolean = false
    }
}
