/*
 * Runs a hot update of the app's web bundle: it reads the stored package record, asks for update
 * info, then downloads and unzips the patch while copying the running bundle into a staging
 * directory. Once both finish, files listed in the patch's hotcodepush.json are deleted from the
 * staging copy and the patch is merged in. The result is rehashed, checked against the expected
 * hash, moved into a directory named by its hash, and the package record is rewritten. Top-level
 * vars carry state between steps, so codepush() must assign them before the other functions run,
 * and contrastHash is set during download and read during verification.
 */
package com.cyvofen.plugins.codepush

import android.content.Context
import android.util.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

lateinit var myPackageName: String
lateinit var currentVersion: String
var currentVersionFile: File? = null
var contrastHash: String? = null
lateinit var currentPackageJson: JsonFile
lateinit var oldPackage: Observable<JsonFile.Package>
lateinit var unzippedFile: CodePushFile
lateinit var updateFile: CodePushFile
lateinit var deployVersionsFile: CodePushFile
lateinit var tmpAssets: CodePushFile
var recyclable: Recyleable? = null

/**
 * 1.读取本地currentPackage.json，校验hash并获取更新信息
 * 2.下载更新包并解压到download/unzipped/
 * 3.复制当前运行的版本到download/assets/
 * 4.删除hotcodepush.json中列出的文件并合并www
 * 5.校验hash后移动到deploy/versions/
 * 6.生成currentPackage
 */
fun Context.codepush() {
    // Start time for the success log; integer division makes runs under one second log 0.
    val current = System.currentTimeMillis()
    tmpAssets = CodePushFile(this, "download/assets/")

    updateFile = CodePushFile(this, "download/update.zip")

    unzippedFile = CodePushFile(this, "download/unzipped/")

    deployVersionsFile = CodePushFile(this, "deploy/versions/")

    myPackageName = packageManager.getPackageInfo(packageName, 0).packageName
    currentVersion = packageManager.getPackageInfo(packageName, 0).versionName
    currentPackageJson = JsonFile(this, "currentPackage.json")
    // checkUpdate reads oldPackage, so it must be assigned before the zip below subscribes.
    oldPackage = currentPackageJson.readPackage()


    // zip emits only after both the download and the copy finish; an error in either ends the
    // whole chain. Index 0 is the unzipped patch and index 1 is the staging copy.
    Observable.zip(
        downloadPatch(),
        copyCurrentVersion(),
        BiFunction<File, File, Array<File>> { t1, t2 -> arrayOf(t1, t2) }
    ).flatMap {
        //删除hotcodepush.json中列出的文件，并合并www
        Observable.zip(
            deleteFiles(it[0].newFile(this, "update/hotcodepush.json"), it[1])
            , it[0].newFile(this, "update/").mergewww(it[1])
            , BiFunction<Boolean, File, File> { _, t2 -> t2 }
        )
    }.flatMap { file ->
        file.rehash().flatMap {
            // contrastHash was stored in downloadPatch, which has already emitted by now. A
            // mismatch goes to the error handler, so nothing is moved or recorded.
            if (it == contrastHash) {
                Observable.just(file)
            } else {
                Observable.error<File>(Exception("CodePush----Hashcode Not Match"))
            }
        }
    }.flatMap { // 移动到以hash命名的版本目录
        // The content hash becomes the version directory name, so the same content always maps to
        // the same directory.
        it.hash().flatMap { version ->
            val newFile = deployVersionsFile.newFile(this, version)
            it.move(newFile).map { newFile }
        }
    }.flatMap {
        it.hash().flatMap { hash ->
            println("CodePush----${it.param}")
            println("CodePush----$hash")
            Log.d("CodePush", "currentPackageJson.dump")
            currentPackageJson.dump(it.param, hash)
        }.doOnNext { p ->
            if (p.localPath != null) {

                // Deletes the directory at the localPath of the package that dump emits, if it has
                // one.
                File(this, p.localPath!!).deleteRecursively()


            }
        }

    }

        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            Log.e("CodePush", "热更新成功，花费时间：${(System.currentTimeMillis() - current) / 1000}秒")
            }, {
            // Logs an empty string when the error has no message.
            Log.e("CodePush", it?.message ?: "")
            }, { })
}

/*
 * 下载 download(updateFile)更新包且unzip放入download(unzipped)
 */
fun Context.downloadPatch(): Observable<File> {
    return checkUpdate().flatMap {
        // Stored as a side effect for the later hash check.
        contrastHash = it.contrastHash
        download(it.downloadURL, updateFile)
    }.flatMap {
        it.unzip(unzippedFile)
    }.subscribeOn(Schedulers.io())
}

/*
 * copy 正在运行的版本到download(assets/)
 */
fun Context.copyCurrentVersion(): Observable<File> {
    return currentPackageJson.readPackage().flatMap {
        if (it.localPath != null) {
            File(this, it.localPath!!).also { recyclable = it }.copywww(tmpAssets)
        } else {
            Assets(this, "www").also { recyclable = it }
            // Clears the staging directory first so stale files from an earlier run are not mixed
            // in.
            tmpAssets.run { if (exists()) deleteRecursively() }
            Assets(this, "www.zip").unzip(tmpAssets)
        }
    }.subscribeOn(Schedulers.io())
}

fun Context.checkUpdate(): Observable<UpdateInfo> {
    return oldPackage.flatMap { call ->
        println("CodePush---- Checkupdate start")
        checkHash(call)
    }
}


fun download(url: String, target: File): Observable<File> {
    return target.download(url)
}


fun Context.checkHash(pack: JsonFile.Package): Observable<UpdateInfo> {
    val oldhash = pack.packageHash
    val selectedKey = pack.deploymentKey
    // With no stored hash or key, the hash is read from the bundled "hash" asset. Otherwise
    // localPath must be non-null, or the !! throws.
    return if (oldhash.isNullOrEmpty() || selectedKey.isNullOrEmpty()) {
        Assets(this, "hash").readLine()
            .flatMap {
                encryptRequest(it, myPackageName, currentVersion)
            }
    } else {
        currentVersionFile = File(this, pack.localPath!!)
        encryptRequest(pack.packageHash!!, myPackageName, currentVersion)
    }
}

fun Context.deleteFiles(hotCodePushJson: File, targetDir: File): Observable<Boolean> {
    return hotCodePushJson.readHotCodePush().flatMap {
        Observable.create<Boolean> { attachedEmitter ->
            println("CodePush---- delete file start")
            val current = System.currentTimeMillis()
            // The first invalid name or failed delete stops the loop. The throw inside create
            // reaches onError, and an empty list emits true.
            var bool = true
            for (name in it.deleteFiles) {
                if (!isRelativeInside(name)) {
                    bool = false
                    break
                }
                val file = targetDir.newFile(this, name)
                println("CodePush---- deleteFiles $file ${if (file.exists()) "exist" else "not exist"}")
                // delete returns false for a missing file, so listing an absent file aborts the
                // update.
                bool = file.delete()
                if (!bool) break
            }
            println("CodePush---- delete file end and took: ${System.currentTimeMillis() - current}")
            if (!bool) throw Exception("deleteFiles Error Exit!!!")
            attachedEmitter.onNext(bool)
        }
    }
}

private fun isRelativeInside(name: String): Boolean =
    name.split('/', '\\').none { it == ".." }
