/*
 * Resolves every server endpoint the client uses from one index stored in a properties file on
 * external storage. The init block creates the folder, writes a default file if none exists, then
 * loads it. Any failure there is swallowed, which leaves properties empty so the defaults apply.
 * serverAddressIndex is read once and picks the same slot from each parallel array or when-branch.
 * Most getters then pass the result through local, so one optional override can redirect every
 * address to a single host.
 */
package cyvofen.client

import android.os.Environment
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Properties

object AppConfig {
    private val APP_FOLDER = File(Environment.getExternalStorageDirectory(), "/hygea/hygea.client/")

    //0是正式 1是测试 2是开发
    private val properties = Properties()

    init {
        if (!APP_FOLDER.exists()) {
            APP_FOLDER.mkdirs()
        }
        try {
            // The file is written only when absent, so an edited file is never overwritten; the
            // default content selects index 0.
            val serverConfigFile = APP_FOLDER.absolutePath + "/config.properties"
            if (!File(serverConfigFile).exists()) {
                FileOutputStream(serverConfigFile).use { outputStream -> outputStream.write("server=0".toByteArray()) }
            }
        } catch (ex: Exception) {
        }

        try {
            val serverConfigFile = APP_FOLDER.absolutePath + "/config.properties"
            // This runs even if the write above failed; if the file still cannot be read,
            // properties stays empty and every lookup uses its default.
            FileInputStream(serverConfigFile).use { inputStream -> properties.load(inputStream) }
        } catch (ex: Exception) {
        }
    }

    /**
     * Parsed once on first access and cached for the life of the process, so edits to the file
     * take effect only after a restart. A non-numeric value throws NumberFormatException here, and
     * a value outside 0..2 makes the array lookups below throw ArrayIndexOutOfBoundsException.
     */
    val serverAddressIndex: Int by lazy {
        Integer.parseInt(properties.getProperty("server", "0"))
    }

    /**
     * With `local=http://127.0.0.1:8080` in config.properties every server address keeps its path
     * but goes to that scheme, host and port; without it the addresses stay as they are.
     */
    @JvmStatic
    fun local(url: String): String {
        val local = properties.getProperty("local") ?: return url
        // The regex matches only the leading scheme and authority, up to the first slash after
        // them. trimEnd drops trailing slashes from the override, so a base ending in '/' followed
        // by the kept '/path' gives a single slash. A url without a scheme does not match and
        // comes back unchanged.
        return url.replaceFirst(Regex("^[a-z]+://[^/]+"), local.trimEnd('/'))
    }

    /**
     * XMPP needs a bare host rather than a URL, so only the host part of the override is used;
     * with no override, or one without a parsable host, the given host is kept.
     */
    private fun localHost(host: String): String =
            properties.getProperty("local")?.let { android.net.Uri.parse(it).host } ?: host

    /**
     * The arrays below are parallel: slot n belongs to serverAddressIndex n, and each holds three
     * entries.
     */
    private val XMPPHOSTS = arrayOf("push.vendor.example", "dlpush.vendor.example", "10.32.144.102")
    private val TOKENS = arrayOf("product", "xk", "dev")
    private val addresses = arrayOf("http://t.vendor.example", "http://dltj.vendor.example", "http://10.32.144.104:9080")
    private val aqAddresses = arrayOf("http://passport.vendor.example/aq/wap/", "http://dlpassport.vendor.example/aq/wap/", "http://10.32.144.101:9085/aq/wap/")//登陆接口

    private val address = arrayOf("http://www.partner.example", "http://t.partner.example", "http://t.partner.example")

    private val hybridAddresses = arrayOf("http://www.partner.example/ehospitalapphybrid", "http://t.partner.example/ehospitalapphybrid", "http://t2.vendor.example/apphybrid_js")
    private val appNetGateAddress = arrayOf("http://10.32.145.114:8089/", "http://10.32.145.114:8089/", "http://10.32.145.114:8089/")//通用网关
    private val healthWebAddress = arrayOf("http://10.32.144.181:9087/", "http://10.32.144.181:9087/", "http://10.32.144.181:9087/")
    private val databuryAddress = arrayOf("https://i.vendor.example/chdatabury", "http://dli.vendor.example/chdatabury", "http://t2.vendor.example/chdatabury")

