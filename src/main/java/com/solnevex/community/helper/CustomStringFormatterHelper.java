package com.solnevex.community.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formats the server's date strings for display.
 */
public class CustomStringFormatterHelper {

    /**
     * "2021-03-05 14:07:09.000000" becomes "05 Mar 2021 14:07" (the text after the seconds is
     * ignored); a text that does not start with a server date is returned as it is.
     */
    public static String getDateString(String serverDate) {
        try {
            return new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(serverDate));
        } catch (ParseException e) {
            return serverDate;
        }
    }
}
