/*
 * Feeds a ListView from a string array, one row per entry, drawing each entry as HTML in
 * right-aligned black text with a custom font. The row at position selectedItem gets the favorite
 * icon and every other row gets the unfavorite icon. Rows handed back by the list are reused
 * instead of inflated again.
 */
package com.raldetro.risalaalqushayriya;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MyAdapterOop_text extends BaseAdapter {
    Context context;
    String[] itemsOfListView;
    /**
     * A value outside 0 to length-1, such as -1, matches no position, so no row gets the favorite
     * icon.
     */
    int selectedItem;

    public MyAdapterOop_text(Context context, String[] values,int selectedItem) {
        super();
        this.context = context;
        this.itemsOfListView = values;
        this.selectedItem=selectedItem;
        L.m("context"+context);
    }

    @Override
    public int getCount() {
        return itemsOfListView.length;
    }

    @Override
    public Object getItem(int position) {
        return itemsOfListView[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The font file is read from assets again on every getView call.
        Typeface innerTitle = Typeface.createFromAsset(context.getAssets(), "inner.ttf");
        View row = convertView;
        // A reused row keeps whatever an earlier position set, so the code below resets text,
        // font, icon, color, gravity and size on every call.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.da_item2, parent, false);
        }
        TextView text = row.findViewById(R.id.tv_list);
        text.setTypeface(innerTitle);
        text.setText(Html.fromHtml(itemsOfListView[position]));
        ImageView selectedImageView=row.findViewById(R.id.favorite_icon);

        if(position==selectedItem){
            selectedImageView.setImageResource(R.drawable.favorite);
        }else{
            selectedImageView.setImageResource(R.drawable.unfavorite);
        }

        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.RIGHT);
        // getDimension already returns pixels, so the PX unit stops the size from being scaled a
        // second time.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.inner_title));
        return row;
    }
}
