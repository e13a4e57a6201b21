/*
 * An empty MvpView class with no members, serving as MainPresenter's view type.
 */
package cyvofen.client.mvp

import com.hannesdorfmann.mosby3.mvp.MvpView

class MainView: MvpView
