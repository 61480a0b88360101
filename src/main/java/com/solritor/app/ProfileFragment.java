/*
 * Shows the profile screen by inflating its layout, with no further setup in the fragment.
 */
package com.solritor.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solritor.R;

public class ProfileFragment extends Fragment {
    private ActionBar actionBar;
    Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    /**
     * Replaces the action bar content with the custom_actionbar layout, and actionBar and context
     * must be set before calling it. setDisplayOptions first replaces all flags with custom-only,
     * and the later calls turn home-as-up and the title back on. The view is inflated without a
     * parent because setCustomView attaches it, hence the lint suppression.
     */
    @SuppressLint("InflateParams")
    private void Custom_ActionBar() {
        actionBar.show();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        View mCustomView = inflater.inflate(R.layout.custom_actionbar, null);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setIcon(android.R.color.transparent);
        actionBar.setDisplayShowTitleEnabled(true);
    }

}
