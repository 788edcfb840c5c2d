package com.lorrilin.gladiatortennis.screens;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.lorrilin.gladiatortennis.AppTestBase;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.screens.search.PlayerSearchActivity;

import org.junit.Test;

import leaguestub.AppHost;

public class SearchTest extends AppTestBase {

    @Test
    public void filtersActivePlayersAsOneTypesAndOpensProfiles() throws Exception {
        startSignedIn("1", "Alex Morgan");
        Activity search = AppHost.launch(PlayerSearchActivity.class, null);
        assertEquals(4, count(search, R.id.recycler_view));
        EditText box = search.findViewById(R.id.search);
        box.setText("KIM");
        assertEquals(1, count(search, R.id.recycler_view));
        View casey = row(search, R.id.recycler_view, 0);
        assertEquals("Casey Kim", text(casey, R.id.name));
        casey.findViewById(R.id.card_view).performClick();
        assertEquals("3", started(search).getStringExtra("PLAYER_ID"));
        box.setText("zz");
        assertEquals(View.VISIBLE, search.findViewById(R.id.infoTV).getVisibility());
        box.setText("");
        assertEquals(4, count(search, R.id.recycler_view));
        assertEquals(View.GONE, search.findViewById(R.id.infoTV).getVisibility());
    }
}
