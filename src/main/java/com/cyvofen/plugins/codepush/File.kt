/*
 * Wraps a path under the app's files directory and offers RxJava steps for a code-push update:
 * download a package to this path, unzip it into a target directory, copy or merge its www tree
 * elsewhere, and hash that tree. Hashing walks www and records one "relativePath:sha256" line per
 * non-hidden file. It sorts the lines into a JSON array and takes the SHA-256 of that text. The
 * result is kept in binaryHash, and later hash() calls reuse it. Most steps do their work only
 * when subscribed. move chains copy and hash and checks the copy before deleting the source.
 */
package com.cyvofen.plugins.codepush

import android.content.Context

import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.Observable.create
import io.reactivex.Observable.just
import io.reactivex.Observable.zip
import io.reactivex.functions.BiFunction

import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.security.DigestInputStream
import java.security.MessageDigest
import java.util.Collections
import java.util.zip.ZipInputStream

import okhttp3.ResponseBody

import okio.Buffer

import org.json.JSONArray

/**
 * Adds a trailing slash only when one is missing, so paths can be joined by plain concatenation:
 * "a" gives "a/", and "a/" stays "a/".
 */
fun String.dir() = if (!endsWith("/")) "$this/" else this

/**
 * Same helper under the JVM name dirOf, for callers that can't use the extension form.
 */
@JvmName("dirOf")
fun dir(path: String) = path.dir()

/**
 * The on-disk path is the app's filesDir plus param, so param is relative: for filesDir
 * ".../files" and param "codepush/a" the path is ".../files/codepush/a". recycle deletes the whole
 * tree.
 */
open class File(val context: Context, val param: String) : java.io.File("${dir(context.filesDir.absolutePath)}$param"), Recyleable {

    // A file inside a hashed tree that remembers its path relative to parentDir. The relative
    // path, not the absolute one, goes into each manifest line, so the same tree gives the same
    // hash wherever it lives.
    inner class InnerHashFile(val parentDir: String, val relativePath: String) : java.io.File("${dir(parentDir)}$relativePath"){
        /**
         * Builds a child entry with the same parentDir: relativePath "www" and dir "js" give
         * "www/js".
         */
        fun create(dir: String): File.InnerHashFile {
            return InnerHashFile(parentDir, "${dir(relativePath)}$dir")
        }
    }
    // Cached tree hash, set by hash, rehash and cachedRehash. Once it is set, hash returns it
    // unchanged, so later changes to the tree are not reflected until rehash runs.
    var binaryHash: String? = null

    // Both overloads join parent and child with one slash. The File overload uses the parent's
    // relative param, so the child stays under filesDir.
    constructor(context: Context, parentDir: String, childDir: String): this(context,"${dir(parentDir)}$childDir")
    constructor(context: Context, parentDir: File, childDir: String): this(context, "${dir(parentDir.param)}$childDir")

    override fun recycle() {
        deleteRecursively()
    }

    // Makes a child of this path, and the child uses the given context for filesDir.
    fun newFile(context: Context, str: String): File {
        return File(context, this, str)
    }

    // Deletes the tree of the file passed in, not this one, when subscribed. Emits whether every
    // part was deleted.
    fun delete(file: File): Observable<Boolean> {
        return create<Boolean> {
            it.onNext(file.deleteRecursively())
        }
    }

    // Fetches url through Rest.api.download, writes the body over this file's path and emits this
    // file.
    fun download(url: String) : Observable<File> {
        println("CodePush---- Download Start")
        return Rest.api.download(url).flatMap { response ->
            create<File> {
                writeStream(response, this.absolutePath)
                println("CodePush---- Download End")
                it.onNext(this)
            }
        }
    }
    // Copies this file's www folder into file's www folder and emits file. Files with the same
    // name are overwritten and other files already there are kept. No hash is taken, unlike
    // copywww.
    fun mergewww(file: File): Observable<File> {
        return create<File> {
            println("CodePush---- mergewww start")
            val startTime = System.currentTimeMillis()
            val srcWww = "${dir(absolutePath)}www/"
            copy(srcWww, "${dir(file.absolutePath)}www/")
            println("CodePush---- mergewww end and took: ${System.currentTimeMillis() - startTime}")
            it.onNext(file)
        }
    }

