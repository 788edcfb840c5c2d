/*
 * Maps a season-detail answer to a list of rows whose fields are all text and filled by key name.
 */
package com.lorrilin.gladiatortennis.models;

import java.util.List;

/**
 * One season's matches of a player. Doubles rows join the two names and the two ids with " & ".
 */
public class SeasonsDetailResponse {
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public class Result {
        private String id;
        private String name;
        /**
         * Week is text here, unlike the int week in DetailsResponse, so a caller that needs a
         * number must parse it and handle bad text.
         */
        private String week;
        private String score;
        private String result;
        private String points;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getWeek() {
            return week;
        }

        public String getScore() {
            return score;
        }

        public String getResult() {
            return result;
        }

        public String getPoints() {
            return points;
        }
    }
}
