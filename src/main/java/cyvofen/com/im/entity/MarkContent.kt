package cyvofen.com.im.entity

import com.google.gson.Gson

class MarkContent(val data: String?) : Result() {

    /**
     * 标记内容
     * @property patientCode 患者编码
     * @property patientName 患者姓名
     * @property doctorCode 医生编码
     * @property remark 备注
     * @property doctorName 医生姓名
     * @property questionId 问题单号
     * @property markContent 标记结果内容
     */
    class MarkData(
            var patientCode: String?
            , var patientName: String?
            , var doctorCode: String?
            , var doctorName: String?
            , var questionId: String?
            , var remark: String?
            , var markContent: Mark
    )

    /**
     * 标记内容
     * @property questionTypes 加号问题标签
     * @property departTypes 转诊问题标签
     */
    class Mark(val questionTypes: ArrayList<MarkType>?
               , val departTypes: ArrayList<MarkType>?)

    /**
     * 标记出的问题标签
     * @property name 名称
     * @property code 问题编号
     * @property selected 是否被选中
     */
    class MarkType(val name: String?
                   , val code: String?
                   , var selected: Boolean)

    /**
     * Builds a new Gson on every call. It returns null when data is null and throws on malformed
     * JSON. Gson fills fields by reflection, so markContent can still be null despite its non-null
     * type.
     */
    fun getMarkData(): MarkData? = Gson().fromJson(data, MarkData::class.java)
}
