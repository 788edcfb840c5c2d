/*
 * Gson-annotated response model listing seasons, where each Result gives a season id, a player id
 * and a season name. result starts as an empty list, and getResult puts a new empty list back if
 * the field has become null.
 */
package com.lorrilin.gladiatortennis.models;

import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SeasonsResponse {
    @SerializedName("result")
    @Expose
    private List<Result> result = new ArrayList<Result>();

    /**
     * 
     * @return
     *     The result
     */
    public List<Result> getResult() {
        // Checked because setResult, or parsing a null result, can leave the field null.
        if(GT_Strings.IsNotValid(result)) {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * 
     * @param result
     *     The result
     */
    public void setResult(List<Result> result) {
        this.result = result;
    }

    public class Result {

        @SerializedName("seasonid")
        @Expose
        private String seasonid;
        @SerializedName("playerid")
        @Expose
        private String playerid;

        public String getSeasonname() {
            return seasonname;
        }

        public void setSeasonname(String seasonname) {
            this.seasonname = seasonname;
        }

        /**
         * seasonname is declared after its accessors, but its JSON key comes from the annotation,
         * not from its position.
         */
        @SerializedName("seasonname")
        @Expose
        private String seasonname;

        /**
         * 
         * @return
         *     The seasonid
         */
        public String getSeasonid() {
            return seasonid;
        }

        /**
         * 
         * @param seasonid
         *     The seasonid
         */
        public void setSeasonid(String seasonid) {
            this.seasonid = seasonid;
        }

        /**
         * 
         * @return
         *     The playerid
         */
        public String getPlayerid() {
            return playerid;
        }

        /**
         * 
         * @param playerid
         *     The playerid
         */
        public void setPlayerid(String playerid) {
            this.playerid = playerid;
        }

    }



}
