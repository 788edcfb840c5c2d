/*
 * Exercises the player search screen, signed in as player "1". One test types into the search box,
 * checks that the list shrinks and regrows, and checks that a row opens a profile. The other
 * re-binds a row after filtering to check that its photo falls back to the default image.
 */
package com.lorrilin.gladiatortennis.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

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
        // The query is upper case while the expected match is "Casey Kim", so filtering is
        // expected to ignore case.
        box.setText("KIM");
        assertEquals(1, count(search, R.id.recycler_view));
        View casey = row(search, R.id.recycler_view, 0);
        assertEquals("Casey Kim", text(casey, R.id.name));
        casey.findViewById(R.id.card_view).performClick();
        assertEquals("3", started(search).getStringExtra("PLAYER_ID"));
        // A query with no match must empty the list and show infoTV; clearing the box must bring
        // back all four rows and hide infoTV again.
        box.setText("zz");
        assertEquals(View.VISIBLE, search.findViewById(R.id.infoTV).getVisibility());
        assertEquals(0, count(search, R.id.recycler_view));
        box.setText("");
        assertEquals(4, count(search, R.id.recycler_view));
        assertEquals(View.GONE, search.findViewById(R.id.infoTV).getVisibility());
    }

    @Test
    public void aRowRefilteredToAPlayerWithoutPhotoShowsTheDefault() throws Exception {
        startSignedIn("1", "Alex Morgan");
        Activity search = AppHost.launch(PlayerSearchActivity.class, null);
        RecyclerView.ViewHolder blake = bind(search, R.id.recycler_view, null, 1);
        ((EditText) search.findViewById(R.id.search)).setText("m");
        // The holder bound for position 1 before filtering is passed back in, so this bind reuses
        // a row that already showed a player, and an image left over from it would fail the check.
        ImageView casey = bind(search, R.id.recycler_view, blake, 1).itemView.findViewById(R.id.image);
        assertEquals(R.drawable.contact, shadowOf(casey.getDrawable()).getCreatedFromResId());
    }
}