    // Same copy as mergewww, but only after this tree's hash has been computed or found cached, so
    // binaryHash is set before any bytes move.
    fun copywww(file: File): Observable<File> {
        return this.hash().flatMap {
            create<File> {
                println("CodePush---- copywww Start")
                val startTime = System.currentTimeMillis()
                val srcWww = "${dir(absolutePath)}www/"
                copy(srcWww, "${dir(file.absolutePath)}www/")
                println("CodePush---- copywww End and took: ${System.currentTimeMillis() - startTime}")
                it.onNext(file)
            }
        }
    }

    // Hidden files are left out of both hashes, so a copy that lacks one still passes the
    // comparison.
    fun move(file: File): Observable<Boolean> {
        // Pairs this file's hash with the hash of file taken after copywww finishes. When they
        // match, this file's tree is deleted and true is emitted. Otherwise file's tree is deleted
        // and the chain ends with an error.
        return zip(this.hash(), this.copywww(file).flatMap {file.hash()}, BiFunction<String, String, Boolean> { t1, t2 ->  t1 == t2 }).flatMap {
            if (it) {
                this@File.deleteRecursively()
                Observable.just(it)
            } else {
                this@File.delete(file).flatMap { Observable.error<Boolean>(Exception("CodePush---- move Hash Not Match")) }
            }
        }
    }

    // Shared buffer of manifest lines. hash and rehash clear it before each walk, so it holds only
    // the latest walk's lines.
    val results: ArrayList<String> = ArrayList<String>()
    // Holds one manifest line per relative path and is filled during each walk. A later walk
    // overwrites the line for a path it sees again.
    val cachedResult = HashMap<String, String>()

    // Copies this file's cached manifest lines into target's, then hashes them the way hash does,
    // without rereading any file. The list of lines is taken at call time, not at subscription.
    // The result goes into this file's binaryHash, and this file is emitted; target only receives
    // the lines.
    fun cachedRehash(target: File): Observable<File> {
        for(item in cachedResult) {
            target.cachedResult[item.key] = item.value
        }
        val hashes = cachedResult.values.toList()
        return create<File>{
            // Sorting the same way hash does means the same lines give the same digest.
            Collections.sort(hashes)
            val array = JSONArray()
            hashes.forEach {
                array.put(it)
            }
            // org.json escapes "/" as "\/". Undoing that keeps the manifest text, and so the hash,
            // in plain slash form.
            val manifest = array.toString().replace("\\/", "/")
            binaryHash = computeHash(ByteArrayInputStream(manifest.toByteArray()))
            it.onNext(this)
        }
    }

    // Unlike hash, ignores any cached value, always walks the tree again and replaces binaryHash.
    fun rehash(): Observable<String> {
        return create<String> {
            println("CodePush---- rehash start")
            val startTime = System.currentTimeMillis()
            results.clear()
            getBinaryHash(results, InnerHashFile(dir(absolutePath),"www"))
            Collections.sort(results)
            val array = JSONArray()
            results.forEach{
                array.put(it)
            }
            val manifest = array.toString().replace("\\/", "/")
            binaryHash = computeHash(ByteArrayInputStream(manifest.toByteArray()))
            println("CodePush---- rehash end and took: ${System.currentTimeMillis() - startTime}")
            it.onNext(binaryHash!!)
        }
    }

    // The cache check happens when hash() is called, not on subscription. If binaryHash is set at
    // that moment, the stored value is emitted without touching the disk.
    fun hash(): Observable<String> {
        if(binaryHash != null && binaryHash != "") {
            return just(binaryHash!!)
        }

        return create<String> {
            println("CodePush---- File.kt hash start")
            val startTime = System.currentTimeMillis()
            results.clear()
            // The walk starts at this directory's www with relativePath "www", so lines read like
            // "www/js/app.js:" followed by 64 hex digits.
            getBinaryHash(results, InnerHashFile(dir(absolutePath),"www"))
            Collections.sort(results)
            val array = JSONArray()
            results.forEach{
                array.put(it)
            }
            val manifest = array.toString().replace("\\/", "/")
            binaryHash = computeHash(ByteArrayInputStream(manifest.toByteArray()))
            println("CodePush---- File.kt hash : $binaryHash")
            println("CodePush---- File.kt hash end and took: ${System.currentTimeMillis() - startTime}")
            it.onNext(binaryHash!!)
        }
    }

    // Extracts this archive into target's directory and emits target. The Boolean that reports
    // whether any entry existed is dropped.
    fun unzip(target: File): Observable<File> {
        return create<File> {
            println("CodePush---- UnZip Start")
            this.unzipWithManualClose(dir(target.absolutePath))
            println("CodePush---- UnZip End")
            it.onNext(target)
        }
    }

