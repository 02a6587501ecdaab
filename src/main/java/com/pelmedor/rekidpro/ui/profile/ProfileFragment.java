/*
 * A fragment that only shows the static profile layout and has no state or logic of its own.
 */
package com.pelmedor.rekidpro.ui.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmedor.rekidpro.R;

public class ProfileFragment extends Fragment {

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves the view unattached, because the fragment system adds the returned
        // view to the container itself.
        return inflater.inflate(R.layout.profile_fragment, container, false);
    }



}
