/*
 * Response model with a numeric status and a list of player Result records. getResult swaps a null
 * list for a new empty one and stores it.
 */
package com.lorrilin.gladiatortennis.models;

import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;

import java.util.ArrayList;

public class LoginResponse {


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * An int, so a missing status reads as 0 when parsed by Gson.
     */
    public int status;


    public ArrayList<Result> getResult() {
        if(GT_Strings.IsNotValid(result)) {
            result = new ArrayList<Result>();
        }
        return result;
    }

    public void setResult(ArrayList<Result> result) {
        this.result = result;
    }

    public ArrayList<Result> result;


    public class Result {

    public String id;
    public void setId(String id) {
            this.id = id;
        }
    public String getId() {
            return id;
        }
    public String name;
    /**
     * This setter has a lower-case name; it writes the same name field that getName reads.
     */
    public void setname(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }
    public String city;
    public void setCity(String city) {
        this.city = city;
    }
    public String getCity() {
        return city;
    }

    public String regionid;
    /**
     * setregionid and getregionid use lower-case names, unlike the other accessors.
     */
    public void setregionid(String regionid) {
        this.regionid = regionid;
    }
    public String getregionid() {
        return regionid;
    }

    public String seasons;
    public void setSeasons(String seasons) {
        this.seasons = seasons;
    }
    public String getSeasons() {
        return seasons;
    }

    public String matches;
    public void setMatches(String matches) {
        this.matches = matches;
    }
    public String getMatches() {
        return matches;
    }

    /**
     * singles, doubles and mixdoubles are ints, while seasons and matches are strings, so callers
     * must handle the two groups differently.
     */
    public int singles;
    public void setSingles(int singles) {
        this.singles = singles;
    }
    public int getSingles() {
        return singles;
    }

    public int doubles;
    public void setDoubles(int doubles) {
        this.doubles = doubles;
    }
    public int getDoubles() {
        return doubles;
    }

    public int mixdoubles;
    public void setMixdoubles(int mixdoubles) {
        this.mixdoubles = mixdoubles;
    }
    public int getMixdoubles() {
        return mixdoubles;
    }
public String skilllevel;

    public String getSkilllevel() {
        return skilllevel;
    }

    public void setSkilllevel(String skilllevel) {
        this.skilllevel = skilllevel;
    }

    /**
     * image has no getter or setter, so code reads it through the public field.
     */
    public String image;
    }
    }
