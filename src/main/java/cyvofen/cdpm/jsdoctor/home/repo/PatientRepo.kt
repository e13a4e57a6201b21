/*
 * Combines the local cache with the remote service and writes remote results into the local
 * tables. Patient and message lists each merge a local read with a remote fetch, so subscribers
 * get up to two lists in whichever order the two Singles succeed. An error from either source
 * fails the merged stream.
 */
package cyvofen.cdpm.jsdoctor.home.repo

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import cyvofen.client.rest.dto.ConsultMessageDTO
import cyvofen.client.rest.dto.PatientDTO

class PatientRepo constructor(val localRepo: LocalRepo,
                              private val remoteRepo: RemoteRepo) {

    fun getPatientList(doctorCode: String): Observable<List<PatientDTO>> {
        return Single.merge(
                localRepo.patientList,
                remoteRepo.getPatientList(doctorCode).doAfterSuccess {
                    localRepo.insertPatientList(it)
                }
        ).toObservable()
    }

    fun getLatestMessageList(doctorCode: String): Flowable<List<ConsultMessageDTO>> =
            Single.merge(
                    localRepo.getLatestMessageList(),
                    getLatestMessageListByMaxMessageId(doctorCode)
            )

    /**
     * Fetches messages newer than the highest stored id (0 when none), stores them, then re-reads
     * the whole local table. It fills each message's portrait and sex from its owner's patient
     * row.
     */
    private fun getLatestMessageListByMaxMessageId(doctorCode: String): Single<List<ConsultMessageDTO>> {
        return localRepo.maxMessageId
            .flatMap { maxMessageId ->
                remoteRepo.getLatestMessageListByMaxMessageId(doctorCode, maxMessageId)
            }
            .flatMap { messageList ->
                localRepo.insertLatestMessageList(messageList)
                localRepo.getLatestMessageList()
            }
            .map { list ->
                for (item in list) {
                    // Fall back to a blank patient when the owner is not stored locally
                    val patient = localRepo.getPatient(item.ownerCode).onErrorResumeNext {
                        val patientDTO = PatientDTO()
                        patientDTO.id = 0
                        patientDTO.personName = ""
                        patientDTO.photoUrl = ""
                        patientDTO.personPhrCode = ""
                        patientDTO.age = "0"
                        patientDTO.relationTag = ""
                        patientDTO.remarkContent = ""
                        patientDTO.sex = "1"
                        patientDTO.createTime = ""

                        Single.just(patientDTO)
                    }.blockingGet()

                    item.portraitUrl = patient.photoUrl
                    item.sex = patient.sex
                }
                // The same list objects are returned, now carrying the copied patient data.
                list
            }
    }

    fun getPatientPortraitUrl(id: String?): Single<String> = localRepo.getPatientPortraitUrl(id)

}