    val XMPPHost: String
        get() = localHost(XMPPHOSTS[serverAddressIndex])

    /**
     * The token does not go through local, so it keeps naming the selected server even when the
     * addresses are redirected.
     */
    val serverToken: String
        get() = TOKENS[serverAddressIndex]

    fun getAddress() : String {
        return local(addresses[serverAddressIndex])
    }

    fun getHybridAddresses() : String {
        return local(hybridAddresses[serverAddressIndex])
    }

    fun getAppNetGateAddress() : String {
        return local(appNetGateAddress[serverAddressIndex])
    }

    // Location is not stored; the getter always returns an empty string
    var longitude: String?
        get() = ""
        set(value) {}

    var latitude: String?
        get() = ""
        set(value) {}

    /**
     * 小米推送地址
     */
    val miPushAddress: String
        get() = local(if (serverAddressIndex == 1) {
            "http://dlpush.vendor.example"
        } else if (serverAddressIndex == 2) {
            "http://10.32.144.102:9088"
        } else {
            "http://push.vendor.example"
        })

    /**
     * Indexes 1 and 2 each append their own path to the matching entry of address; index 0 falls
     * to the fixed default. The whole result goes through local, so the URL builders below use it
     * without calling local again.
     */
    val jiangsu: String
        get() = local(if (serverAddressIndex == 1) {
            address[serverAddressIndex] + "/ehospitaldocmain"
        } else if (serverAddressIndex == 2) {
            address[serverAddressIndex] + "/docmain_js"
        } else {
            "http://www.partner.example/ehospitaldocmain"
        })

    /**
     * Appends '/index' and doctorCode as a query parameter, inserted as given; for example,
     * doctorCode D01 gives jiangsu + '/index?doctorCode=D01'.
     */
    fun getIndexUrl(doctorCode: String): String{
        return if(serverAddressIndex == 1){
            "$jiangsu/index?doctorCode=$doctorCode"
        }else if(serverAddressIndex == 2){
            "$jiangsu/index?doctorCode=$doctorCode"
        }else{
            "$jiangsu/index?doctorCode=$doctorCode"
        }
    }

    /**
     * Same pattern as getIndexUrl with the '/wait' path.
     */
    fun getWaitUrl(doctorCode: String): String{
        return if(serverAddressIndex == 1){
            "$jiangsu/wait?doctorCode=$doctorCode"
        }else if(serverAddressIndex == 2){
            "$jiangsu/wait?doctorCode=$doctorCode"
        }else{
            "$jiangsu/wait?doctorCode=$doctorCode"
        }
    }

    /**
     * Same pattern as getIndexUrl with the '/myServceRecord' path.
     */
    fun getMyServceRecord(doctorCode: String): String{
        return if(serverAddressIndex == 1){
            "$jiangsu/myServceRecord?doctorCode=$doctorCode"
        }else if(serverAddressIndex == 2){
            "$jiangsu/myServceRecord?doctorCode=$doctorCode"
        }else{
            "$jiangsu/myServceRecord?doctorCode=$doctorCode"
        }
    }

    val dataBuryAddresses: String
        get() {
            return local(databuryAddress[serverAddressIndex])
        }

    val healthAPIAddress: String
        get() {
            // Reads hybridAddresses, so it always equals getHybridAddresses().
            return local(hybridAddresses[serverAddressIndex])
        }

    /**
     * local replaces the scheme as well, so when an override is set its scheme wins and security
     * no longer changes the result.
     */
    fun getThriftAddress(security: Boolean): String = local(thriftAddress(security))

    private fun thriftAddress(security: Boolean): String {
        // Index 2 changes the port along with the scheme; index 0 reaches the final return.
        if (serverAddressIndex == 1) {
            return if (security) "https://dltj.vendor.example" else "http://dltj.vendor.example"
        } else if (serverAddressIndex == 2) {
            return if (security) "https://10.32.144.104:9280" else "http://10.32.144.104:9080"
        }
        return if (security) "https://t.vendor.example" else "http://t.vendor.example"
    }

}
