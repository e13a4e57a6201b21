/*
 * A read-only pair of a person's code and name, both non-null strings.
 */
package cyvofen.com.im

class Params(val personCode: String, val personName: String)
