/*
 * Wraps the status list of a score update response. getStatus replaces a list that
 * GT_Strings.IsNotValid rejects with a new list holding just "failure", so callers read a failure
 * entry instead of a missing list.
 */
package com.lorrilin.gladiatortennis.models;

import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SingleUpdateScoreResponse {

    @SerializedName("status")
    @Expose
    private List<String> status = new ArrayList<>();

    public List<String> getStatus() {
        if (GT_Strings.IsNotValid(status)){
            status = new ArrayList<>();
            status.add("failure");
        }
        return status;
    }

    public void setStatus(List<String> status) {
        this.status = status;
    }


}
