/*
 * Keeps the given RoomDatabase but defines no queries or other operations.
 */
package cyvofen;

import android.arch.persistence.room.RoomDatabase;

public class MessageDao_Impl implements MessageDao {
  private final RoomDatabase db;

  public MessageDao_Impl(RoomDatabase db) {
    this.db = db;
  }
}
