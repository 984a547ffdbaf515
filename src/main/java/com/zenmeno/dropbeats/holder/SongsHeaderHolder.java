/*
 * A list header row that binds its title view at construction and shows the given header string in
 * bind.
 */
package com.zenmeno.dropbeats.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmeno.dropbeats.R;

public class SongsHeaderHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title)
    TextView mTitleView;

    public SongsHeaderHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(String header) {
        mTitleView.setText(header);
    }
}
