/*
 * Holds a visitor record in public fields: location and address fields plus visit timestamps, a
 * visited value and a resident status.
 */
package com.solnevex.community.model;

import org.json.JSONObject;

public class Visitors {
    public int id = 0;
    public String code = "";
    public String name_th = "";
    public String name = "";
    public int province_id = 0;
    public int district_id = 0;
    public int subdistrict_id = 0;
    public int residence_id = 0;
    public int zip_code = 0;
    public String longitude = "";
    public String latitude = "";
    public String unit = "";
    public String street = "";
    public String floor = "";
    public String block = "";
    /**
     * departAT and departAt are separate fields that differ only in case; both start null, like
     * the other fields without initializers.
     */
    public String departAT;
    public String isVisited;
    public String createdAt;
    public String dateTime;
    public String dateD;
    public String departAt;
    public String arriveAt;

    public String residentStatus;

    public JSONObject json;

}
