/*
 * Callback contract with one method for an edit action and one for delete.
 */
package cyvofen.com.im.widget

interface ClickListener {

    fun onEditClick()

    fun onDeleteClick()
}
