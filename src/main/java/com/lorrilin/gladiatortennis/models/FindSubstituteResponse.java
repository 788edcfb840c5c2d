/*
 * Lists players offered as substitutes, each with an id, name, image, phone and email that Gson
 * fills from the matching keys. A key absent from a row leaves its field null, and the list itself
 * is null when the answer has no result key.
 */
package com.lorrilin.gladiatortennis.models;

import java.util.List;

public class FindSubstituteResponse {
    private List<SubstituteResult> result;

    public List<SubstituteResult> getResult() {
        return result;
    }

    public class SubstituteResult {
        private String id;
        private String name;
        private String image;
        private String phone1;
        private String email;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getPhone1() {
            return phone1;
        }

        public String getEmail() {
            return email;
        }
    }
}
