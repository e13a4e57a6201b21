// Stand-in for Hawk 1.x (com.orhanobut.hawk.Hawk): a key-value store of strings, set up with
// Hawk.init(context)...build(); values are kept encrypted in the chosen Storage.
package com.orhanobut.hawk;

import android.content.Context;

import rx.Observable;

public final class Hawk {
    private static Storage storage;
    private static Encryption encryption;

    private Hawk() {
    }

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }

    static synchronized void setUp(Storage storage, Encryption encryption) {
        Hawk.storage = storage;
        Hawk.encryption = encryption;
    }

    private static synchronized Storage storage() {
        if (storage == null) throw new IllegalStateException("Hawk.init(context)...build() has not been called");
        return storage;
    }

    public static boolean put(String key, String value) {
        if (value == null) return remove(key);
        return storage().put(key, encryption.encrypt(value));
    }

    /** Emits whether the value was stored, then completes; the write runs where it is subscribed. */
    public static Observable<Boolean> putObservable(final String key, final String value) {
        return Observable.fromCallable(() -> put(key, value));
    }

    /** The stored string, or null when the key has none. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        String stored = storage().get(key);
        return stored == null ? null : (T) encryption.decrypt(stored);
    }

    public static boolean remove(String key) {
        return storage().delete(key);
    }

    public static boolean clear() {
        return storage().deleteAll();
    }
}
