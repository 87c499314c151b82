/*
 * Shows each OperationItem as a list row with its icon and label. The constructor keeps the layout
 * id, context and item array. getView inflates that layout for each position and fills its
 * ImageView and TextView from the item at that index.
 */
package com.app.candymath.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.candymath.R;
import com.app.candymath.model.OperationItem;

public class OperationAdapter extends ArrayAdapter<OperationItem> {
    Context context;
    int layoutId;
    OperationItem[] items = null;

    public OperationAdapter(Context context, int resource, OperationItem[] objects) {
        super(context, resource, objects);

        this.layoutId = resource;
        this.context = context;
        this.items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OperationItem item;
        // Each call inflates a new row and never reuses convertView. The context is cast to
        // Activity to get its inflater, so the adapter must be built with an Activity context or
        // this line throws ClassCastException.
        View row = ((Activity) context).getLayoutInflater().inflate(layoutId, parent, false);
        ImageView icon = (ImageView) row.findViewById(R.id.imageViewIcon);
        TextView name = (TextView) row.findViewById(R.id.textViewName);
        // The same array passed to super is indexed here, so position matches the adapter's own
        // item order.
        item = items[position];
        icon.setImageResource(item.iconRes);
        name.setText(item.label);


        return row;
    }


}
