/*
 * Holds the cart count the service returns, nested under result and kept as text rather than a
 * number.
 */
package com.lorrilin.gladiatortennis.models;

public class CartCountResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    public class Result {
        private String cartcount;

        public String getCartcount() {
            return cartcount;
        }
    }
}
