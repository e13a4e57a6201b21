/*
 * Looks a numeric code up in a fixed table of code and string-resource pairs and returns the
 * localized text, falling back to a generic message with the code.
 */
package com.cynonex.xmeeting.common;

import android.content.Context;

import com.cynonex.xmeeting.R;

/**
 * The text for an error code of the meeting server or engine.
 */
public class NewErrorCodeUtil {
    /**
     * Each row is {code, string resource}; several codes may share one text, as 1004 and 3053 do.
     * Some rows are success or failure results rather than errors.
     */
    private static final int[][] MESSAGES = {
            {901, R.string.xm_error_timeout},
            {902, R.string.xm_error_no_response},
            {1004, R.string.xm_error_password},
            {3053, R.string.xm_error_password},
            {20036, R.string.xm_error_hosted},
            {100017, R.string.xm_error_external_audio},
            {1000001, R.string.xm_error_meeting_not_found},
            {1000004, R.string.xm_error_join_failed},
            {1000013, R.string.xm_error_no_network},
            {1000014, R.string.xm_result_success},
            {1000015, R.string.xm_result_failed},
            {1000111, R.string.xm_error_invite_failed},
            {1000112, R.string.xm_error_in_meeting},
    };

    public static String getErrorResult(Context context, int code) {
        // A linear scan in which the first row whose code matches wins.
        for (int[] message : MESSAGES) {
            if (message[0] == code) {
                return context.getString(message[1]);
            }
        }
        // An unlisted code is passed as a format argument, so the unknown-error text can show the
        // number itself.
        return context.getString(R.string.xm_error_unknown, code);
    }
}
