/*
 * Plain holder for one row of singles division standings: the division and its skill label,
 * points, rating, an opponent id, and ids and names for two players. Unlike the score models, it
 * carries no Gson annotations, and its fields are package-private.
 */
package com.lorrilin.gladiatortennis.models;

public class SinglesDivisionStandingsResponse {
    String division;
    String divisionskill;
    /**
     * points is an int and rating a float here, while the other response models keep their values
     * as strings.
     */
    int points;
    float rating;
    /**
     * One opponent id sits beside two paired player entries: playerid1 with player1, and playerid2
     * with player2.
     */
    String opponentid;
    String playerid1;
    String player1;
    String playerid2;
    String player2;

    public String getOpponentid() {
        return opponentid;
    }

    public void setOpponentid(String opponentid) {
        this.opponentid = opponentid;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getDivisionskill() {
        return divisionskill;
    }

    public void setDivisionskill(String divisionskill) {
        this.divisionskill = divisionskill;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
    }

    public String getPlayer1() {
        return player1;
    }

    public void setPlayer1(String player1) {
        this.player1 = player1;
    }

    public String getPlayerid1() {
        return playerid1;
    }

    public void setPlayerid1(String playerid1) {
        this.playerid1 = playerid1;
    }

    public String getPlayer2() {
        return player2;
    }

    public void setPlayer2(String player2) {
        this.player2 = player2;
    }

    public String getPlayerid2() {
        return playerid2;
    }

    public void setPlayerid2(String playerid2) {
        this.playerid2 = playerid2;
    }
}
