package com.solnevex.community.model.newUI;

/**
 * The answer of the "pressed by mistake?" SOS dialog: the alert id, the type ("1" with location,
 * "0" without) and the new status ("3" yes, "4" no).
 */
public class ModelResponseUpdateSOS {

    private final String id;
    private final String type_id;
    private final String status;

    public ModelResponseUpdateSOS(String id, String type_id, String status) {
        this.id = id;
        this.type_id = type_id;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getType_id() {
        return type_id;
    }

    public String getStatus() {
        return status;
    }
}
