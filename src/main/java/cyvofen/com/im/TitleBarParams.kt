/*
 * Pairs a title-bar color string with its title text, both immutable.
 */
package cyvofen.com.im

class TitleBarParams (val color: String,val title: String) {

}