    // Reads a little-endian 32-bit int.
    private fun InputStream.readInt(): Int {
        val ch1 = this.read()
        val ch2 = this.read()
        val ch3 = this.read()
        val ch4 = this.read()
        // Bytes 01 02 03 04, in that order, give 0x04030201.
        return ch1 or (ch2 shl 8) or (ch3 shl 16) or (ch4 shl 24)
    }

    // Resolves a zip entry name against the target directory, keeping it inside that directory.
    private fun entryFile(target: String, name: String): java.io.File {
        val base = java.io.File(target).canonicalFile
        val file = java.io.File("${target}${name}")
        val resolved = file.canonicalFile
        // Comparing canonical forms resolves ".." and links. The separator in the prefix test
        // stops "/t/ab" from passing as inside "/t/a". With target "/t/a/", the entry "../ab"
        // resolves to "/t/ab" and throws.
        if (resolved != base && !resolved.path.startsWith(base.path + java.io.File.separator)) {
            throw IOException("Zip entry outside target directory: $name")
        }
        // Returns the unresolved path; the check only decides whether to throw.
        return file
    }

    /**
     * Skip the optional header in front of the zip data
     * Then actually unzip it
     */
    private fun unzipSkipHeader(target: String): Boolean {
        var ret = false;
        val length = 32768;
        var initialOffset: Long;
        BufferedInputStream(FileInputStream(absolutePath)).use {
            it.mark(10)
            initialOffset = if (it.readInt().toLong() != 875721283L) {
                it.reset()
                0L;
            } else {
                it.readInt()
                (it.readInt() + it.readInt()).toLong();
            }
            it.skip(initialOffset);
            ZipInputStream(it).use {
                while (true) {
                    val ze = it.getNextEntry() ?: break
                    ret = true
                    val filePath = ze.getName()
                    if (ze.isDirectory()) {
                        entryFile(target, filePath).mkdirs()
                    } else {
                        val file = entryFile(target, filePath)
                        file.getParentFile().mkdirs()
                        if (file.exists() || file.createNewFile()) {
                            val output = FileOutputStream(file)
                            val buffer = ByteArray(length)
                            var read = it.read(buffer)
                            while (read != -1) {
                                output.write(buffer, 0, read)
                                read = it.read(buffer)
                            }
                            output.close()
                        }
                    }
                    it.closeEntry()
                }
            }
        }
        return ret
    }

    // Reads this file as a zip, which may sit behind a header, and writes every entry under
    // target. target must end with a slash because entry names are appended to it directly.
    // Returns true when at least one entry was found. The finally block closes the stream even
    // when an entry throws.
    private fun unzipWithManualClose(target: String): Boolean {
        var ret = false;
        val length = 32768;
        var initialOffset: Long;
        val stream = BufferedInputStream(FileInputStream(absolutePath))
        try {
            // The mark lets the four bytes read next be put back when no header is present.
            stream.mark(10)
            // When the first int equals the constant, a header is assumed. The next int is
            // skipped, and the following two are summed to give how many bytes to skip after the
            // 16 header bytes already read. For example, values 16 and 32 skip 48 bytes.
            initialOffset = if (stream.readInt().toLong() != 875721283L) {
                stream.reset()
                0L;
            } else {
                stream.readInt()
                (stream.readInt() + stream.readInt()).toLong();
            }
            stream.skip(initialOffset);
            // zis itself is never closed; closing stream in finally releases the file.
            val zis = ZipInputStream(stream);
            while (true) {
                val ze = zis.getNextEntry() ?: break
                ret = true
                val filePath = ze.getName()
                if (ze.isDirectory()) {
                    entryFile(target, filePath).mkdirs()
                } else {
                    val file = entryFile(target, filePath)
                    file.getParentFile().mkdirs()
                    // An existing file is overwritten, since FileOutputStream truncates it.
                    if (file.exists() || file.createNewFile()) {
                        val output = FileOutputStream(file)
                        val buffer = ByteArray(length)
                        var read = zis.read(buffer)
                        while (read != -1) {
                            output.write(buffer, 0, read)
                            read = zis.read(buffer)
                        }
                        output.close()
                    }
                }
                zis.closeEntry()
            }
        } finally {
            try {
                stream.close()
            } catch (e: IOException) {
            }
        }
        return ret
    }

