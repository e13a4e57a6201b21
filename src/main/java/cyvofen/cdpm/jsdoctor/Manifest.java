/*
 * Holds three permission name strings as constants, grouped under the nested permission class.
 */
package cyvofen.cdpm.jsdoctor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "cyvofen.cdpm.jsdoctor.permission.MIPUSH_RECEIVE";
        public static final String RECEIVER = "com.cyvofen.xkpush.permission.RECEIVER";
        public static final String SENDER = "com.cyvofen.xkpush.permission.SENDER";
    }
}
