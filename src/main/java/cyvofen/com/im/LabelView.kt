/*
 * Pairs an integer id with an optional MarkContent.MarkType mark; both are read-only.
 */
package cyvofen.com.im

import cyvofen.com.im.entity.MarkContent

class LabelView(val id: Int, val mark: MarkContent.MarkType?)
