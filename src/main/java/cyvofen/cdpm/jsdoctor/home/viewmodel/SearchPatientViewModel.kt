/*
 * Both methods run a repository search and turn each returned patient record into a PatientVO for
 * display. Each record's createTime string is parsed with the pattern yyyy-MM-dd HH:mm:ss, and the
 * resulting Date is passed to getWeixinStyleTimeFormat, which produces the shown time label. The
 * two methods differ only in which repository query they call. The mapping runs inside the
 * Single's map, so it happens once per subscription.
 */
package cyvofen.cdpm.jsdoctor.home.viewmodel

import android.arch.lifecycle.ViewModel
import io.reactivex.Single
import java.text.SimpleDateFormat
import cyvofen.cdpm.jsdoctor.home.model.PatientVO
import cyvofen.cdpm.jsdoctor.home.repo.LocalRepo

class SearchPatientViewModel(val repo: LocalRepo) : ViewModel() {
    /**
     * Any handling of an empty keyword happens in the repository call. This method only converts
     * the result.
     */
    fun searchPatientByKeywordAndPinyinOrAllIfKeywordEmpty(keyword: String?): Single<List<PatientVO>> {
        return repo
            .searchPatientByKeywordAndPinyinOrAllIfKeywordEmpty(keyword)
            .map { patientDTOS ->
                return@map patientDTOS.map { patientDTO ->
                    PatientVO(
                        name = patientDTO.personName,
                        imageUrl = patientDTO.photoUrl,
                        phrCode = patientDTO.personPhrCode,
                        age = patientDTO.age,
                        remarkContent = patientDTO.remarkContent,
                        sex = patientDTO.sex,
                        time =
                            getWeixinStyleTimeFormat(
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                    .parse(patientDTO.createTime)),
                        relationTag = patientDTO.relationTag)
                }
            }
    }

    fun searchPatientData(keyword: String?): Single<List<PatientVO>> {
        // The field mapping matches the method above. Only the repository search differs.
        return repo
            .searchPatientByKeywordAndPinyin(keyword)
            .map { patientDTOS ->
                return@map patientDTOS.map { patientDTO ->
                    PatientVO(
                        name = patientDTO.personName,
                        imageUrl = patientDTO.photoUrl,
                        phrCode = patientDTO.personPhrCode,
                        age = patientDTO.age,
                        remarkContent = patientDTO.remarkContent,
                        sex = patientDTO.sex,
                        time =
                            getWeixinStyleTimeFormat(
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                    .parse(patientDTO.createTime)),
                        relationTag = patientDTO.relationTag)
                }
            }
    }
}
