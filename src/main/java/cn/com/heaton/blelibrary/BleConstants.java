/*
 * Collects the constants that the Bluetooth LE sensor code shares, in nested holder classes and
 * two annotation types, so that every part uses the same intent actions, data keys, command
 * strings, numeric codes, unit labels and GATT UUIDs. None of it holds state or runs logic, and
 * every value is fixed when the class loads. Groups are tied to each other only by matching
 * values, such as Command strings that begin with Action tokens. Most numeric groups use separate
 * ranges, but Command and SensorState both use small values such as 1 and 2, so the group a number
 * belongs to must come from context.
 */
package cn.com.heaton.blelibrary;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Ble常量
 */
public class BleConstants {

    /**
     * Each value is its field name in lowercase, unlike Key, whose values match their names
     * exactly.
     */
    public static class Sport {
        public static final String CHALLENGE_DATA = "challenge_data";
        public static final String TOTAL_DATA = "total_data";
        public static final String EFFECT_DATA = "effect_data";
        public static final String HR_DATA = "hr_data";
    }

    /**
     * Actions take two forms: dotted names for service, GATT, data and error events, and bare
     * tokens for the two sync actions, which match the first word of the Command strings.
     */
    public static class Action {
        // Intent Actions
        public static final String BLE_SERVICE_CONNECTED = "com.xk.sensor.xksensor.ble.service.connected";
        public static final String BLE_SERVICE_DISCONNECTED = "com.xk.sensor.xksensor.ble.service.disconnected";
        public static final String BLUETOOTH_UNABLE = "com.xk.sensor.xksensor.ble.bluetooth.unable";
        public static final String PACKAGE_UNINSTALLED = "com.xk.sensor.xksensor.ble.package.uninstalled";
        public static final String BLUETOOTH_NOTSUPPORT = "com.xk.sensor.xksensor.ble.bluetooth.notsupport";


        // GATT constants
        public static final String GATT_CONNECTED = "com.xk.sensor.xksensor.ble.gatt.connected";
        public static final String GATT_DISCONNECTED = "com.xk.sensor.xksensor.ble.gatt.disconnected";
        public static final String GATT_SERVICES_DISCOVERED = "com.xk.sensor.xksensor.ble.gatt.services.discovered";

        public static final String DATA_AVAILABLE = "com.xk.sensor.xksensor.ble.data.available";
        public static final String ERROR_OCCURRED = "com.xk.sensor.xksensor.ble.error.occurred";

        public static final String ACTION_BLUETOOTH_SEND_EXCD_CMD = "com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD";
        /**
         * Keep equal to the first two words of EXTRA_EXCD_COMMAND and SYNC_DATA_EXTRA_COMMAND, so
         * the action and its command text stay in step.
         */
        public static final String ACTION_BLUETOOTH_SYNC_DATA = "cyvofen_app";
        public static final String ACTION_BLUETOOTH_SEND_EXCD_DATA = "com.mtk.ACTION_BLUETOOTH_SEND_EXCD_DATA";
        public static final String ACTION_BLUETOOTH_SEND_MREE_CMD = "com.mtk.ACTION_BLUETOOTH_SEND_MREE_CMD";
        /**
         * Keep equal to the first two words of Command.EXTRA_PERSONAL_INFO_COMMAND.
         */
        public static final String ACTION_BLUETOOTH_SYNC_PERSONAL_DATA = "mtk_pedoheart";
        public static final String SERVICE_INTENT_ACTION = "com.xk.service.xksensor.ble.intent.action.BLESENSOR";
    }

    /**
     * Holds two kinds of command: space-separated text commands, and integer codes 0x01 to 0x05,
     * one for each device family.
     */
    public static class Command {
        // Action Command
        //mtkheart
        public static final String EXTRA_PERSONAL_INFO_COMMAND = "mtk_pedoheart mtk_pedoheart 0 0";
        /**
         * Ends with a space, so an appended field stays a separate word; EXTRA_EXCD_COMMAND + "12
         * " gives exactly SYNC_DATA_EXTRA_COMMAND.
         */
        public static final String EXTRA_EXCD_COMMAND = "cyvofen_app cyvofen_app 0 0 ";
        public static final String SYNC_DATA_EXTRA_COMMAND = "cyvofen_app cyvofen_app 0 0 12 ";
        //mumu
        public static final int CMD_START_MUMU_MEASURE = 0X01;                     //mumu血压计命令
        public static final int CMD_READ_MUMU_BP_DATA = 0X02;                     //mumu血压计命令
        //运动手环
        public static final int CMD_GET_SPORT_DATA = 0x03;
        //体脂秤
        public static final int CMD_WRITE_BODYFAT_SYNC_USER = 0x04;
        //BIOLANDBPM
        public static final int CMD_WRITE_BIOLAND = 0x05;
    }


