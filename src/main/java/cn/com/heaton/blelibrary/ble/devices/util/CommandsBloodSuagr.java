package cn.com.heaton.blelibrary.ble.devices.util;

/**
 * Commands to the glucose meter (BiolandBGMDevice): the same dated command frame as the blood
 * pressure meter's (see CommandsBloodPressure).
 */
public class CommandsBloodSuagr extends CommandsBloodPressure {
}
