/*
 * Update builder: id columns form the WHERE clause, and other columns become values.
 */
package cyvofen.com.im.sql.database;

public class Update extends Editable<Update> {

}
