/*
 * Room DAO interface that declares no queries or operations.
 */
package cyvofen

import android.arch.persistence.room.Dao

@Dao
interface MessageDao {
}
