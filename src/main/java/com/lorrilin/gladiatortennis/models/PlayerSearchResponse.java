/*
 * Holds search hits as id, full name and image rows filled by Gson from matching keys; result
 * stays null, not empty, when the answer has no list.
 */
package com.lorrilin.gladiatortennis.models;

import java.util.List;

public class PlayerSearchResponse {
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public class Result {
        private String id;
        private String fullname;
        private String image;

        public String getId() {
            return id;
        }

        public String getFullname() {
            return fullname;
        }

        public String getImage() {
            return image;
        }
    }
}
