package com.brarevio.tools.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Row holder shared by the adapters of this package: looks each child view up once and keeps it
 * by id.
 */
public class ViewHolder {
    private SparseArray<View> views = new SparseArray<View>();
    private View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View findViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
