/*
 * Shows a section header whose color is picked from the words in its text, using the bundled DIN
 * font, which is set once in the constructor.
 */
package com.zenmeno.dropbeats.holder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.tools.UniversalViewHolder;

public class HeaderHolder extends UniversalViewHolder<String> {
    @BindView(R.id.header) public TextView mHeader;

    public static int getLayoutResId() {
        return R.layout.header_holder;
    }

    public HeaderHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        Typeface typefaceLight = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/DIN Alternate Regular.otf");
        mHeader.setTypeface(typefaceLight);
    }

    @Override
    public void onBindView(String object) {
        mHeader.setText(object);

        // Checks run in order and the first match wins, so "N E W B A T T L E S" contains "B A T T
        // L E S" and turns red before the "N E W" test is reached; text with none of the phrases
        // is white.
        if(mHeader.getText().toString().contains("B A T T L E S")){
            mHeader.setTextColor(Color.RED);
        }else if(mHeader.getText().toString().contains("A D D S")){
            mHeader.setTextColor(Color.YELLOW);
        }else if(mHeader.getText().toString().contains("O T H E R S")){
            mHeader.setTextColor(Color.parseColor("#00FFFF"));
        }else if(mHeader.getText().toString().contains("P O P U L A R")){
            mHeader.setTextColor(Color.parseColor("#00FFFF"));
        }else if(mHeader.getText().toString().contains("N E W")){
            mHeader.setTextColor(Color.YELLOW);
        }else{
            mHeader.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onReset() {
        // Only the text is cleared; the color stays until the next onBindView sets it.
        mHeader.setText("");
    }

    @Override
    public void onRecycle() {

    }
}
