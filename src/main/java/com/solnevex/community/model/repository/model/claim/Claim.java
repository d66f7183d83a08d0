package com.solnevex.community.model.repository.model.claim;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One maintenance claim from GET /maintenances ("data" items).
 */
public class Claim {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * A JSON-array text such as ["Leak","Roof"], or null when the title is the part of remark
     * before the first comma.
     */
    @SerializedName("private_claim_title")
    @Expose
    private String privateClaimTitle;
    @SerializedName("remark")
    @Expose
    private String remark;
    /**
     * 0 pending, 1 in progress, 2 completed.
     */
    @SerializedName("status")
    @Expose
    private int status;
    /**
     * 1 when the resident verified the completed work.
     */
    @SerializedName("verification")
    @Expose
    private int verification;
}
