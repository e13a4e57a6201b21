/*
 * Class with no state and only a public no-argument constructor.
 */
package cyvofen.com.im.sql.database;

public class Select {

    public Select(){

    }
}
