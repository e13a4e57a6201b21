/*
 * Relays items from bound observables into one observable; the emitter is captured only once
 * asObservable's result is subscribed, so items sent earlier are dropped.
 */
package cyvofen.xkchat.view

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/**
 * 基于Rx观察者模式的桥接器
 */
class RxTransmitter<T> {

    private var observableEmitter: ObservableEmitter<T>? = null

    private val observable: Observable<T>

    init {
        observable = Observable.create<T> { e -> observableEmitter = e }
    }

    fun asObservable(): Observable<T> {
        return observable
    }

    fun bind(observable: Observable<T>) {
        // A later subscription replaces the emitter, so only the newest subscriber receives items.
        observable.subscribe({ t -> if (observableEmitter != null) observableEmitter!!.onNext(t!!) })
    }


}