    //业务数据Key定义

    public static class Key {
        /**
         * Each value is identical to its field name, e.g. SENSOR_BT_ADDRESS is
         * "SENSOR_BT_ADDRESS", so the code that stores a value and the code that reads it must use
         * the same constant.
         */
        public static final String DATA_TYPE = "DATA_TYPE";
        public static final String ERR_CODE = "ERR_CODE";
        public static final String SPORT_DATA = "SPORT_DATA";
        public static final String EXTRA_DATA = "EXTRA_DATA";
        public static final String BT_NOTSUPPORT = "BT_NOTSUPPORT";
        public static final String SENSOR = "SENSOR";
        public static final String MEASURE = "MEASURE";
        public static final String SENSOR_BT_ADDRESS = "SENSOR_BT_ADDRESS";
        public static final String SENSOR_TYPE = "SENSOR_TYPE";
    }


    /**
     * 监护仪单位，分别为体重、身高、温度、血压、血糖的测量
     */
    public static class SensorDataUnit {
        /**
         * Labels are grouped by prefix: WT weight, HT height, TEMP temperature, BP pressure, GC
         * glucose, HR heart rate. WT_KG ("Kg") and GC_KG ("kg/L") differ, so the prefix decides
         * which measurement a label belongs to.
         */
        public static final String WT_KG = "Kg";
        public static final String WT_LB = "LB";
        public static final String WT_ST = "St";
        public static final String HT_CM = "cm";
        public static final String HT_FT = "feet";
        /**
         * A single Celsius character (U+2103), not a degree sign followed by C, so text matching
         * must use this constant; TEMP_F works the same way with U+2109.
         */
        public static final String TEMP_C = "℃";
        public static final String TEMP_F = "℉";
        public static final String BP_MMHG = "mmHg";
        public static final String BP_KPA = "kPa";
        public static final String GC_MG = "mg/dl";
        public static final String GC_MMOL = "mmol/L";
        public static final String GC_KG = "kg/L";
        public static final String GC_MOL = "mol/L";
        public static final String HR_BPM = "bpm";
    }

    /**
     * 传感器状态
     */
    public static class SensorState {
        /**
         * States are not contiguous (0 to 2, then 6 to 8, then 11 and 10, with UNPAIRED listed
         * after PAIRED), so compare against these names rather than ranges or declaration order.
         */
        public static final int SENSOR_DISCONNECTED = 0;
        public static final int SENSOR_CONNECTING = 1;
        public static final int SENSOR_CONNECTED = 2;
        public static final int SENSOR_ERROR = 6;
        public static final int SENSOR_UNBOND = 7;
        public static final int SENSOR_BOND = 8;
        public static final int SENSOR_PAIRED = 11;
        public static final int SENSOR_UNPAIRED = 10;
    }

    /**
     * 传感器命令类型
     */
    public static class SensorCmdType {
        /**
         * Command type codes run 3000 to 3002, apart from the connection codes at 2000 and the
         * message codes at 1100 to 1300.
         */
        public static final int SENSOR_START_CONNECT = 3000;
        public static final int SENSOR_START_MEASURE = 3001;
        public static final int SNESOR_START_TRANSFER = 3002;
    }


    /**
     * 传感器连接类型
     */
    public static class SensorConntectType {
        /**
         * The two codes tell a USB link (2000) from a Bluetooth one (2001).
         */
        public static final int SENSOR_USB = 2000;
        public static final int SENSOR_BLUETOOTH = 2001;
    }


    /**
     * 传感器消息类型
     */
    public static class SensorMsg {
        /**
         * Message codes step by 100 and stay clear of SensorType's 1000 to 1023 block.
         */
        public static final int MSG_CONNECT_DEVICE = 1100;
        public static final int MSG_SEND_BLE_DATA = 1200;
        public static final int MSG_SEND_ERROR_CODE = 1300;
    }


    /**
     * 指标类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IndicatorType {
        /**
         * Members of an annotation type are implicitly public static final, so these work as plain
         * int constants. SOURCE retention means the annotation itself is absent at runtime.
         * INDICATOR_NONE shares -1 with SensorType.SENSOR_NONE_TYPE.
         */
        int INDICATOR_NONE = -1;

