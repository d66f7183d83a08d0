/*
 * Request callback that holds a HomeCommunity reference but ignores every outcome, since all four
 * JRequest.CompletedDataProcess methods have empty bodies.
 */
package com.solnevex.community.activities;

import org.miriria.base.JRequest;
import org.json.JSONArray;
import org.json.JSONObject;

class HomeCommunityRequestCallback implements JRequest.CompletedDataProcess {
    private final HomeCommunity homeCommunity;

    HomeCommunityRequestCallback(HomeCommunity homeCommunity) {
        this.homeCommunity=homeCommunity;
    }

    @Override
    public void completedSuccess(JSONObject result) {

    }

    @Override
    public void completedSuccess(JSONArray arrayResult) {

    }

    @Override
    public void completedWithFailed(JSONObject result) {

    }

    @Override
    public void completedWithFailed(String error) {

    }
}
