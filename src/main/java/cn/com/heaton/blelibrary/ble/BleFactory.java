/*
 * Empty class with only a no-argument constructor and no fields.
 */
package cn.com.heaton.blelibrary.ble;

public class BleFactory {
    public BleFactory() {
    }
}