    // Copies src to target recursively. Either may name a single file or a directory tree, and
    // nothing already in target is removed first.
    internal fun copy(src: String, target: String) {
        val file = java.io.File(src)
        val sourceList = file.list()
        // list() is null for a regular file, so files take the byte-copy branch. An empty
        // directory is created, and a failed copy is rethrown so the caller's chain ends with it.
        if (sourceList != null) {
            val dirFile = java.io.File(target)
            dirFile.mkdirs()
            sourceList.forEach {
                copy("${src}/${it}", "${target}/${it}");
            }
        } else {
            try {
                FileInputStream(file).use { inStream ->
                val out = java.io.File(target)
                out.parentFile.mkdirs()
                out.createNewFile()
                FileOutputStream(out).use { outStream ->
                val inChannel = inStream.channel
                val outChannel = outStream.channel
                // transferTo moves the bytes channel to channel, with no user buffer.
                inChannel.transferTo(0, inChannel.size(), outChannel)
                }
                }
            } catch (e: IOException) {
                // A source that does not exist has nothing to copy.
                if (file.exists()) throw e
            }
        }
    }

    // Streams the HTTP body into target in 4 KB chunks after creating this file's parent
    // directories. download passes this file's own path as target. Any exception reaches the
    // caller.
    internal fun writeStream(body: ResponseBody, target: String) {
        try {
            val bufferSize = 4096;
            val fileSize = body.contentLength();
            val inputStream = body.byteStream();
            parentFile.mkdirs()
            parentFile.createNewFile()
            val outputStream = FileOutputStream(target)
            val fileReader = ByteArray(bufferSize)
            var read = inputStream.read(fileReader)
            while (read != -1) {
                outputStream.write(fileReader, 0, read);
                read = inputStream.read(fileReader)
            }
            inputStream.close();
            outputStream.close();
        } catch (e: Exception) {
            throw e
        }

    }

    // Walks the tree depth-first and adds one line per regular file whose name doesn't start with
    // ".". Only files are checked for that prefix, so hidden directories are still entered. list()
    // order doesn't matter because the lines are sorted afterwards.
    private fun getBinaryHash(results: ArrayList<String>, f: InnerHashFile) {
        if (f.isDirectory) {
            val subDirs = f.list()
            subDirs.forEach{
                getBinaryHash(results, f.create(it))
            }
        } else if(!(f.name?.startsWith(".") ?: false )) {
            // newHash reads each whole file into memory before hashing it.
            FileInputStream(f).use {
                val result = "${f.relativePath}:${newHash(it)}"
                cachedResult[f.relativePath] = result
                results.add(result)
            }
        }
    }

    // Takes the SHA-256 of everything in dataStream, then closes the stream. %064x pads with
    // zeros, so a digest that starts with zero bytes still gives 64 hex digits.
    private fun computeHash(dataStream: InputStream): String {
        var stream: DigestInputStream? = null
        var digestor: MessageDigest? = null
        try {
            digestor = MessageDigest.getInstance("SHA-256")
            stream = DigestInputStream(dataStream, digestor)
            val buffer = ByteArray(8192)
            while (stream.read(buffer) != -1) {}
        } finally {
            try {
                stream?.close()
                dataStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        val digest = digestor!!.digest()
        val bigInt = BigInteger(1, digest)
        return String.format("%064x", bigInt)
    }

    // Gives the same hex form as computeHash would for the same bytes, using Okio's sha256 on a
    // Buffer that holds the whole stream.
    private fun newHash(dataStream: InputStream): String {
        val digest = Buffer().readFrom(dataStream).use{
            it.sha256()
        }
        val bigInt = BigInteger(1, digest.toByteArray())
        return String.format("%064x", bigInt)
    }

    // Emits the HotCodePush that Gson parses from this path, or an empty one when no file exists
    // there.
    fun readHotCodePush(): Observable<HotCodePush> {
        return create<HotCodePush> {
            it.onNext(if(java.io.File(this.absolutePath).exists()) {
                FileReader(java.io.File(this.absolutePath)).use { reader -> Gson().fromJson<HotCodePush>(
                        reader,
                        HotCodePush::class.java) }
            } else {
                HotCodePush()
            })
        }
    }

    class HotCodePush {
        private var deletedFiles: String? = null

        /**
         * deletedFiles holds JSON array text and is parsed once, on first access. Without it the
         * array is empty.
         */
        val deleteFiles: Array<String> by lazy {
            Gson().fromJson(deletedFiles, Array<String>::class.java) ?: emptyArray()
        }
    }
}
