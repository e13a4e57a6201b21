// Stand-in for Hawk 1.x (com.orhanobut.hawk.HawkBuilder): chooses the encryption and the storage.
package com.orhanobut.hawk;

import android.content.Context;

public class HawkBuilder {
    public enum EncryptionMethod {
        /** AES with a key made once per install. */
        MEDIUM
    }

    private final Context context;
    private Storage storage;

    public HawkBuilder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** MEDIUM, the only method here, is also what build() uses when none is set. */
    public HawkBuilder setEncryptionMethod(EncryptionMethod method) {
        return this;
    }

    public HawkBuilder setStorage(Storage storage) {
        this.storage = storage;
        return this;
    }

    public static Storage newSqliteStorage(Context context) {
        return new SqliteStorage(context);
    }

    public void build() {
        Hawk.setUp(storage != null ? storage : newSqliteStorage(context), new Encryption(context));
    }
}
