/*
 * Wraps a list row whose one text view shows string data in a regular-weight font loaded from the
 * app's assets. newInstance inflates either the view_test layout or a layout id the caller gives.
 * The constructor finds the text view and sets its font, onBindView fills it from String data, and
 * onReset blanks it.
 */
package com.zenmeno.dropbeats;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenmeno.dropbeats.tools.UniversalViewHolder;

public class TestViewHolder extends UniversalViewHolder {

    public static TestViewHolder newInstance(Context context, @Nullable ViewGroup parent) {
        // Passing parent with attach set to false gives the row the parent's layout params but
        // leaves adding the row to the caller.
        return new TestViewHolder(LayoutInflater.from(context).inflate(getResID(), parent, false));
    }

    public static TestViewHolder newInstance(Context context, int id, @Nullable ViewGroup parent) {
        return new TestViewHolder(LayoutInflater.from(context).inflate(id, parent, false));
    }

    public static int getResID() {
        return R.layout.view_test;
    }

    @BindView(R.id.textView)
    TextView mTextView;

    public TestViewHolder(View itemView) {
        super(itemView);
        // The view is looked up directly here as well as through @BindView, so mTextView is set
        // even when no binder runs.
        mTextView = (TextView) itemView.findViewById(R.id.textView);
        Typeface boldTypeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "DIN Alternate Bold.otf");
        Typeface light = Typeface.createFromAsset(itemView.getContext().getAssets(), "DIN Alternate Regular.otf");
        mTextView.setTypeface(light);
    }

    @Override
    public void onBindView(Object data) {
        // Data of any other type, null included, leaves the current text and font as they were.
        if (data instanceof String) {
            mTextView.setText((String) data);
            Typeface light = Typeface.createFromAsset(itemView.getContext().getAssets(), "DIN Alternate Regular.otf");
            mTextView.setTypeface(light);
        }
    }

    @Override
    public void onReset() {
        mTextView.setText("");
    }

    @Override
    public void onRecycle() {

    }
}
