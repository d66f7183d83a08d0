/*
 * Carries location records in public fields: names, the province, district, subdistrict and
 * residence ids, zip code, coordinates and unit address parts.
 */
package com.solnevex.community.model;

import org.json.JSONObject;

public class Province {
    public int id = 0;
    public int wid = 0;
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
     * Unlike the fields above, createdAt and json have no initializer, so they start null.
     */
    public String createdAt;
    public JSONObject json;
}
