/*
 * Turns a list of words into rounded chips for a grid, reusing the views the base list adapter
 * supplies.
 */
package com.obrelix.reader.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseListAdapter;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.MyShape;

import java.util.List;

/**
 * Hot search words as rounded chips in a grid; the grid's own item listener handles taps.
 */
public class HotWordsAdapter extends BaseListAdapter<String> {

    public HotWordsAdapter(FragmentActivity activity, List<String> list) {
        super(activity, list);
    }

    @Override
    public int getViewByRes() {
        return R.layout.item_hot_words;
    }

    @Override
    public View getOwnView(int position, String word, View convertView, ViewGroup parent) {
        TextView textView = convertView.findViewById(R.id.item_hot_words_text);
        textView.setText(word);
        textView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // The chip shape and its colour are built on each bind, so the text and background follow
        // the current ColorsUtil theme.
        textView.setBackground(MyShape.setMyShape(activity, 16, ColorsUtil.getSearchBgColor(activity)));
        return convertView;
    }
}
