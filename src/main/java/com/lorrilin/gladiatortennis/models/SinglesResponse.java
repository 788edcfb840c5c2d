/*
 * Gathers one schedule answer into flat season fields plus three lists, each filled by Gson from
 * the key of the same name. A list missing from the answer stays null rather than empty, so
 * callers check before iterating. History and standings rows use their own response types, while
 * schedule rows use the nested Schedule.
 */
package com.lorrilin.gladiatortennis.models;

import java.util.List;

/**
 * Answer of the singles, doubles and mixed doubles schedule actions: the player's current season,
 * its schedule, the seasons played before and the division standings.
 */
public class SinglesResponse {
    private String season;
    private String description;
    private String division;
    private String partnername;
    private List<Schedule> schedule;
    private List<SinglesHistoryResponse> history;
    private List<SinglesDivisionStandingsResponse> divisionstandings;

    public String getSeason() {
        return season;
    }

    public String getDescription() {
        return description;
    }

    public String getDivision() {
        return division;
    }

    public String getPartnername() {
        return partnername;
    }

    public List<Schedule> getSchedule() {
        return schedule;
    }

    public List<SinglesHistoryResponse> getHistory() {
        return history;
    }

    public List<SinglesDivisionStandingsResponse> getDivisionstandings() {
        return divisionstandings;
    }

    /**
     * One week of the schedule; opponent2 and opponentid2 hold a second opponent and stay null
     * when the answer omits them.
     */
    public class Schedule {
        /**
         * Every Schedule value, week included, is kept as text, so a caller that needs a number
         * must parse it.
         */
        private String scoreid;
        private String week;
        private String reportdeadline;
        private String opponentname;
        private String opponentid;
        private String opponent2;
        private String opponentid2;
        private String action;
        private String score;
        private String result;
        private String location;
        private String locationmap;
        /**
         * Spelled latitude and longitude here, unlike latitute and longitude1 in DetailsResponse,
         * because each class must match its own answer's keys.
         */
        private String latitude;
        private String longitude;

        public String getScoreid() {
            return scoreid;
        }

        public String getWeek() {
            return week;
        }

        public String getReportdeadline() {
            return reportdeadline;
        }

        public String getOpponentname() {
            return opponentname;
        }

        public String getOpponentid() {
            return opponentid;
        }

        public String getOpponent2() {
            return opponent2;
        }

        public String getOpponentid2() {
            return opponentid2;
        }

        public String getAction() {
            return action;
        }

        public String getScore() {
            return score;
        }

        public String getResult() {
            return result;
        }

        public String getLocation() {
            return location;
        }

        public String getLocationmap() {
            return locationmap;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
