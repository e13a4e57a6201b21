// Stand-in for Hawk 1.x (com.orhanobut.hawk.Storage): where the (encrypted) values are kept.
package com.orhanobut.hawk;

public interface Storage {
    boolean put(String key, String value);

    String get(String key);

    boolean delete(String key);

    boolean deleteAll();
}
