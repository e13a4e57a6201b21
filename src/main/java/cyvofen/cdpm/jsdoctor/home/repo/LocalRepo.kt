/*
 * Reads and writes one doctor's patient and latest-message tables, fetching the database for the
 * doctorCode given at construction on every call. Patient reads feed two in-memory keyword
 * searches that differ only in how they treat an empty keyword. Read-flag updates select a message
 * row, change it and write it back inside one Single chain. Lookups that may find no row turn
 * Room's EmptyResultSetException into a default value, while other errors pass through.
 */
package cyvofen.cdpm.jsdoctor.home.repo

import android.arch.persistence.room.EmptyResultSetException
import io.reactivex.Single
import cyvofen.XKDataBase
import cyvofen.client.rest.dto.ConsultMessageDTO
import cyvofen.client.rest.dto.PatientDTO
import cyvofen.cdpm.jsdoctor.home.presenter.PinyinUtil

class LocalRepo(private val doctorCode: String) {

    /**
     * A new query Single is built on each access, so each subscription reads the table as it is at
     * that time.
     */
    val patientList: Single<List<PatientDTO>>
        get() = XKDataBase.getInstance(doctorCode).patientDao.selectAll()

    /**
     * A null or empty keyword returns every patient; otherwise only patients passing the filter
     * below are kept.
     */
    fun searchPatientByKeywordAndPinyinOrAllIfKeywordEmpty(keyword: String?): Single<List<PatientDTO>> {
        return patientList.map { patientList ->
            if (keyword == null || keyword.isEmpty())
                patientList
            else
                patientList.filter {
                    val nameInitialPinyinList = PinyinUtil.getPinYinList(it.personName)
                    val remarkContentInitialPinyinList = PinyinUtil.getPinYinList(it.remarkContent)
                    // A patient matches when its name or remark contains the keyword, or when any
                    // entry PinyinUtil returns for either field starts with it; null fields and
                    // null lists count as no match.
                    it.personName?.contains(keyword) == true ||
                            it.remarkContent?.contains(keyword) == true ||
                            nameInitialPinyinList?.any { it.startsWith(keyword) } == true ||
                            remarkContentInitialPinyinList?.any { it.startsWith(keyword) } == true
                }
        }
    }

    fun searchPatientByKeywordAndPinyin(keyword: String?): Single<List<PatientDTO>> {
        return patientList.map { patientList ->
            if (keyword == null || keyword.isEmpty())
                // Unlike the method above, a blank keyword yields no patients rather than all of
                // them.
                emptyList<PatientDTO>()
            else
                patientList.filter {
                    val nameInitialPinyinList = PinyinUtil.getPinYinList(it.personName)
                    val remarkContentInitialPinyinList = PinyinUtil.getPinYinList(it.remarkContent)
                    it.personName?.contains(keyword) == true ||
                            it.remarkContent?.contains(keyword) == true ||
                            nameInitialPinyinList?.any { it.startsWith(keyword) } == true ||
                            remarkContentInitialPinyinList?.any { it.startsWith(keyword) } == true
                }
        }
    }

    /**
     * Called directly rather than wrapped in a Single, so it runs on the calling thread.
     */
    fun insertPatientList(list: List<PatientDTO>) {
        XKDataBase.getInstance(doctorCode).patientDao.insert(list)
    }

    fun getLatestMessageList(): Single<List<ConsultMessageDTO>> =
        XKDataBase.getInstance(doctorCode).latestMessageDao.selectAll()

    fun insertLatestMessageList(list: List<ConsultMessageDTO>) {
        XKDataBase.getInstance(doctorCode).latestMessageDao.insert(list)
    }

    fun updateLatestMessageList(dto: ConsultMessageDTO) {
        XKDataBase.getInstance(doctorCode).latestMessageDao.updateMessage(dto)
    }

    val maxMessageId: Single<Long>
        get() = XKDataBase.getInstance(doctorCode).latestMessageDao.selectMessageByMaxId()
            .onErrorResumeNext {
                // An empty table yields 0, which PatientRepo passes to the remote fetch as the
                // starting message id; any other error still fails the Single.
                if (it is EmptyResultSetException) {
                    Single.just(0L)
                } else {
                    Single.error<Long>(it)
                }
            }

    fun getLatestMessage(providerCode: String, ownerCode: String): Single<ConsultMessageDTO> {
        return XKDataBase.getInstance(doctorCode).latestMessageDao
                .selectByOwnerCodeAndProviderCode(providerCode, ownerCode)
    }

    fun setLatestMessageReadStatus(relationCode: String?, status: Boolean): Single<Int> {
        return XKDataBase.getInstance(doctorCode).latestMessageDao
            .selectByRelationCode(relationCode ?: "").flatMap {
                // apply sets isRead to 1 or 0 on the fetched row in place, and updateMessage runs
                // synchronously inside flatMap on the thread that delivered the select result.
                Single.just(XKDataBase.getInstance(doctorCode).latestMessageDao.updateMessage(it.apply {
                    this.isRead = if (status) 1 else 0
                }))
            }
    }

    /**
     * Same read-then-write as the relation-code variant, but selects the row by provider and owner
     * codes; no fallback is applied, so a failed select fails the result.
     */
    fun setLatestMessageReadStatus(providerCode: String, ownerCode: String, status: Boolean): Single<Int> {
        return XKDataBase.getInstance(doctorCode).latestMessageDao
                .selectByOwnerCodeAndProviderCode(providerCode, ownerCode).flatMap { dto ->
                    Single.just(XKDataBase.getInstance(doctorCode).latestMessageDao.updateMessage(dto.apply {
                        this.isRead = if (status) 1 else 0
                    }))
                }
    }

    fun getPatientPortraitUrl(id: String?): Single<String> =
        XKDataBase.getInstance(doctorCode).patientDao.selectPortrait(id ?: "").onErrorResumeNext {
            // A missing patient row resolves to an empty URL instead of an error.
            if (it is EmptyResultSetException) {
                Single.just("")
            } else {
                Single.error(it)
            }
        }

    fun getPatient(patientId: String): Single<PatientDTO> {
        return XKDataBase.getInstance(doctorCode).patientDao.selectOne(patientId)
    }
}
