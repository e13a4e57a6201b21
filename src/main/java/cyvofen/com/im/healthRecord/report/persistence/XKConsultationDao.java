/*
 * Declares the consultant-record store: replace the saved list, read all rows, read those absent
 * from last_chat_list, take the first row, look one up by doctor id, or clear everything;
 * XKConsultationSQL implements it.
 */
package cyvofen.com.im.healthRecord.report.persistence;

import java.util.List;

import cyvofen.com.im.healthRecord.report.XKConsultantObject;
import cyvofen.com.im.healthRecord.report.persistence.sqlite.XKConsultationSQL;
import cyvofen.com.im.sql.annotation.DaoSqlite;

@DaoSqlite(support = XKConsultationSQL.class)
public interface XKConsultationDao {

    void saveConsultation(List<XKConsultantObject> xkConsultantObjects);

    List<XKConsultantObject> getConsultation();

    List<XKConsultantObject> getPreviousConsults();

    XKConsultantObject getConsultantDetailInfo();

    XKConsultantObject getConsultantObject(String consultantId);

    void deleteAllConsultation();


}
