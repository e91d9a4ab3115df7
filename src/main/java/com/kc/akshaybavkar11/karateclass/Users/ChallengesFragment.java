package com.kc.akshaybavkar11.karateclass.Users;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kc.akshaybavkar11.karateclass.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class ChallengesFragment extends Fragment {


    /**
     * The fragment manager needs this no-argument constructor to recreate the fragment.
     */
    public ChallengesFragment() {
        // Required empty public constructor
    }


    /**
     * Shows only the static challenges layout. No data is loaded here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_challenges, container, false);
    }




}
