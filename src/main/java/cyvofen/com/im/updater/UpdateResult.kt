/*
 * Carries the version-check response and decides whether to prompt an update. It is Parcelable:
 * the description list travels inside a Bundle under the key "list", and reading must follow the
 * same field order as writeToParcel. Reading and writing use the same sequence: appVersion,
 * bundle, id, mandatoryUpgrade, messageVersion, packageSize, url.
 */
package cyvofen.com.im.updater

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class UpdateResult : Parcelable {
    val appVersion: String?
    val messageVersionExtras: ArrayList<UpdateDescription>
    val id: Int
    val mandatoryUpgrade: String?
    val messageVersion: String?
    val packageSize: Float
    val url: String?

    constructor(`in`: Parcel?) {
        appVersion = `in`?.readString() ?: ""
        // The UpdateDescription class loader is passed so the bundle can rebuild its entries.
        val bundle = `in`?.readBundle(UpdateDescription::class.java.classLoader)
        // A missing bundle or list gives an empty list, so messageVersionExtras is never null.
        val tempList = bundle?.getParcelableArrayList<UpdateDescription>("list")
        if (null != tempList){
            messageVersionExtras = tempList
        }else{
            messageVersionExtras = ArrayList()
        }
        id = `in`?.readInt() ?: 0
        // A null read becomes an empty string here, and the checks below treat an empty string
        // differently from null.
        mandatoryUpgrade = `in`?.readString() ?: ""
        messageVersion = `in`?.readString() ?: ""
        packageSize = `in`?.readFloat() ?: 0.0f
        // Unlike the other strings, url keeps null when the parcel or value is null.
        url = `in`?.readString()
    }

    constructor(appVersion: String?, messageVersionExtras: ArrayList<UpdateDescription>, id: Int, mandatoryUpgrade: String?, messageVersion: String?, packageSize: Float, url: String?) {
        this.appVersion = appVersion
        this.messageVersionExtras = messageVersionExtras
        this.id = id
        this.mandatoryUpgrade = mandatoryUpgrade
        this.messageVersion = messageVersion
        this.packageSize = packageSize
        this.url = url
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(appVersion)
        val bundle= Bundle()
        // Stored under the same key "list" that the Parcel constructor reads back.
        bundle.putParcelableArrayList("list",messageVersionExtras)
        dest?.writeBundle(bundle)
        dest?.writeInt(id)
        dest?.writeString(mandatoryUpgrade)
        dest?.writeString(messageVersion)
        dest?.writeFloat(packageSize)
        dest?.writeString(url)
    }



    override fun describeContents(): Int {
        return 0
    }

    /**
     * True when mandatoryUpgrade is non-null and not "NEWEST". For example, "YES" gives true,
     * while "NEWEST" or null gives false.
     */
    fun settingsUpdate(version: String): Boolean {
        return null != mandatoryUpgrade && mandatoryUpgrade != "NEWEST"
    }

    /**
     * Same test as settingsUpdate, but version must also differ from appVersion. For example,
     * "YES" with version "1.0" and appVersion "1.1" gives true, while equal versions give false.
     */
    fun launchUpdate(version: String): Boolean {
        if (null != mandatoryUpgrade && mandatoryUpgrade != "NEWEST" && version != appVersion){
            return true
        }else {
            return false

        }
    }

    /**
     * Only the exact string "YES" counts; null or any other value returns false.
     */
    fun isMandatoryUpdate():Boolean{
        return mandatoryUpgrade == "YES"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateResult> = object : Parcelable.Creator<UpdateResult> {
            override fun createFromParcel(source: Parcel?): UpdateResult {
                return UpdateResult(source)
            }

            override fun newArray(size: Int): Array<UpdateResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
