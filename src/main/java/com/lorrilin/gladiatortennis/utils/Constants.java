/*
 * Shared base addresses for the web pages and the API, plus fixed label strings used across
 * screens.
 */
package com.lorrilin.gladiatortennis.utils;

public interface Constants {
    String WEB_BASE_URL = "https://sportsclub.example/";
    String API_BASE_URL = "https://sportsclub.example/ws2/";
    String MatchCompleted = "Match Completed ";
    String ScheduleMatch = "Schedule Match";
    String Final = "Final";
    String SinglesHistory="?";

}
