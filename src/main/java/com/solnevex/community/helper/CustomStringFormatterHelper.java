package com.solnevex.community.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's date strings for display.
 */
public class CustomStringFormatterHelper {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DISPLAY_FORMAT = "dd MMM yyyy HH:mm";

    /**
     * "2021-03-05 14:07:09.000000" becomes "05 Mar 2021 14:07". Fractional seconds are ignored; a
     * text that does not start with a server date is returned as it is.
     */
    public static String getDateString(String serverDate) {
        if (serverDate == null) {
            return "";
        }
        String trimmed = serverDate.trim();
        if (trimmed.length() > SERVER_FORMAT.length()) {
            trimmed = trimmed.substring(0, SERVER_FORMAT.length());
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat(SERVER_FORMAT, Locale.US);
            in.setLenient(false);
            Date date = in.parse(trimmed);
            return new SimpleDateFormat(DISPLAY_FORMAT, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return serverDate;
        }
    }
}
