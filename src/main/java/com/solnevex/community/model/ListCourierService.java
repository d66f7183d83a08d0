/*
 * Gson target that reads the response's "data" array into a list of CourierService entries, left
 * null when the key is missing.
 */
package com.solnevex.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListCourierService {

    @SerializedName("data")
    @Expose
    private List<CourierService> data = null;

    public List<CourierService> getData() {
        return data;
    }

    public void setData(List<CourierService> data) {
        this.data = data;
    }

}
