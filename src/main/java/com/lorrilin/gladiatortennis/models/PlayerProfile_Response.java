/*
 * Response model for a player profile, made of two lists: About entries with personal details and
 * Stats entries with match figures, every value a string. The About list lives in the field named
 * basic, so if parsed by Gson it comes from a JSON key named basic, and getAbout returns that
 * field. Unlike the result getters in the other models, neither getter here replaces a null list,
 * so callers must check for null.
 */
package com.lorrilin.gladiatortennis.models;

import java.util.ArrayList;

public class PlayerProfile_Response {

    /**
     * Returns the basic field; there is no field named about.
     */
    public ArrayList<About> getAbout() {
        return basic;
    }

    public ArrayList<Stats> getStats() {
        return stats;
    }

    public void setAbout(ArrayList<About> about) {
    }

    public void setStats(ArrayList<Stats> stats) {
    }

    /**
     * Under Gson's default naming, the field name, not the getter's name, decides the JSON key.
     */
    public ArrayList<About> basic;
    public ArrayList<Stats> stats;



    /**
     * Inner class holding one player's details; all fields are public Strings with accessors
     * around them.
     */
    public  class About {

    public String id;
    public String image;
    public String courtname;
    public String name;
    public String email;
    public String skilllevel;

    /**
     * Free-text profile details, kept as given with no checks.
     */
    public String birthplace;
    public String profession;
    public String phone;
    public String school;
    public String interests;
    public String favorite;
    public String careerhighlights;

        public void setId(String id) {
            this.id = id;
        }
        public String getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }

        public void setEmail(String email) {
            this.email = email;
        }
        public String getEmail() {
            return email;
        }

        public void setSkilllevel(String skilllevel) {
            this.skilllevel = skilllevel;
        }
        public String getSkilllevel() {
            return skilllevel;
        }

        public void setBirthplace(String birthplace) {
            this.birthplace = birthplace;
        }
        public String getBirthplace() {
            return birthplace;
        }


        public void setProfession(String profession) {
            this.profession = profession;
        }
        public String getProfession() {
            return profession;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
        public String getPhone() {
            return phone;
        }

        public void setSchool(String school) {
            this.school = school;
        }
        public String getSchool() {
            return school;
        }

        /**
         * setinterests and setInterests both write the same interests field, so either spelling
         * has the same effect.
         */
        public void setinterests(String interests) {
            this.interests = interests;
        }
        public String getInterests() {
            return interests;
        }

        public void setFavorite(String favorite) {
            this.favorite = favorite;
        }
        /**
         * getfavorite and getFavorite both return the same favorite field.
         */
        public String getfavorite() {
            return favorite;
        }

        /**
         * setcareerhighlights and setCareerhighlights, like getcareerhighlights and
         * getCareerhighlights, are pairs that read or write one field.
         */
        public void setcareerhighlights(String careerhighlights) {
            this.careerhighlights = careerhighlights;
        }
        public String getcareerhighlights() {
            return careerhighlights;
        }

        public void setCourtname(String courtname) {
            this.courtname = courtname;
        }
        public String getCourtname() {
            return courtname;
        }

        public void setInterests(String interests) {
            this.interests = interests;
        }

        public void setCareerhighlights(String careerhighlights) {
            this.careerhighlights = careerhighlights;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getFavorite() {
            return favorite;
        }

        public String getCareerhighlights() {
            return careerhighlights;
        }

        /**
         * Returns the stored image text as it is; nothing here loads or checks it.
         */
        public String getImage() {
            return image;
        }
    }

    /**
     * Inner class holding one player's figures; counts and points arrive as strings, so callers
     * must parse them before doing arithmetic.
     */
    public  class Stats {
        public String id;
        public String matchplayed;
        public String winpoints;
        public String wildcardpoints;
        /**
         * Spelled playereferred, matching its accessors; under Gson's default naming, a JSON key
         * with any other spelling would not fill it.
         */
        public String playereferred;
        public String submatches;
        public String ratingmatches;


        public void setId(String id) {
            this.id = id;
        }
        public String getId() {
            return id;
        }

        public void setMatchplayed(String matchplayed) {
            this.matchplayed = matchplayed;
        }
        public String getMatchplayed() {
            return matchplayed;
        }

        public void setWinpoints(String winpoints) {
            this.winpoints = winpoints;
        }
        public String getWinpoints() {
            return winpoints;
        }

        public void setWildcardpoints(String wildcardpoints) {
            this.wildcardpoints = wildcardpoints;
        }
        public String getWildcardpoints() {
            return wildcardpoints;
        }

        public void setPlayereferred(String playereferred) {
            this.playereferred = playereferred;
        }
        public String getPlayereferred() {
            return playereferred;
        }

        public void setSubmatches(String submatches) {
            this.submatches = submatches;
        }
        public String getSubmatches() {
            return submatches;
        }

        public void setRatingmatches(String ratingmatches) {
            this.ratingmatches = ratingmatches;
        }
        public String getRatingmatches() {
            return ratingmatches;
        }

    }

}
