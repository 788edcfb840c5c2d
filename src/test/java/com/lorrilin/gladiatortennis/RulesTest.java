/*
 * Pins low-level rules the app depends on without starting any screen: GT_Strings text checks,
 * LocalCache persistence across instances, model fallbacks when Gson meets null or missing keys,
 * and LeagueAdapter's season date format. Each test builds what it needs directly, and the one
 * test that changes the time zone restores it.
 */
package com.lorrilin.gladiatortennis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
import com.lorrilin.gladiatortennis.common.LocalCache;
import com.lorrilin.gladiatortennis.models.LoginResponse;
import com.lorrilin.gladiatortennis.models.SingleUpdateScoreDisplayResponse;
import com.lorrilin.gladiatortennis.models.SingleUpdateScoreResponse;
import com.lorrilin.gladiatortennis.screens.leagues.LeagueAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.TimeZone;

/** The rules the jobs rest on: text checks, the local cache, the models' fallbacks, season dates. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void nullEmptyBlankAndTheWordNullAreNotValid() {
        assertTrue(GT_Strings.isNullOrEmpty(null));
        // Whitespace-only text counts as empty, just as null does.
        assertTrue(GT_Strings.isNullOrEmpty("  "));
        // The literal word NULL counts as invalid, while "0" is valid, so a zero stays usable
        // data.
        assertTrue(GT_Strings.IsNotValid("NULL"));
        assertTrue(GT_Strings.IsValid("0"));
        assertTrue(GT_Strings.isEmpty(" \t"));
        // parseBoolean reads null as false and ignores case, so TRUE parses as true.
        assertFalse(GT_Strings.parseBoolean(null));
        assertTrue(GT_Strings.parseBoolean("TRUE"));
    }

    /**
     * isEmpty, unlike isNullOrEmpty, has no null guard, so callers must check for null first.
     */
    @Test(expected = NullPointerException.class)
    public void isEmptyRefusesNull() {
        GT_Strings.isEmpty(null);
    }

    @Test
    public void localCacheClearsValuesButKeepsKeys() {
        LocalCache cache = new LocalCache();
        cache.setValue("name", "Alex");
        // Clearing sets the value to an empty string but keeps the key, so hasSomeValue still
        // reports it and getIntValue reads the empty text as 0.
        cache.clearValue("name");
        assertEquals("", cache.getValue("name"));
        assertTrue(cache.hasSomeValue("name"));
        assertEquals(0, cache.getIntValue("name"));
        cache.setLongValue("when", 42L);
        // A new LocalCache reads the value stored through another instance, so all instances share
        // one store.
        assertEquals(42L, new LocalCache().getLongValue("when"));
        cache.clearCache();
        // clearCache, unlike clearValue, removes the keys themselves.
        assertFalse(new LocalCache().hasSomeValue("when"));
    }

    @Test
    public void modelsFallBackInsteadOfNull() {
        Gson gson = new Gson();
        // A null result becomes an empty list, and a null status becomes a list holding failure,
        // so callers can iterate without null checks.
        assertEquals(0, gson.fromJson("{\"status\":0,\"result\":null}", LoginResponse.class).getResult().size());
        assertEquals(List.of("failure"), gson.fromJson("{\"status\":null}", SingleUpdateScoreResponse.class).getStatus());
        SingleUpdateScoreDisplayResponse display = gson.fromJson("{\"result\":[{\"raincheck\":\"0\",\"default\":\"1\"}]}",
                SingleUpdateScoreDisplayResponse.class);
        // Keys map to differently named getters: raincheck to getRaincheckcount, and the Java
        // keyword default to getDefault.
        assertEquals("0", display.getResult().get(0).getRaincheckcount());
        assertEquals("1", display.getResult().get(0).getDefault());
        // An empty object still yields an empty result list, not null.
        assertEquals(0, gson.fromJson("{}", SingleUpdateScoreDisplayResponse.class).getResult().size());
    }

    @Test
    public void seasonDatesReadAsMonthDayYear() {
        LeagueAdapter adapter = new LeagueAdapter(null, null, null);
        // Dates arrive as year-month-day and come out as the full month name, the day without
        // padding, then the year; unparseable text and null both give an empty string.
        assertEquals("January 5 2027", adapter.getleagueformatDate("2027-01-05"));
        assertEquals("", adapter.getleagueformatDate("soon"));
        assertEquals("", adapter.getleagueformatDate(null));
        TimeZone home = TimeZone.getDefault();
        try {
            // Read at UTC midnight and shown in Chicago time, this date would become January 4;
            // the check demands January 5 whatever the default zone.
            TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
            assertEquals("the same day west of UTC", "January 5 2027", adapter.getleagueformatDate("2027-01-05"));
        } finally {
            // Restored in finally because the default zone is process-wide and would otherwise
            // leak into later tests.
            TimeZone.setDefault(home);
        }
    }
}
