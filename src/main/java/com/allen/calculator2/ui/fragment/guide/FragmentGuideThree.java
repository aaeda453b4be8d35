/*
 * Inflates the last guide layout and wires its start button to end the host activity.
 */
package com.allen.calculator2.ui.fragment.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.allen.calculator2.R;

/**
 * Third and last guide page; its button closes the guide, returning to the screen that opened it.
 */
public class FragmentGuideThree extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's own layout_ attributes are dropped and the fragment
        // container sizes it instead.
        View view = inflater.inflate(R.layout.fragment_guide_three, null);

        // requireActivity throws if the fragment is no longer attached when the click arrives.
        view.findViewById(R.id.guide_start).setOnClickListener(v -> requireActivity().finish());

        return view;
    }
}
