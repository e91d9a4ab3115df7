/*
 * Gallery fragment whose onCreateView only inflates its layout, leaving the fragment manager to
 * attach it to the container because attachToRoot is false.
 */
package com.kc.akshaybavkar11.karateclass.Admin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kc.akshaybavkar11.karateclass.R;

public class GalleryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.admin_fragment_gallery, container, false);
    }
}
