/*
 * Supplies one page of the guide pager by inflating a fixed layout; it keeps no state and reads no
 * arguments.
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

public class FragmentGuideOne extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the view comes back unattached and the fragment machinery
        // adds it to the page later.
        return inflater.inflate(R.layout.fragment_guide_one, null);
    }
}
