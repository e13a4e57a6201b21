/*
 * Grades a blood pressure pair by counting how many upper limits each reading reaches and keeping
 * the higher count. It also maps a grade to a dial angle, and gives oxygen saturation its own
 * three-way status.
 */
package cyvofen.com.im.healthRecord.healthyDevices.bloodpressure;

/**
 * 血压、血氧分级。血压级别：0 理想，1 正常，2 正常高值（偏高），3 轻度，4 中度，5 重度高血压；
 * 收缩压和舒张压分属不同级别时取高的一级。无读数为 -1。
 */
public class BloodPressureUtil {

    /** 各级别收缩压的上限（不含），mmHg */
    private static final int[] HIGH_LIMITS = {120, 130, 140, 160, 180};
    /** 各级别舒张压的上限（不含），mmHg */
    private static final int[] LOW_LIMITS = {80, 85, 90, 100, 110};

    /** 表盘 180 度分成 6 个级别，每级 30 度 */
    private static final float DEGREE_PER_PRESSURE_LEVEL = 30f;

    public static int getLevelByBloodPressure(int low, int high) {
        if (low <= 0 || high <= 0) {
            return -1;
        }
        // For 135/82, systolic reaches 120 and 130 (grade 2) and diastolic reaches 80 (grade 1),
        // so the result is 2.
        return Math.max(levelOf(high, HIGH_LIMITS), levelOf(low, LOW_LIMITS));
    }

    private static int levelOf(int value, int[] limits) {
        int level = 0;
        while (level < limits.length && value >= limits[level]) {
            level++;
        }
        return level;
    }

    /**
     * 表盘指针转到该级别那一段的中间；无读数为 0
     */
    public static float getDegreeByBloodPressureLevel(int level) {
        if (level < 0 || level > HIGH_LIMITS.length) {
            return 0;
        }
        // Grade 2 points at 30*2+15 = 75 degrees. Grade 5, reached at 180 systolic or 110
        // diastolic, points at 165.
        return DEGREE_PER_PRESSURE_LEVEL * level + DEGREE_PER_PRESSURE_LEVEL / 2;
    }

    /**
     * 血氧饱和度（%）：0 供氧不足（90~94），1 标准值（95 以上），2 低氧血症（90 以下）；无读数为 -1
     */
    public static int getBloodOxygenStatus(int oxygen) {
        if (oxygen <= 0) {
            return -1;
        }
        if (oxygen >= 95) {
            return 1;
        }
        return oxygen >= 90 ? 0 : 2;
    }
}
