package cyvofen;

/**
 * 网络状态
 */
enum NetWork {

    /**
     * Package-private, so usable only inside cyvofen.
     */
    WIFI, //WIFI
    GPRS, //GPRS
    ALL,  //WIFI/GPRS
}
