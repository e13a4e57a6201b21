/*
 * Grades a glucose reading against a low limit shared by both meal types and a high limit picked
 * by type, then turns the grade into a dial angle.
 */
package cyvofen.com.im.healthRecord.healthyDevices.bloodsugar;

/**
 * 血糖分级（mmol/L）：0 偏低，1 正常，2 偏高；无读数为 -1。
 * 空腹（type 0）3.9~6.1 正常，餐后（type 1）3.9~7.8 正常。
 */
public class BloodGlucoseUtil {

    private static final double LOW_LIMIT = 3.9;
    private static final double FASTING_HIGH_LIMIT = 6.1;
    private static final double AFTER_MEAL_HIGH_LIMIT = 7.8;

    /** 表盘 180 度分成 3 个级别，每级 60 度 */
    private static final float DEGREE_PER_LEVEL = 60f;

    public static int getLevelByType(int type, double value) {
        if (value <= 0) {
            return -1;
        }
        if (value < LOW_LIMIT) {
            return 0;
        }
        // Any type other than 0 uses the after-meal limit. For example, 7.0 is grade 2 with type 0
        // and grade 1 with type 1.
        double highLimit = type == 0 ? FASTING_HIGH_LIMIT : AFTER_MEAL_HIGH_LIMIT;
        return value > highLimit ? 2 : 1;
    }

    /**
     * 表盘指针转到该级别那一段的中间；无读数为 0
     */
    public static float getDegreeByLevel(int level) {
        if (level < 0 || level > 2) {
            return 0;
        }
        return DEGREE_PER_LEVEL * level + DEGREE_PER_LEVEL / 2;
    }
}
