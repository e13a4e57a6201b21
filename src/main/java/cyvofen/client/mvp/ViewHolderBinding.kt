/*
 * Binds a nullable value to a view; onBindPortrait is optional and empty.
 */
package cyvofen.client.mvp

interface ViewHolderBinding<T> {
    fun onBindPortrait(vo: T?) {}
    fun onBind(vo: T?)
}
