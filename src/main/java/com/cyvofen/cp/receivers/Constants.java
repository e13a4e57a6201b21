/*
 * Holds the intent extra keys and event names that the vendor push receivers and XKCPReceiver
 * share through broadcasts.
 */
package com.cyvofen.cp.receivers;

/**
 * 常量
 */
class Constants {
    public static final String EVENT = "EVENT";
    public static final String NOTIFICATION_BODY = "NOTIFICATION_BODY";

    public enum Event {
        /**
         * 通知到达
         */
        NOTIFICATION_ARRIVED,
        /**
         * 通知打开
         */
        NOTIFICATION_OPENED
    }
}
