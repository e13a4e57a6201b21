/*
 * Holds a single flag telling whether a service binding relation exists.
 */
package cyvofen.client.rest.dto

class BindServiceBean(val isBindServiceRelation: Boolean)
