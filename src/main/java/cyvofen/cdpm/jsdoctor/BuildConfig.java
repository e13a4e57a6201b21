package cyvofen.cdpm.jsdoctor;

public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "cyvofen.cdpm.jsdoctor";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "huawei";
    public final static int VERSION_CODE = 1;
    public final static String VERSION_NAME = "1.0.0";
}
