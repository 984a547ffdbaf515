/*
 * A String list adapter on UniversalAdapter that builds each row holder through
 * TestViewHolder.newInstance with the parent's context; MainActivity fills it with test rows.
 */
package com.zenmeno.dropbeats;

import android.view.ViewGroup;

import com.zenmeno.dropbeats.tools.UniversalAdapter;
import com.zenmeno.dropbeats.tools.UniversalViewHolder;

public class TestAdapter extends UniversalAdapter<String> {

    @Override
    public UniversalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TestViewHolder.newInstance(parent.getContext(), parent);
    }
}
