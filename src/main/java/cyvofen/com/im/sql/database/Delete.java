/*
 * Delete builder whose id columns become a WHERE clause through Editable.
 */
package cyvofen.com.im.sql.database;

public class Delete extends Editable<Delete> {

}
