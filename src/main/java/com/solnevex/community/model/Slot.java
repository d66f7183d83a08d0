/*
 * Represents one bookable time slot with start and end times, an availability count, a selection
 * flag and its bound view.
 */
package com.solnevex.community.model;

import android.view.View;

import org.json.JSONObject;

public class Slot {
    public boolean isSelected = false;
    public String start_time = "";
    public String end_time = "";
    public int available = 0;
    public View item_slot = null;
    public JSONObject json = null;
}
