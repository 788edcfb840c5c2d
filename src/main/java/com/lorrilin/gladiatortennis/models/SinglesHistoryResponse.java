/*
 * Plain holder for one season row of a player's singles history: the season name and id, division,
 * skill level and points. Every value is kept as a String with no Gson annotations.
 */
package com.lorrilin.gladiatortennis.models;

public class SinglesHistoryResponse {
    /**
     * The field is spelled seaonname, and its getter and setter use the same spelling, so any code
     * that matches by name must use it as written.
     */
    String seaonname;
    String seasonid;
    String division;
    String skilllevel;
    String points;

    public String getSeaonname() {
        return seaonname;
    }

    public void setSeaonname(String seaonname) {
        this.seaonname = seaonname;
    }

    public String getSeasonid() {
        return seasonid;
    }

    public void setSeasonid(String seasonid) {
        this.seasonid = seasonid;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getSkilllevel() {
        return skilllevel;
    }

    public void setSkilllevel(String skilllevel) {
        this.skilllevel = skilllevel;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
    }
}
