/*
 * Feeds a list of menu entries, each holding an icon resource and a title, to an AdapterView. For
 * every position, getView builds a fresh row from the item_sliding_menu layout and fills its image
 * and text from the matching list entry.
 */
package com.ZensaRel.home.radio.j;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZensaRel.home.radio.R;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
    private Context context;
    private List<ItemMenu> listItemMenu;

    public MenuAdapter(Context context, List<ItemMenu> listItemMenu) {
        this.context = context;
        this.listItemMenu = listItemMenu;
    }

    @Override
    public int getCount() {
        return listItemMenu.size();
    }

    @Override
    public Object getItem(int i) {
        return listItemMenu.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an entry's id changes whenever the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, and the recycled view argument is ignored.
        View row = View.inflate(context, R.layout.item_sliding_menu, null);

        ImageView imageView = row.findViewById(R.id.item_img);
        TextView textView = row.findViewById(R.id.item_title);

        ItemMenu itemMenu = listItemMenu.get(i);

        imageView.setImageResource(itemMenu.getImgId());
        textView.setText(itemMenu.getTitle());

        return row;
    }
}
