package com.cynonex.xmeeting.common;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The "sn" value of the registration page's dispatch URL: '&'-separated pairs in URL-safe Base64.
 */
public class SnCodec {
    public static String decode(String sn) {
        try {
            return new String(Base64.decode(sn, Base64.URL_SAFE | Base64.NO_WRAP), Charset.forName("UTF-8"));
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
