/*
 * Holds one followed patient as a Room row of patient_info. Every stored value is a String except
 * the integer id. The unique index on person_phrcode allows at most one row per non-null code.
 * pinyinList is kept only in memory.
 */
package cyvofen.client.rest.dto;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import java.util.ArrayList;

@Entity(tableName = "patient_info", indices = {@Index(value = "person_phrcode", unique = true)})
public class PatientDTO {

    // An id of 0 means the row is not stored yet. The DAO binds 0 as NULL, so SQLite assigns the
    // next id.
    @PrimaryKey(autoGenerate = true)
    private int id;

    // The DAO sorts by this column as text, so rows come out in time order only when every value
    // uses one fixed-width format.
    @ColumnInfo(name = "operate_time")
    private String operateTime;//患者关注的操作日志

    @ColumnInfo(name = "create_time")
    private String createTime;//关注时间
    //关注人信息
    @ColumnInfo(name = "person_name")
    private String personName;//关注人姓名（主）
    // With the DAO's INSERT OR REPLACE, inserting a second patient with the same code replaces the
    // existing row instead of failing.
    @ColumnInfo(name = "person_phrcode")
    private String personPhrCode;//关注人编号（主）
    @ColumnInfo(name = "photo_url")
    private String photoUrl;
    @ColumnInfo(name = "age")
    private String age;
    @ColumnInfo(name = "sex")
    private String sex;

    //标签信息
    @ColumnInfo(name = "remark_content")
    private String remarkContent;//个人备注
    @ColumnInfo(name = "relation_tag")
    private String relationTag;//关系标签

    // Not a column. Objects read back through the DAO always start with a new empty list.
    @Ignore
    private ArrayList<String> pinyinList = new ArrayList<String>();

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRemarkContent() {
        return remarkContent;
    }

    public void setRemarkContent(String remarkContent) {
        this.remarkContent = remarkContent;
    }

    public String getRelationTag() {
        return relationTag;
    }

    public void setRelationTag(String relationTag) {
        this.relationTag = relationTag;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPersonPhrCode() {
        return personPhrCode;
    }

    public void setPersonPhrCode(String personPhrCode) {
        this.personPhrCode = personPhrCode;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public ArrayList<String> getPinyinList() {
        return pinyinList;
    }

    // Accepts null, and getPinyinList then returns null.
    public void setPinyinList(ArrayList<String> pinyinList) {
        this.pinyinList = pinyinList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
