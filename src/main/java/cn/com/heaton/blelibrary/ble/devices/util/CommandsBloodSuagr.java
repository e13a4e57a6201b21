package cn.com.heaton.blelibrary.ble.devices.util;

import java.util.Calendar;

/**
 * Commands to the glucose meter (BiolandBGMDevice). A command carries the phone's date and time, so the meter can set
 * its clock: head, command, type, year - 2000, month, day, hour, minute, second, then a checksum
 * byte (the low byte of the sum of the nine before it).
 */
public class CommandsBloodSuagr {

    public byte[] getSystemdate(byte head, byte cmd, byte type) {
        Calendar now = Calendar.getInstance();
        byte[] command = new byte[10];
        command[0] = head;
        command[1] = cmd;
        command[2] = type;
        command[3] = (byte) (now.get(Calendar.YEAR) - 2000);
        command[4] = (byte) (now.get(Calendar.MONTH) + 1);
        command[5] = (byte) now.get(Calendar.DAY_OF_MONTH);
        command[6] = (byte) now.get(Calendar.HOUR_OF_DAY);
        command[7] = (byte) now.get(Calendar.MINUTE);
        command[8] = (byte) now.get(Calendar.SECOND);
        int sum = 0;
        for (int i = 0; i < 9; i++) {
            sum += command[i] & 0xFF;
        }
        command[9] = (byte) sum;
        return command;
    }
}
