/*
 * Keeps the signed-in player's profile as plain mutable text fields. id, name, image, matches,
 * seasons, city and skilllevel each have a getter and a setter, while regionid can be set but has
 * no getter here. Values stay as text, counts such as matches and seasons included, so numeric use
 * needs parsing.
 */
package com.lorrilin.gladiatortennis.user;

/**
 * The signed-in player, filled by login or by the splash screen from LocalCache.
 */
public class UserInfo {
    /**
     * Stays null until it is set, and LoginTest relies on this to show that no sign-in stored a
     * player.
     */
    private String id;
    private String name;
    private String image;
    private String matches;
    private String seasons;
    private String city;
    private String skilllevel;
    private String regionid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMatches() {
        return matches;
    }

    public void setMatches(String matches) {
        this.matches = matches;
    }

    public String getSeasons() {
        return seasons;
    }

    public void setSeasons(String seasons) {
        this.seasons = seasons;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSkilllevel() {
        return skilllevel;
    }

    public void setSkilllevel(String skilllevel) {
        this.skilllevel = skilllevel;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }
}
