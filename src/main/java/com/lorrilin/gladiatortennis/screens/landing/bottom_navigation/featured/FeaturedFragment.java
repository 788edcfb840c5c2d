/*
 * Inflates the fragment_featured layout as the featured tab's view and adds no behaviour.
 */
package com.lorrilin.gladiatortennis.screens.landing.bottom_navigation.featured;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorrilin.gladiatortennis.R;

public class FeaturedFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing null as root ignores container, so layout params on the layout's root tag are
        // not applied.
        View view = inflater.inflate(R.layout.fragment_featured, null);

        return view;
    }
}
