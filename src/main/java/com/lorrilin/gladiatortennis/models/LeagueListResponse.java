/*
 * Response model holding a list of league season entries, each a Result whose values are all kept
 * as strings. If read through Gson, which the app's Retrofit client uses, each field name is
 * matched to the JSON key with the same spelling, so renaming a field changes what is parsed.
 * getResult replaces a missing list with an empty one, so callers can iterate it without a null
 * check.
 */
package com.lorrilin.gladiatortennis.models;

import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;

import java.util.ArrayList;
import java.util.List;

public class LeagueListResponse {

    /**
     * IsNotValid is true here only for null, because a list's text is at least "[]". An empty list
     * is returned as it is, and a newly made list is stored so that later calls see the same
     * object.
     */
    public List<Result> getResult() {
        if(GT_Strings.IsNotValid(result)) {
            result = new ArrayList<>();
        }

        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    List<Result> result;

    /**
     * Inner, non-static class; every value, including dates, prices and flags, is a String and is
     * not parsed or checked here.
     */
    public class Result {
        public String seasonid;
        public String name;

        public String playerid;
        public String type;
        public String season_type;
        /**
         * Kept as text; reading it as a number or flag is left to callers.
         */
        public String doubles;
        public String registerstartdate;
        public String registrationenddate;
        public String seasonstartdate;
        public String seasonenddate;
        /**
         * Price values are carried as given, with no currency or number parsing.
         */
        public String price;
        public String paypal_button_rate;
        public String payment_status;


        public String getSeasonid() {
            return seasonid;
        }

        public void setSeasonid(String seasonid) {
            this.seasonid = seasonid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPlayerid() {
            return playerid;
        }

        public void setPlayerid(String playerid) {
            this.playerid = playerid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSeason_type() {
            return season_type;
        }

        public void setSeason_type(String season_type) {
            this.season_type = season_type;
        }

        public String getDoubles() {
            return doubles;
        }

        public void setDoubles(String doubles) {
            this.doubles = doubles;
        }

        public String getRegisterstartdate() {
            return registerstartdate;
        }

        public void setRegisterstartdate(String registerstartdate) {
            this.registerstartdate = registerstartdate;
        }

        public String getRegistrationenddate() {
            return registrationenddate;
        }

        public void setRegistrationenddate(String registrationenddate) {
            this.registrationenddate = registrationenddate;
        }

        public String getSeasonstartdate() {
            return seasonstartdate;
        }

        public void setSeasonstartdate(String seasonstartdate) {
            this.seasonstartdate = seasonstartdate;
        }

        public String getSeasonenddate() {
            return seasonenddate;
        }

        public void setSeasonenddate(String seasonenddate) {
            this.seasonenddate = seasonenddate;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPaypal_button_rate() {
            return paypal_button_rate;
        }

        public void setPaypal_button_rate(String paypal_button_rate) {
            this.paypal_button_rate = paypal_button_rate;
        }

        public String getPayment_status() {
            return payment_status;
        }

        public void setPayment_status(String payment_status) {
            this.payment_status = payment_status;
        }


    }

}
