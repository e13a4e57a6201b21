/*
 * Manages an emoji pack kept in the app's files directory. It copies and unzips a bundled default
 * zip when no emoji folder exists, unzips downloaded packs, and records each pack's version and
 * folder path in the "emoji_info" shared preferences. The stored path is where json.txt and
 * images/ are read from. getEmojiEntitiesFromJson parses json.txt into sorted entities and fills
 * the shared map that EmojiTextView reads. initEmoji must have run first, because loading needs
 * exactly one emoji folder and a stored path.
 */
package cyvofen.com.im.widget.imInputView

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

import cyvofen.com.im.Service
import cyvofen.com.im.util.FileUtil
import cyvofen.com.im.util.deleteFiles

class EmojiDataUtil{
    companion object {
        /**
         * Keys are text followed by symbol, and values are absolute image paths. Entries are never
         * removed here, so a later setMap overwrites matching keys and keeps the rest.
         */
        val map: MutableMap<String, String> by lazy { LinkedHashMap<String, String>() }
        /**
         * Returns "0" when no pack has been recorded, and that value is what initEmoji passes to
         * the download check.
         */
        fun getEmojiVersion(context: Context):String = context.getSharedPreferences("emoji_info",Context.MODE_PRIVATE).getString("version","0")
        /**
         * The stored path ends with a separator, so callers append file names directly; it is
         * empty when nothing has been recorded.
         */
        fun getEmojiFolderPath(context: Context):String = context.getSharedPreferences("emoji_info",Context.MODE_PRIVATE).getString("path","")
        // Returns the only folder whose name contains "emoji", or null if there is none or more than one
        fun getEmojiFolderName(context: Context):File?{
            var have = false
            var haveFile: File? = null
            context.filesDir.listFiles().forEach {
                if (it.isDirectory && it.name.contains("emoji")) {
                    if (have) return null
                    have = true
                    haveFile = it
                }
            }
            if (have) return haveFile
            return null
        }
        fun getEmojiEntitiesFromJson(context: Context): List<EmojiEntity>{
            val file = getEmojiFolderName(context)
            val pojoList = ArrayList<EmojiEntity>()
            if (file != null){
                // The folder found above only decides whether reading happens; the file itself
                // comes from the stored path.
                val file = File("${getEmojiFolderPath(context)}json.txt")
                val inputStreamReader = InputStreamReader(FileInputStream(file))
                val strBuilder = StringBuilder()
                inputStreamReader.forEachLine { strBuilder.append(it) }
                inputStreamReader.close()
                // The TypeToken keeps the generic element type so Gson builds EmojiEntity objects
                // rather than maps.
                pojoList.addAll(Gson().fromJson(strBuilder.toString(), object : TypeToken<List<EmojiEntity>>() {}.type))
                if (pojoList.size > 1) pojoList.sortBy { it.order }
                setMap(context,pojoList)
            }
            return pojoList
        }

        fun setMap(context: Context,items:List<EmojiEntity>){
            items.forEach {
                // For example, text "[a]" with symbol "/:a" and image "a.png" gives key "[a]/:a"
                // mapped to "<path>images/a.png".
                map.put("${it.text}${it.symbol}","${getEmojiFolderPath(context)}images/${it.image}")
            }
        }

        fun initEmoji(context: Context) {
            //添加默认的表情
            if (getEmojiFolderName(context) == null) {
                // destPath ends with a separator, so the zip name and folder name are appended
                // directly.
                val destPath = "${context.filesDir.absolutePath}${File.separator}"
                val am = context.assets
                val defaultEmoji = am.open("emoji_0.01.zip")
                val os = context.openFileOutput("emoji_0.01.zip", Context.MODE_PRIVATE)
                os.write(defaultEmoji.readBytes())
                os.close()
                defaultEmoji.close()
                // The path recorded next assumes the archive unpacks into a folder named
                // emoji_0.01.
                FileUtil.unZipFolder("${destPath}emoji_0.01.zip", destPath)
                setEmojiVersionAndFolderPath(context,"0.01","$destPath" + "emoji_0.01")
            }
            // This runs on every call, including right after installing the default, using
            // whatever version is now stored.
            Service.downloadEmojiFile(context, getEmojiVersion(context))
        }

        fun unZipEmojiFile(context: Context, zipFile: File) {
            val zipFileName = zipFile.name
            // The name must contain ".zip"; for example, "emoji_0.02.zip" gives the folder
            // "emoji_0.02".
            val folderName = zipFile.name.substring(0, zipFile.name.indexOf(".zip"))
            context.filesDir.listFiles().forEach {
                val name = it.name
                //不能删除刚下载的文件
                if (name.contains("emoji") && name != zipFileName) it.deleteFiles()
            }
            val filePath = context.filesDir.absolutePath + File.separator + zipFileName
            val destPath = context.filesDir.absolutePath + File.separator
            FileUtil.unZipFolder(filePath, destPath)
            // The version is the text after the first underscore, so "emoji_0.02" gives "0.02".
            setEmojiVersionAndFolderPath(context,folderName.substring(folderName.indexOf("_")+1),destPath + folderName)
        }
        fun setEmojiVersionAndFolderPath(context: Context,version:String,path:String) {
            val emojiSharedPreference = context.getSharedPreferences("emoji_info", Context.MODE_PRIVATE)
            emojiSharedPreference.edit()
                    .putString("version", version)
                    .putString("path", "$path${File.separator}")
                    .apply()
        }
    }

}
