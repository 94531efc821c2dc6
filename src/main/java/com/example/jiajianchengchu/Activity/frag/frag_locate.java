/*
 * Inflates the locate layout once and returns the same cached view on each onCreateView call; it
 * has no other logic.
 */
package com.example.jiajianchengchu.Activity.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.jiajianchengchu.R;

//定位
public class frag_locate extends Fragment {
    private View inflate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_locate, null);
        }
        return inflate;
    }
}
