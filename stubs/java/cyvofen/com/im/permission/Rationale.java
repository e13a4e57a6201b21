// Stand-in for the permission helper copied under the app's package (cyvofen.com.im.permission.Rationale):
// what a rationale dialog answers: go on asking, or give up.
package cyvofen.com.im.permission;

public interface Rationale {
    /** Gives up: the activity gets the permissions as denied. */
    void cancel();

    /** Asks the system for the permissions. */
    void resume();
}
