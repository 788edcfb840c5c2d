/*
 * Wraps one result object holding a status and a message for the player, both kept as text; result
 * stays null when the answer lacks it.
 */
package com.lorrilin.gladiatortennis.models;

public class MatchScheduleDisplayResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    public class Result {
        private String status;
        private String playermessage;

        public String getStatus() {
            return status;
        }

        public String getPlayermessage() {
            return playermessage;
        }
    }
}
