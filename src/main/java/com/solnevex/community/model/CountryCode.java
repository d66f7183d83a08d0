/*
 * Holds one country's dialing prefix, ISO codes, currency and capital data in public fields, each
 * defaulting to 0 or an empty string rather than null.
 */
package com.solnevex.community.model;

public class CountryCode {

    public int id = 0;
    public String phone_prefix = "";
    public String iso = "";
    public String iso3 = "";
    public String name = "";
    public String continent = "";
    public String currency_code = "";
    public String currency_name = "";
    public String currency_symbol = "";
    public String latitude = "";
    public String longitude = "";
    public String capital = "";
}
