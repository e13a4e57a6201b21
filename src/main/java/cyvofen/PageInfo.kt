/*
 * Room entity storing one page_info row, where cp and pp may be null.
 */
package cyvofen

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "page_info")
data class PageInfo(var cp: String?, var pp: String?, var time: Long) {
    /**
     * A value of 0 counts as unset, so Room generates the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    constructor() : this("", "", 0)

}
