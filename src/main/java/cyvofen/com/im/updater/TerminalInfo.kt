/*
 * Request body for the version check; only appVersion has no default.
 */
package cyvofen.com.im.updater

class TerminalInfo (

  val appId:String ="xk-hsp-m-consultant",
  val appVersion:String,
  val terminalType:String = "1001"

)
