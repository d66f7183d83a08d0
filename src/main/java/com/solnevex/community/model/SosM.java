/*
 * Holds a person's id, name, gender, age, location and image URL as strings, with the source JSON
 * optional.
 */
package com.solnevex.community.model;

import org.json.JSONObject;

public class SosM {

    public String id = "";
    public String name = "";
    public String gender = "";
    public String age = "";
    public String location = "";
    public String img_url = "";
    public JSONObject jsonObject;
}
