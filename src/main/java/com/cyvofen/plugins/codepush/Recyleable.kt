/*
 * One-method contract; File implements recycle by deleting its tree.
 */
package com.cyvofen.plugins.codepush

interface Recyleable {
    fun recycle()
}
