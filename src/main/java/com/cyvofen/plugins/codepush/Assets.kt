/*
 * Reads, copies, unzips and hashes files packaged in the app's assets through Android's
 * AssetManager, exposing each operation as an RxJava Observable that emits once. Listing and
 * opening go through list() and open(). hash() walks the "www" asset tree, sorts one "path:sha256"
 * line per file into a JSON array and hashes that text, caching the result in binaryHash. copy()
 * uses that value to check a copied tree by comparing it with the target's own hash().
 */
package com.cyvofen.plugins.codepush

import android.content.Context

import io.reactivex.Observable

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.math.BigInteger
import java.security.DigestInputStream
import java.security.MessageDigest
import java.util.Collections
import java.util.zip.ZipInputStream

import okio.Buffer

import org.json.JSONArray

/**
 * The results list and the binaryHash cache are fields, so every hash() run on an instance shares
 * and rewrites them.
 */
class Assets(val context: Context, val file: String) : Recyleable {
    var binaryHash: String? = null
    var results = ArrayList<String>()

    /**
     * Emits only the first line of the asset named by file, decoded as UTF-8; the stream is closed
     * before emitting.
     */
    fun readLine(): Observable<String> {
        return Observable.create { emit ->
            val line = open(file).use { BufferedReader(InputStreamReader(it, Charsets.UTF_8)).readLine() }
            emit.onNext(line)
        }
    }

    /**
     * The source hash is computed first, then the tree is copied, then the target is hashed;
     * unequal hashes throw, which ends the stream with an error instead of emitting targetPath.
     */
    fun copy(targetPath: File): Observable<File> {
        return hash().flatMap { srcHash ->
            Observable.create<File> {
                val now = System.currentTimeMillis()
                newCopy(file, targetPath.absolutePath.dir() + "www")
                println("CodePush---- copy: " + (System.currentTimeMillis() - now))
                it.onNext(targetPath)
            }.flatMap { targetPath.hash() }
                    .flatMap {
                        if (srcHash != it) {
                            throw Exception("CodePush---- copy Hash Not Match")
                        } else Observable.just(targetPath)
                    }
        }
    }

    /**
     * Reads four bytes as a little-endian int: bytes 01 02 00 00 give 0x0201, which is 513.
     */
    private fun readInt(input: InputStream): Int {
        return input.read() or (input.read() shl 8) or
                (input.read() shl 16) or (input.read() shl 24)
    }

    fun unzip(targetFile: File): Observable<File> {
        return Observable.create<File> {
            val path = targetFile.absolutePath.dir()
            open(file).use {
                // The mark lets reset() return to the first byte when the four magic bytes do not
                // match, so a plain zip is read from its start.
                it.mark(10)
                // Skip a "Cr24" header in front of the zip data, if present
                if (readInt(it) != 0x34327243) it.reset()
                else {
                    // The first int after the magic is read and dropped; the next two are added
                    // and that many bytes are skipped before the zip data.
                    readInt(it)
                    it.skip((readInt(it) + readInt(it)).toLong())
                }
                ZipInputStream(it).use { zip ->
                    val buffer = ByteArray(32 * 1024)
                    var len: Int
                    while (true) {
                        val zipEntry = zip.nextEntry ?: break
                        val name = zipEntry.name
                        if (zipEntry.isDirectory) {
                            entryFile(path, name).mkdirs()
                        } else {
                            entryFile(path, name).run {
                                parentFile.mkdirs()
                                // An existing file is opened and truncated by FileOutputStream, so
                                // entries overwrite earlier contents.
                                if(exists() || createNewFile())
                                    FileOutputStream(this).use {
                                        len = zip.read(buffer)
                                        while (len != -1) {
                                            it.write(buffer, 0, len)
                                            len = zip.read(buffer)
                                        }
                                    }
                            }
                        }
                        zip.closeEntry()
                    }
                }
            }
            it.onNext(targetFile)
        }
    }

    /**
     * Builds the entry's path by plain string concatenation with no separator added, then rejects
     * any name whose canonical path leaves the canonical base, such as one containing "../".
     */
    private fun entryFile(base: String, name: String): java.io.File {
        val root = java.io.File(base).canonicalPath
        val target = java.io.File("$base$name")
        val canonical = target.canonicalPath
        if (canonical != root && !canonical.startsWith(root + java.io.File.separator)) {
            throw IOException("Zip entry is outside of the target directory: $name")
        }
        return target
    }

    /**
     * An empty listing is treated as a single file and copied whole; otherwise the directory is
     * created and each child is handed to the private recursive copy.
     */
    fun newCopy(src: String, target: String) {
        val list = list(src)
        if (list.isEmpty()) {
            open(src).use { input ->
                java.io.File(target).run {
                    parentFile.mkdirs()
                    createNewFile()
                    FileOutputStream(this).use {
                        // okio reads the whole asset into memory before writing it out.
                        Buffer().readFrom(input).copyTo(it)
                    }
                }
            }
        } else {
            java.io.File(target).mkdirs()
            list.forEach {
                copy("$src/$it", "$target/$it")
            }
        }
    }

