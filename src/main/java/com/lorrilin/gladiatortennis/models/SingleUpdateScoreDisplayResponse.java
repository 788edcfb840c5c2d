/*
 * A Gson-mapped score response whose list holds one Result per score row, with each field tied to
 * its JSON key by @SerializedName. Each Result keeps a season name, a week, three set scores for
 * the player and three for the opponent, opponent ids and names, and flag-like values, all as
 * strings. getResult and getRaincheckcount never hand back a value that GT_Strings.IsNotValid
 * rejects. Instead they store a replacement first, so later reads of the field see that
 * replacement too.
 */
package com.lorrilin.gladiatortennis.models;

import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SingleUpdateScoreDisplayResponse {

    /**
     * Starts as an empty list, but deserialization or setResult can replace it with anything,
     * which is why getResult checks it again on every call.
     */
    @SerializedName("result")
    @Expose
    private List<Result> result = new ArrayList<>();

    /**
     * If GT_Strings.IsNotValid rejects the stored list, a new empty list is stored and returned.
     * Callers can then loop over the result without their own check.
     */
    public List<Result> getResult() {
        if (GT_Strings.IsNotValid(result)){
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Stores the given list as is, so a rejected value here is only replaced on the next getResult
     * call.
     */
    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * One score row. Every value is a String, so set scores and counts arrive as text and callers
     * must parse them to do arithmetic.
     */
    public class Result {

        @SerializedName("scoreid")
        @Expose
        private String scoreid;
        @SerializedName("seasonname")
        @Expose
        private String seasonname;
        @SerializedName("week")
        @Expose
        private String week;
        /**
         * Player and opponent set fields pair by number: the first set is playerset1 against
         * opponentset1, and so on up to the third set.
         */
        @SerializedName("playerset1")
        @Expose
        private String playerset1;
        @SerializedName("playerset2")
        @Expose
        private String playerset2;
        @SerializedName("playerset3")
        @Expose
        private String playerset3;
        @SerializedName("opponentset1")
        @Expose
        private String opponentset1;
        @SerializedName("opponentset2")
        @Expose
        private String opponentset2;
        @SerializedName("opponentset3")
        @Expose
        private String opponentset3;
        @SerializedName("playerid")
        @Expose
        private String playerid;
        @SerializedName("raincheck")
        @Expose
        private String raincheck;
        @SerializedName("rating")
        @Expose
        private String rating;
        /**
         * The JSON key "default" is a Java keyword, so the field is named _default and the
         * annotation maps it back to that key.
         */
        @SerializedName("default")
        @Expose
        private String _default;
        @SerializedName("substitute")
        @Expose
        private String substitute;
        @SerializedName("oppdef")
        @Expose
        private String oppdef;
        @SerializedName("oppsub")
        @Expose
        private String oppsub;

        /**
         * Read through getRaincheckcount, which swaps a rejected value for "0".
         */
        @SerializedName("raincheckcount")
        @Expose
        private String raincheckcount;
        @SerializedName("peerrating")
        @Expose
        private String peerrating;
        /**
         * Two opponent id and name pairs are kept: opponentid1 with opponent1, and opponentid2
         * with opponent2.
         */
        @SerializedName("opponentid1")
        @Expose
        private String opponentid1;
        @SerializedName("opponentid2")
        @Expose
        private String opponentid2;
        @SerializedName("opponent1")
        @Expose
        private String opponent1;
        @SerializedName("opponent2")
        @Expose
        private String opponent2;

        public String getSeasonname() {
            return seasonname;
        }

        public void setSeasonname(String seasonname) {
            this.seasonname = seasonname;
        }

        public String getPlayerid() {
            return playerid;
        }

        public void setPlayerid(String playerid) {
            this.playerid = playerid;
        }

        public String getScoreid() {
            return scoreid;
        }

        public void setScoreid(String scoreid) {
            this.scoreid = scoreid;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getPlayerset1() {
            return playerset1;
        }

        public void setPlayerset1(String playerset1) {
            this.playerset1 = playerset1;
        }

        public String getPlayerset2() {
            return playerset2;
        }

        public void setPlayerset2(String playerset2) {
            this.playerset2 = playerset2;
        }

        public String getPlayerset3() {
            return playerset3;
        }

        public void setPlayerset3(String playerset3) {
            this.playerset3 = playerset3;
        }

        public String getOpponentset1() {
            return opponentset1;
        }

        public void setOpponentset1(String opponentset1) {
            this.opponentset1 = opponentset1;
        }

        public String getOpponentset2() {
            return opponentset2;
        }

        public void setOpponentset2(String opponentset2) {
            this.opponentset2 = opponentset2;
        }

        public String getOpponentset3() {
            return opponentset3;
        }

        public void setOpponentset3(String opponentset3) {
            this.opponentset3 = opponentset3;
        }

        public String getRaincheck() {
            return raincheck;
        }

        public void setRaincheck(String raincheck) {
            this.raincheck = raincheck;
        }

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        /**
         * getDefault and get_default both read the same _default field, and setDefault and
         * set_default both write it, so either pair gives the same value.
         */
        public String getDefault() {
            return _default;
        }

        public void setDefault(String _default) {
            this._default = _default;
        }

        public String getSubstitute() {
            return substitute;
        }

        public void setSubstitute(String substitute) {
            this.substitute = substitute;
        }

        public String getOppdef() {
            return oppdef;
        }

        public void setOppdef(String oppdef) {
            this.oppdef = oppdef;
        }

        public String getOppsub() {
            return oppsub;
        }

        public void setOppsub(String oppsub) {
            this.oppsub = oppsub;
        }

        public String get_default() {
            return _default;
        }

        public void set_default(String _default) {
            this._default = _default;
        }

        public String getPeerrating() {
            return peerrating;
        }

        public void setPeerrating(String peerrating) {
            this.peerrating = peerrating;
        }

        public String getOpponentid1() {
            return opponentid1;
        }

        public void setOpponentid1(String opponentid1) {
            this.opponentid1 = opponentid1;
        }

        public String getOpponentid2() {
            return opponentid2;
        }

        public void setOpponentid2(String opponentid2) {
            this.opponentid2 = opponentid2;
        }

        public String getOpponent1() {
            return opponent1;
        }

        public void setOpponent1(String opponent1) {
            this.opponent1 = opponent1;
        }

        public String getOpponent2() {
            return opponent2;
        }

        public void setOpponent2(String opponent2) {
            this.opponent2 = opponent2;
        }

        /**
         * If GT_Strings.IsNotValid rejects the stored count, "0" is written back into the field
         * and returned. For example, a row parsed without "raincheckcount" reads as "0" from then
         * on, and a caller can parse it as an int without a null check.
         */
        public String getRaincheckcount() {
            if (GT_Strings.IsNotValid(raincheckcount)){
                raincheckcount = "0";
            }
            return raincheckcount;
        }

        public void setRaincheckcount(String raincheckcount) {
            this.raincheckcount = raincheckcount;
        }


    }
}
