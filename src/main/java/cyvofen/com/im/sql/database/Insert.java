/*
 * Insert builder that uses only Sync column handling and has no WHERE clause.
 */
package cyvofen.com.im.sql.database;

public class Insert extends Sync<Insert> {

}
