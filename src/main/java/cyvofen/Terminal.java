/*
 * Holds six device and app descriptors as mutable strings, all set by the constructor and each
 * then read or replaced through its own getter and setter pair.
 */
package cyvofen;

class Terminal {

    private String _os;
    private String _os_version;
    private String _device;
    private String _network;
    private String _location;
    private String _app_version;

    /**
     * 设置设备信息类
     * @param os          系统名称
     * @param osVersion   系统版本
     * @param device      设备型号
     * @param network     网络类型
     * @param location    定位所在的地区，国/省/市
     * @param appVersion  应用版本
     */
    public Terminal(String os, String osVersion, String device, String network, String location, String appVersion){
        // Values are stored as given, with no null or format checks, so any argument may be null.
        this._os = os;
        this._os_version = osVersion;
        this._device = device;
        this._network = network;
        this._location = location;
        this._app_version = appVersion;
    }

    public String get_os() {
        return _os;
    }

    /**
     * Each setter overwrites a single field and leaves the others untouched; because instances are
     * mutable, a caller that shares one Terminal sees every later change.
     */
    public void set_os(String os) {
        this._os = os;
    }

    public String get_os_version() {
        return _os_version;
    }

    public void set_os_version(String osVersion) {
        this._os_version = osVersion;
    }

    public String get_device() {
        return _device;
    }

    public void set_device(String device) {
        this._device = device;
    }

    public String get_network() {
        return _network;
    }

    public void set_network(String network) {
        this._network = network;
    }

    public String get_location() {
        return _location;
    }

    public void set_location(String location) {
        this._location = location;
    }

    public String get_app_version() {
        return _app_version;
    }

    public void set_app_version(String appVersion) {
        this._app_version = appVersion;
    }
}
