/*
 * Adds the receiver to the given CompositeDisposable, so clearing or disposing that container also
 * disposes it.
 */
package cyvofen.client.mvp

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.disposeTo(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}
