// Stand-in for the permission helper copied under the app's package
// (cyvofen.com.im.permission.RationaleListener): told when a permission the user refused before is
// asked again, to explain it first.
package cyvofen.com.im.permission;

public interface RationaleListener {
    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
