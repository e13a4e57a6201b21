/*
 * Holds read-only patient details, each field nullable and set only through the constructor.
 */
package cyvofen.cdpm.jsdoctor.home.model

class PatientVO (
        val time: String?,
        val sex: String?,
        val remarkContent: String?,
        val relationTag: String?,
        val age:String?,
        val phrCode:String?,
        val imageUrl: String?,
        val name: String?) {}