    private fun copy(src: String, target: String) {
        val list = list(src)
        if (list.isEmpty()) {
            // An IOException here is only printed, so that one file is skipped and the walk
            // continues.
            try {
                open(src).use { inputStream ->
                val file = java.io.File(target).apply {
                    parentFile.mkdirs()
                    createNewFile()
                }
                FileOutputStream(file).use { fileOutputStream ->
                val buffer = ByteArray(1024)
                var byteRead: Int = inputStream.read(buffer)
                while (byteRead != -1) {
                    fileOutputStream.write(buffer, 0, byteRead)
                    byteRead = inputStream.read(buffer)
                }
                }
                }
            } catch (e: IOException) {
                print(e)
            }
        } else {
            java.io.File(target).mkdirs()
            list.forEach { copy("$src/$it", "$target/$it") }
        }
    }

    fun list(str: String): Array<String> = context.assets.list(str)
    fun open(str: String): InputStream = context.assets.open(str)

    override fun recycle() {

    }

    /**
     * The cache check runs when hash() is called, not at subscription, so a hash set later is only
     * seen by later calls.
     */
    fun hash(): Observable<String> {
        if (binaryHash.orEmpty().isNotEmpty()) {
            return Observable.just(binaryHash)
        } else return Observable.create { emit ->
            println("CodePush---- Assets BinaryHash Start")
            // Clearing matters because results is a field and would otherwise keep lines from an
            // earlier run.
            results.clear()
            val s = System.currentTimeMillis()
            val time = System.currentTimeMillis()
            getBinaryHash(results, "www");
            println("CodePush---- hashTime is " + (System.currentTimeMillis() - time))
            // Sorting makes the manifest, and so the hash, independent of the order the asset
            // listing returns.
            Collections.sort(results);
            val jsonArray = JSONArray()
            for (content in results) {
                jsonArray.put(content)
            }
            // Escaped slashes written by the JSON serializer are turned back into plain "/" before
            // hashing.
            val manifestString = jsonArray.toString().replace("\\/", "/");
            val hashTime = System.currentTimeMillis();
            binaryHash = computeHash(ByteArrayInputStream(manifestString.toByteArray()))
            println("CodePush---- hashTime is " + (System.currentTimeMillis() - hashTime))
            println("CodePush---- Assets BinaryHash Finish and Took Time: " + (System.currentTimeMillis() - s))
            println("CodePush---- Assets BinaryHash Finish is: $binaryHash")
            emit.onNext(binaryHash!!)
        }
    }

    private fun getBinaryHash(results: ArrayList<String>, dir: String) {
        val list = list(dir)
        list.let { array ->
            if (array.isNotEmpty()) {
                array.forEach { childFile ->
                    getBinaryHash(results, dir.dir() + childFile)
                }
            } else {
                // The test is on the whole path string, not on the last name, so only paths that
                // themselves begin with "." are left out.
                if (dir.startsWith(".")) return
                val time = System.nanoTime();
                val contentHash = open(dir).use {
                    newHash(it)

                }
                // Each line pairs the asset path with the 64-character hex hash of its bytes.
                results.add(dir + ":" + contentHash)
                println("CodePush---- singleFile Hash: $contentHash")
                println("CodePush---- singleFile HashTime: " + (System.nanoTime() - time))
            }
        }
    }

    /**
     * Reading to the end is the only work needed: DigestInputStream feeds every byte read into the
     * digest.
     */
    private fun computeHash(dataStream: InputStream): String {
        //创建一个SHA-256的 MessageDigest
        val digest = MessageDigest.getInstance("SHA-256")
        // Create a DigestInputStream to wrap the dataStream and automatically update the messageDigest as data is read.
        // Reads 8 KB of data at a time and closes the stream when done.
        DigestInputStream(dataStream, digest).use { dataStream ->
            val buffer = ByteArray(8192)
            while (dataStream.read(buffer) != -1) {
            }
        }
        val sha256sum = digest.digest()
        // BigInteger(1, ...) reads the digest as a positive number, and %064x pads it with leading
        // zeros so the hex text is always 64 characters long.
        return String.format("%064x", BigInteger(1, sha256sum))
    }

    /**
     * Loads the whole stream into an okio Buffer and hashes it there, producing the same
     * 64-character hex form as computeHash.
     */
    private fun newHash(dataStream: InputStream): String {
        val sha256sum = dataStream.use {
            Buffer().use { buffer -> buffer.readFrom(dataStream).use { it.sha256() } }
        }
        return String.format("%064x", BigInteger(1, sha256sum.toByteArray()))
    }

}
