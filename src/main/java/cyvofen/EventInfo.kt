/*
 * Room entity storing one event_info row.
 */
package cyvofen

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "event_info")
data class EventInfo(var cp: String, var key: String, var time: Long) {
    /**
     * A value of 0 counts as unset, so Room generates the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

   constructor():this("", "", 0)

}
