/*
 * Describes a bookable facility in public fields: Thai and default names, hourly and daily prices,
 * a status and timestamps.
 */
package com.solnevex.community.model;

import android.view.View;

import java.util.ArrayList;

public class Facility {

    public int id = 0;
    public String answer_id = "";
    public String residence_id = "";
    public String name = "";
    public String name_th = "";
    public int price_per_hour = 0;
    public int price_per_day = 0;
    public int status = 0;
    public String created_at = "";
    public String updated_at = "";
    /**
     * Nested Facility entries; this starts as an empty list, so it is non-null unless reassigned.
     */
    public ArrayList<Facility> answer = new ArrayList<>();
    public String my_answerid = "";
    public View item_view;
}
