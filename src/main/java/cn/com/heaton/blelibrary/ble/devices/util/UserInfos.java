package cn.com.heaton.blelibrary.ble.devices.util;

/**
 * The user the body-fat scale measures: its body fat figures depend on sex, age and height.
 */
public class UserInfos {
    public int id;
    /** 1 male, 2 female. */
    public int sex;
    public int age;
    /** In cm. */
    public int height;

    public UserInfos(int id, int sex, int age, int height) {
        this.id = id;
        this.sex = sex;
        this.age = age;
        this.height = height;
    }
}
