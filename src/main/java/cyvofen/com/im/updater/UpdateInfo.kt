/*
 * Plain pair of title and description, with data-class equality and copy.
 */
package cyvofen.com.im.updater

data class UpdateInfo(val title: String,val description:String)
