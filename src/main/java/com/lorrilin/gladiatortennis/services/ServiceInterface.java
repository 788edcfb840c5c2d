package com.lorrilin.gladiatortennis.services;

import com.lorrilin.gladiatortennis.models.CartCountResponse;
import com.lorrilin.gladiatortennis.models.DetailsResponse;
import com.lorrilin.gladiatortennis.models.FindSubstituteResponse;
import com.lorrilin.gladiatortennis.models.LeagueListResponse;
import com.lorrilin.gladiatortennis.models.LoginResponse;
import com.lorrilin.gladiatortennis.models.LogoutResponse;
import com.lorrilin.gladiatortennis.models.MatchScheduleDisplayResponse;
import com.lorrilin.gladiatortennis.models.PlayerProfile_Response;
import com.lorrilin.gladiatortennis.models.PlayerSearchResponse;
import com.lorrilin.gladiatortennis.models.SeasonsDetailResponse;
import com.lorrilin.gladiatortennis.models.SeasonsResponse;
import com.lorrilin.gladiatortennis.models.SingleCartResponse;
import com.lorrilin.gladiatortennis.models.SingleUpdateScoreDisplayResponse;
import com.lorrilin.gladiatortennis.models.SingleUpdateScoreResponse;
import com.lorrilin.gladiatortennis.models.SinglesResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit interface in which every call is a form-encoded POST to "?", resolved against the base
 * URL the client is built with.
 */
public interface ServiceInterface {

    /**
     * @Description Login Information
     * @return login response
     */
    @POST("?")
    @FormUrlEncoded
    Call<LoginResponse> login(@Field("action") String action, @Field("value") String value);

    /**
     * @Description Logout Information
     * @return logout response
     */
    @POST("?")
    @FormUrlEncoded
    Call<LogoutResponse> logout(@Field("action") String action, @Field("value") String value);


    /**
     * @Description forgot password
     * @return forgotpassword response
     */
    @POST("?")
    @FormUrlEncoded
    Call<LogoutResponse> forgotPassword(@Field("action") String action, @Field("value") String value);
    /**
     * @Description Player Search
     * @return userPlayerSearch response
     */
    @POST("?")
    @FormUrlEncoded
    Call<PlayerSearchResponse> userPlayerSearch(@Field("action") String action, @Field("value") String value);
    /**
     * @Description cartCount
     * @return cartCount response
     */
    @POST("?")
    @FormUrlEncoded
    Call<CartCountResponse> cartCount(@Field("action") String action, @Field("value") String value);

    /**
     * @Description mySchedules
     * @return mySchedules response
     */
    @POST("?")
    @FormUrlEncoded
    Call<SinglesResponse> mySchedules(@Field("action") String action, @Field("value") String value);
    /**
     * @Description matchSchedule
     * @return matchSchedule response
     */
    @POST("?")
    @FormUrlEncoded
    Call<SingleUpdateScoreResponse> matchSchedule(@Field("action") String action, @Field("value") String value);
    /**
     * @Description matchScheduleDisplay
     * @return matchScheduleDisplay response
     */
    @POST("?")
    @FormUrlEncoded
    Call<MatchScheduleDisplayResponse> matchScheduleDisplay(@Field("action") String action, @Field("value") String value);

    /**
     * @Description singleUpdateScoreUpdate
     * @return singleUpdateScoreUpdate response
     */
    @POST("?")
    @FormUrlEncoded
    Call<SingleUpdateScoreResponse> singleUpdateScoreUpdate(@Field("action") String action, @Field("value") String value);


    /**
     * @Description findSubstitutes
     * @return findSubstitutes response
     */
    @POST("?")
    @FormUrlEncoded
    Call<FindSubstituteResponse> findSubstitutes(@Field("action") String action, @Field("value") String value);

    /**
     * @Description singleUpdateScoreDisplay
     * @return singleUpdateScoreDisplay response
     */
    @POST("?")
    @FormUrlEncoded
    Call<SingleUpdateScoreDisplayResponse> singleUpdateScoreDisplay(@Field("action") String action, @Field("value") String value);
    /**
     * @Description Post Cart
     * @return Post SingleCart response
     */
    @POST("?")
    @FormUrlEncoded
    Call<SingleCartResponse> PostSingleCart(@Field("action") String action, @Field("value") String value);



    /**
     * @Description Post postRainCheck
     * @return postRainCheck response
     */
    @POST("?")
    @FormUrlEncoded
    Call<SingleUpdateScoreResponse> postRainCheck(@Field("action") String action, @Field("value") String value);

    /**
     * @Description Post historyDetails
     * @return historyDetails response
     */
    @POST("?")
    @FormUrlEncoded
    Call<DetailsResponse> historyDetails(@Field("action") String action, @Field("value") String value);

    /**
     * @Description playerProfileSeason
     * @return playerProfileSeason response
     */
    @POST("?")
    @FormUrlEncoded
    Call<SeasonsResponse> playerProfileSeason(@Field("action") String action, @Field("value") String value);
    /**
     * @Description playerProfileSeasonsDetails
     * @return playerProfileSeasonsDetails response
     */
    @POST("?")
    @FormUrlEncoded
    Call<SeasonsDetailResponse> playerProfileSeasonsDetails(@Field("action") String action, @Field("value") String value);
    /**
     * @Description Leaguelist
     * @return league list response
     */
    @POST("?")
    @FormUrlEncoded
    Call<LeagueListResponse> Leaguelist(@Field("action") String action, @Field("value") String value);

    /**
     * @Description PlayerProfile
     * @return player profile response
     */
    @POST("?")
    @FormUrlEncoded
    Call<PlayerProfile_Response> PlayerProfile(@Field("action") String action, @Field("value") String value);
}
