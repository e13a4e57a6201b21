/*
 * Response body holding a single phrCode string value.
 */
package cyvofen.client.rest.resp

class AddPatientAndRelationResp(val phrCode: String) {
}
