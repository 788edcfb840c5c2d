/*
 * Carries a list of match rows that Gson fills by matching JSON keys to these field names, so a
 * key spelled differently from its field leaves that field unset. One Result type serves both row
 * shapes, and a row of one shape leaves the other shape's fields null.
 */
package com.lorrilin.gladiatortennis.models;

import java.util.List;

/**
 * Matches of a history season (opponent, opponentid, results) or against one division opponent
 * (playername, id, result). Two players of a doubles side are joined with "/".
 */
public class DetailsResponse {
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public class Result {
        /**
         * Parsed as a number, so a row without a week reads as 0, while every other missing field
         * reads as null.
         */
        private int week;
        private String skilllevel;
        private String division;
        private String score;
        private String points;
        private String locationname;
        private String locationmap;
        /**
         * Spelled exactly as the service's keys, since Gson maps by field name; renaming either
         * field would stop it being filled.
         */
        private String latitute;
        private String longitude1;
        private String opponent;
        private String opponentid;
        /**
         * results is filled on history rows and result on division rows, so a reader must pick the
         * field that matches the row's shape.
         */
        private String results;
        private String playername;
        private String id;
        private String result;

        public int getWeek() {
            return week;
        }

        public String getSkilllevel() {
            return skilllevel;
        }

        public String getDivision() {
            return division;
        }

        public String getScore() {
            return score;
        }

        public String getPoints() {
            return points;
        }

        public String getLocationname() {
            return locationname;
        }

        public String getLocationmap() {
            return locationmap;
        }

        public String getLatitute() {
            return latitute;
        }

        public String getLongitude1() {
            return longitude1;
        }

        public String getOpponent() {
            return opponent;
        }

        public String getOpponentid() {
            return opponentid;
        }

        public String getResults() {
            return results;
        }

        public String getPlayername() {
            return playername;
        }

        public String getId() {
            return id;
        }

        public String getResult() {
            return result;
        }
    }
}
