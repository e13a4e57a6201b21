/*
 * Holds a list of events and a list of pages together as one value.
 */
package cyvofen

data class PageEvent(val events: List<EventInfo>, val pages: List<PageInfo>) {

}
