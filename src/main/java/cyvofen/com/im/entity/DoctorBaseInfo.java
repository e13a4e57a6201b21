/*
 * Read-only doctor record with a practice certificate number and a name.
 */
package cyvofen.com.im.entity;

/**
 * <p/>
 * 医生信息
 *
 */
public class DoctorBaseInfo {

    private String proofNum;  //执业证号
    private String name;  //名字

    public String getProofNum() {
        return proofNum;
    }

    public String getName() {
        return name;
    }
}
