/*
 * Inflates the settings layout once and returns the same cached view on each onCreateView call;
 * its click handler is empty.
 */
package com.example.jiajianchengchu.Activity.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.jiajianchengchu.R;

//APP相关设置
public class frag_set extends Fragment implements View.OnClickListener {
    private View inflate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_set, null);
        }
        return inflate;
    }

    @Override
    public void onClick(View view) {
    }

}
