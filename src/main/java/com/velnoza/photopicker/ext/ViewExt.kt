/*
 * Anko builders that add a TitleView to a ViewManager; the form without a block passes an empty
 * init.
 */
package com.velnoza.photopicker.ext

import android.view.ViewManager

import com.velnoza.photopicker.layout.TitleView

import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.titleView(theme: Int = 0) = titleView(theme) {}

inline fun ViewManager.titleView(theme: Int = 0, init: TitleView.() -> Unit) = ankoView(::TitleView, theme, init)