        /**
         * Indicator codes are negative multiples of 1000, which keeps them apart from the positive
         * SensorType codes. Only blood oxygen pairs by size (-1000 and 1000), and no sensor uses
         * 3000, so an indicator cannot in general be found by negating a sensor type.
         */
        int INDICATOR_BLOOD_OXYGEN = -1000;//血氧饱和度
        int INDICATOR_BLOOD_GLUCOSE = -2000;//血糖
        int INDICATOR_BLOOD_PRESSURE = -3000;//血压
        int INDICATOR_BODY_WEIGHT = -4000;//体重
        int INDICATOR_TG_CHOHDLLDL = -5000;//血脂
        int INDICATOR_BENE_CHECK = -6000;//BC
        int INDICATOR_ECG = -7000;//ECG
    }

    /**
     * 传感器类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SensorType {
        /**
         * Sensor codes run 1000, 1002, then 1005 to 1023, then jump to 900001 and 900002, so range
         * checks or arithmetic would miss codes; compare against the named constants.
         */
        int SENSOR_NONE_TYPE = -1;
        int SENSOR_BLOOD_OXYGEN = 1000;//血氧
        int SENSOR_ECG = 1002;//ECG
        int SENSOR_WEIGHT = 1005;//体重
        int SENSOR_BLOOD_ROUTINE = 1006;//血脂、血糖
        int SENSOR_URINE_ROUTINE = 1007;//尿常规
        int SENSOR_MULTIROLE = 1008;//三合一
        int SENSOR_HEART_RATE = 1009;//心率
        int SENSOR_TEMPERATURE = 1010;//耳温枪
        int SENSOR_SPIROMETER = 1011;//肺活量仪
        int SENSOR_TEMPERATURE_HUMIDITY = 1012;//体温湿度传感器
        int SENSOR_WATCH = 1013;//mtk手表
        int SENSOR_BENECHECK = 1014;//BC血糖
        int SENSOR_CARDIOCHEK = 1015;//Cardiochek血脂仪
        int SENSOR_BODYFAT = 1016;//体脂秤
        int SENSOR_BIOLAND_BPM = 1017;//BioLand血压计
        int SENSOR_BIOLAND_BGM = 1018;//BioLand血糖
        int SENSOR_BIOLAND_EAR_TEMPERATURE = 1019;//BioLand耳温枪
        int SENSOR_JIACOM = 1020;//加康肺活量仪器
        int SENSOR_MANUAL_BP = 1021;//手动输入血压
        int SENSOR_MANUAL_BG = 1022;//手动输入血糖
        int SENSOR_MANUAL_BO = 1023;//手动输入血氧
        int SENSOR_YE305B_BG = 900001;//血糖仪
        int SENSOR_YE650A_BP = 900002;//血压仪
    }


    //健康数据类型
    public static class HealthDataType {
        /**
         * Values are hexadecimal and fall into blocks by leading digits (0x10xx, 0x20xx, 0x300x),
         * and all are distinct. For example, 0x102A is 4138 in decimal, one above
         * CARDIOVASCULAR_MONITER at 0x1029.
         */
        public static final int STRENGTH_FITNESS = 0x102A;
        public static final int CARDIOVASCULAR_MONITER = 0x1029;
        public static final int ACTIVITY_HUB = 0x1047;
        public static final int MEDICATION_MONITER = 0x1048;
        public static final int BATTERY_LEVEL = 0x2013;
        public static final int BLOOD_OXYGEN = 0x1004;
        public static final int BLOOD_PRESSURE = 0x1007;
        public static final int ECG = 0x108D;
        public static final int GLUCOSE = 0x1011;
        public static final int SPIROMETER = 0x2000;
        public static final int HUMIDITY = 0X2011;
        public static final int PEDOMETER = 0X2014;
        public static final int INR_MONITER = 0X1016;
        public static final int THERMOMETER = 0X1008;
        public static final int WEIGHT = 0X100F;
        public static final int AMBIENT_TEMPERATURE = 0X2012;
        /**
         * BENECHECK through EAR take the consecutive values 0x3001 to 0x3006, except
         * BODY_ANALYZER, which sits between them at 0x1014.
         */
        public static final int BENECHECK = 0X3001;
        public static final int CARDIOCHEK = 0X3002;
        public static final int BODY_ANALYZER = 0X1014;
        public static final int BODYFAT = 0X3003;
        public static final int JIACOM = 0X3004;
        public static final int BIOLANDBPM = 0X3005;
        public static final int EAR = 0X3006;
    }

    //Service UUID
    public static class Service {
        /**
         * A UUID of the form 0000xxxx-0000-1000-8000-00805f9b34fb is a 16-bit short UUID expanded
         * on the Bluetooth base UUID. 0x1800, 0x1801, 0x180F and 0x180A are the standard Generic
         * Access, Generic Attribute, Battery and Device Information services.
         */
        public static final String GENERIC_ACCESS = "00001800-0000-1000-8000-00805f9b34fb";
        public static final String GENERIC_ATTRIBUTE = "00001801-0000-1000-8000-00805f9b34fb";
        public static final String BATTERY_SERVICE = "0000180f-0000-1000-8000-00805f9b34fb";
        public static final String DEVICE_INFORMATION = "0000180a-0000-1000-8000-00805f9b34fb";

        /**
         * 0x1810, 0x1808, 0x1809 and 0x180D are the standard Blood Pressure, Glucose, Health
         * Thermometer and Heart Rate services.
         */
        public static final String BLOOD_PRESSURE = "00001810-0000-1000-8000-00805f9b34fb";
        public static final String GLUCOSE = "00001808-0000-1000-8000-00805f9b34fb";
        public static final String HEALTH_THERMOMETER = "00001809-0000-1000-8000-00805f9b34fb";
        public static final String HEART_RATE = "0000180d-0000-1000-8000-00805f9b34fb";
        /**
         * 0x1101 is the standard Serial Port Profile UUID used by classic Bluetooth sockets, and
         * it is written in uppercase. UUID.toString() yields lowercase, so matching it needs
         * UUID.fromString or a case-insensitive compare.
         */
        public static final String ECG_SERVICE = "00001101-0000-1000-8000-00805F9B34FB";
        public static final String WEIGHT_SCALE = "000078a2-0000-1000-8000-00805f9b34fb";

        public static final String CHOICE_OXYGEN = "ba11f08c-5f14-0b0d-1080-007cbe2a7fd9";               //博迈科血氧仪
        public static final String CHOICE_WEIGHT = "ba11f08c-5f14-0b0d-1070-007cbe2a7fd9";               //博迈科体重仪
        public static final String CH_UUID_NOTIFY_EAR = "00001910-0000-1000-8000-00805f9b34fb";          //北京牛耳仪
        public static final String SINO_GLUCOSE = "0000ffe0-0000-1000-8000-00805f9b34fb";                //新诺威血糖仪
        /**
         * JIACOM_SERVICE and CARDIOCHEK_SERVICE hold the same string, as do BENECHECK_SERVICE and
         * GLUCOSE. A discovered service UUID alone therefore does not tell these devices apart,
         * and the sensor type has to decide.
         */
        public static final String JIACOM_SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";              //加康呼吸仪
        public static final String CARDIOCHEK_SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";          //Cardiochek血脂仪
        public static final String BODYFAT_SERVICE = "0000ffb0-0000-1000-8000-00805f9b34fb";             //体脂秤

        public static final String BENECHECK_SERVICE = "00001808-0000-1000-8000-00805f9b34fb";
        /**
         * These two share a 128-bit base that is not the Bluetooth one, and they differ only in
         * the first group.
         */
        public static final String AMBIENT_TEMPERATURE = "f000aa00-0451-4000-b000-000000000000";
        public static final String HUMIDITY = "f000aa20-0451-4000-b000-000000000000";
        public static final String FINLTOP_ECG = "0000fee7-0000-1000-8000-00805f9b34fb";
        public static final String BIOLAND_BP_SERVICE = "00001000-0000-1000-8000-00805f9b34fb";
    }

    //Characteristic UUID
    public static class Characteristic {
        /**
         * 0x2A29 and 0x2A19 are the standard Manufacturer Name String and Battery Level
         * characteristics.
         */
        public static final String MANUFACTURER_NAME_STRING = "00002a29-0000-1000-8000-00805f9b34fb";
        public static final String BATTERY_LEVEL = "00002a19-0000-1000-8000-00805f9b34fb";

        //BLOOD_PRESSURE
        public static final String BLOOD_PRESSURE_MEASUREMENT = "00002a35-0000-1000-8000-00805f9b34fb";
        /**
         * The standard Intermediate Cuff Pressure characteristic (0x2A36) carries interim readings
         * during a measurement, while 0x2A35 above carries the final result.
         */
        public static final String INTERMEDIATE_CUFF_PRESSURE = "00002a36-0000-1000-8000-00805f9b34fb";

        /**
         * Same string as GLUCOSE_MEASUREMENT (0x2A18), so both names refer to one characteristic.
         */
        public static final String BENECHECK_CHARATER = "00002a18-0000-1000-8000-00805f9b34fb";

        public static final String CARDIOCHEK_CHARATER = "0000fff4-0000-1000-8000-00805f9b34fb";

        /**
         * In each write and notify pair the short UUIDs differ only in the last digit: 0xffb1 and
         * 0xffb2 here, 0x1001 and 0x1002 for the next pair.
         */
        public static final String BODYFAT_WRITE_CHARATER = "0000ffb1-0000-1000-8000-00805f9b34fb";
        public static final String BODYFAT_NOTIFY_CHARATER = "0000ffb2-0000-1000-8000-00805f9b34fb";

        public static final String BIOLANDBPM_WRITE_CHARATER = "00001001-0000-1000-8000-00805f9b34fb";
        public static final String BIOLANDBPM_NOTIFY_CHARATER = "00001002-0000-1000-8000-00805f9b34fb";


        //HEART_RATE
        public static final String HEART_RATE_MEASUREMENT = "00002a37-0000-1000-8000-00805f9b34fb";
        public static final String XK_HRPEDOMETER = "00007557-0000-1000-8000-00805f9b34fb";

        //博迈科
        public static final String CHOICE_PIN = "0000cd01-0000-1000-8000-00805f9b34fb";
        /**
         * CHOICE_PIN through CHOICE_MEASUREMENT use the consecutive short values 0xcd01 to 0xcd04,
         * with CHOICE_CONFIG at 0xcd20.
         */
        public static final String CHOICE_ID = "0000cd02-0000-1000-8000-00805f9b34fb";
        public static final String CHOICE_EXTRA = "0000cd03-0000-1000-8000-00805f9b34fb";
        public static final String CHOICE_MEASUREMENT = "0000cd04-0000-1000-8000-00805f9b34fb";
        public static final String CHOICE_CONFIG = "0000cd20-0000-1000-8000-00805f9b34fb";

        //Weight
        public static final String DOWNLOAD_INFO = "00008a81-0000-1000-8000-00805f9b34fb";
        public static final String WEIGHT_SCALE_MEASUREMENT = "00008a21-0000-1000-8000-00805f9b34fb";

        //Thermometer
        public static final String TEMPERATURE_MEASUREMENT = "00002a1c-0000-1000-8000-00805f9b34fb";

        //Glucose
        public static final String GLUCOSE_MEASUREMENT = "00002a18-0000-1000-8000-00805f9b34fb";

        //牛耳仪
        public static String EAR_EWQ_UUID_Notify = "0000fff2-0000-1000-8000-00805f9b34fb";
        /**
         * Equals CLIENT_CHARACTERISTIC_CONFIG (0x2902), just as EAR_EWQ_UUID_Notify above equals
         * JIACOM_CHARATER (0xfff2).
         */
        public static String BIOLAND_CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";

        //新诺威血糖仪
        public static final String SINO_GLUCOSE_MEASUREMENT = "0000ffe1-0000-1000-8000-00805f9b34fb";

        public static final String JIACOM_CHARATER = "0000fff2-0000-1000-8000-00805f9b34fb";

        public static final String FINLTOP_ECG_CONFIG = "0000fec7-0000-1000-8000-00805f9b34fb";
        public static final String FINLTOP_ECG_MEASUREMENT = "0000fec8-0000-1000-8000-00805f9b34fb";

        //环境温度传感器Characteristic UUID
        public static final String AMBIENT_TEMPERATURE_MEASUREMENT = "f000aa01-0451-4000-b000-000000000000";
        /**
         * Each config UUID is its measurement UUID with the first group raised by one: aa01
         * becomes aa02 and aa21 becomes aa22.
         */
        public static final String AMBIENT_TEMPERATURE_CONFIG = "f000aa02-0451-4000-b000-000000000000";
        public static final String HUMIDITY_MEASUREMENT = "f000aa21-0451-4000-b000-000000000000";
        public static final String HUMIDITY_CONFIG = "f000aa22-0451-4000-b000-000000000000";

        //Mumu血压仪
        public static final String MUMU_BLOOD_PRESSURE_MEASUREMENT = "00002a51-0000-1000-8000-00805f9b34fb";
        public static final String MUMU_BLOOD_PRESSURE_CONFIG = "00002a50-0000-1000-8000-00805f9b34fb";

        /**
         * 0x2902 is the standard Client Characteristic Configuration descriptor. Writing the
         * enable-notification or enable-indication value to it on a characteristic turns on that
         * characteristic's updates.
         */
        public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";


    }

}
