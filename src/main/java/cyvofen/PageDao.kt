/*
 * Room access to page_info rows: inserts replace a row on key conflict, deletes match rows by
 * primary key, and reads return RxJava Single lists.
 */
package cyvofen

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

import io.reactivex.Single

@Dao
interface PageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOne(page: PageInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(pages: List<PageInfo>)

    @Delete
    fun deletePages(pages: List<PageInfo>)

    @Query("SELECT * FROM page_info")
    fun getAllPages(): Single<List<PageInfo>>

    /**
     * There is no ORDER BY, so SQLite decides which rows fall within the limit.
     */
    @Query("SELECT * FROM page_info limit :limit")
    fun getAllPages(limit: Int): Single<List<PageInfo>>

}
