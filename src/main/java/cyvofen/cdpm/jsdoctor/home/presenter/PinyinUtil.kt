package cyvofen.cdpm.jsdoctor.home.presenter

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

/**
 * 汉字转拼音，供本地搜索患者：一段文字的全拼（"zhangsan"）和首字母（"zs"），小写、无声调。
 * 多音字的每种读法都列出；不是汉字的字符原样保留。
 */
object PinyinUtil {

    /**
     * 多音字的组合最多保留这么多种，长备注不会因组合过多而拖慢搜索
     */
    private const val MAX_FORMS = 64

    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    @JvmStatic
    fun getPinYinList(text: String?): List<String>? {
        if (text == null) {
            return null
        }
        var full = listOf("")
        var initials = listOf("")
        for (c in text) {
            val readings = PinyinHelper.toHanyuPinyinStringArray(c, format)?.filter { it.isNotEmpty() }?.distinct()
            if (readings == null || readings.isEmpty()) {
                full = full.map { it + c }
                initials = initials.map { it + c }
            } else {
                full = full.flatMap { head -> readings.map { head + it } }.distinct().take(MAX_FORMS)
                initials = initials.flatMap { head -> readings.map { head + it[0] } }.distinct().take(MAX_FORMS)
            }
        }
        return (full + initials).distinct()
    }
}
