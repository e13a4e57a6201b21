package cn.com.heaton.blelibrary.util;

public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Throws NullPointerException with message when reference is null.
     */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
