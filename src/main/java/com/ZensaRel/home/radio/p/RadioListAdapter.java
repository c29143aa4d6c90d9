/*
 * Binds radio stations to a RecyclerView and lets the user reorder them by dragging, keeping track
 * of a single selected row. Each row's ItemViewHolder sends taps back to the hosting activity
 * through ItemClickListener. Before drawing a station, onBindViewHolder refreshes its favourite
 * flag from shared preferences. Drags arrive through ItemTouchAdapter.onItemMove, which swaps
 * entries in the shared station list and carries the selected index along with them. When a drag
 * ends, the holder's onItemClear asks the activity to synchronise. The TV flag hides the favourite
 * icon.
 */
package com.ZensaRel.home.radio.p;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZensaRel.home.radio.MainActivity;
import com.ZensaRel.home.radio.R;
import com.ZensaRel.home.radio.s.DragStartListener;
import com.ZensaRel.home.radio.s.ItemStateListener;
import com.ZensaRel.home.radio.s.ItemTouchAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RadioListAdapter extends RecyclerView.Adapter<RadioListAdapter.ItemViewHolder> implements ItemTouchAdapter {

    /**
     * These are the selected positions. setSelectedItems keeps one entry only, and each bind reads
     * it to set the row's selected state.
     */
    public SparseBooleanArray selectedItems;
    private final DragStartListener mDragStartListener;
    private LayoutInflater inflater;
    private Context context;
    private ItemClickListener clickListener;
    private MainActivity mainActivity;
    private List<RadioStation> listData = new ArrayList<>();
    private boolean isTV, isUserList;
    private boolean isFavorite;
    private int moveToPosition = 0;
    private int moveFromPosition = 0;
    /**
     * Index of the selected station, kept in step with selectedItems and shifted by onItemMove.
     */
    private int selectedActivePosition = 0;

    public RadioListAdapter(Context context, List<RadioStation> listData, DragStartListener dragStartListener) {
        selectedItems = new SparseBooleanArray();
        this.context = context;
        this.listData = listData;
        inflater = LayoutInflater.from(context);
        // The context must be a MainActivity that implements ItemClickListener, or these casts
        // throw ClassCastException.
        clickListener = (ItemClickListener) context;
        isTV = false;
        isUserList = false;
        mDragStartListener = dragStartListener;
        mainActivity = (MainActivity) context;
    }

    public void clearSelectedItem() {
        selectedItems.clear();
    }

    @Override

    public int getItemCount() {
        return listData.size();
    }

    @Override
    public long getItemId(int position) {
        RadioStation item = listData.get(position);
        // The id combines title, urls, image and favourite flag, so toggling favourite gives the
        // same station a different id.
        return (item.getTitle() + item.getUrls() + item.getImageRsId() + item.isFavourite()).hashCode();
    }

    public int getMoveFromPosition() {
        return this.moveFromPosition;
    }

    public int getMoveToPosition() {
        return this.moveToPosition;
    }

    public int getPosition() {
        return this.selectedActivePosition;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The list is swapped before notifying so the data and the RecyclerView agree. The last
        // from/to pair is kept for getMoveFromPosition and getMoveToPosition.
        Collections.swap(listData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Example: with selected=2, a drag from 3 to 2 leaves the selected station at 3, so the
        // first branch moves the selection to 3. Moves that don't touch the selected index leave
        // it unchanged.
        moveToPosition = toPosition;
        moveFromPosition = fromPosition;
        // keep the selection on the same station while items are swapped past it
        if (fromPosition > selectedActivePosition && toPosition == selectedActivePosition)
            setSelectedItems(toPosition + 1);
        else if (fromPosition < selectedActivePosition && toPosition == selectedActivePosition)
            setSelectedItems(toPosition - 1);
        else if (fromPosition == selectedActivePosition && toPosition > selectedActivePosition)
            setSelectedItems(fromPosition + 1);
        else if (fromPosition == selectedActivePosition && toPosition < selectedActivePosition)
            setSelectedItems(fromPosition - 1);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    public void setSelectedItems(int p) { // allow only single selection
        // Clearing first leaves a single entry. No notify is sent, so rows already drawn keep
        // their look until they are rebound.
        selectedItems.clear();
        selectedItems.put(p, true);
        selectedActivePosition = p;
    }

    public void setTV(boolean isTV) {
        this.isTV = isTV;
    }

    public void setUserList(boolean b) {
        this.isUserList = b;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        RadioStation item = listData.get(position);
        // Preferences are the source of the favourite flag: each bind overwrites the station's
        // field from the key "Favorite" plus the title, or false when that key is absent.
        SharedPreferences prefs = context.getSharedPreferences("IsFavorite", Context.MODE_PRIVATE);
        item.setFavourite(prefs.getBoolean("Favorite" + item.getTitle(), false));

        holder.title.setText(item.getTitle());
        com.bumptech.glide.Glide.with(context)
                .load(item.getImageRsId())
                .dontAnimate()
                .placeholder(R.drawable.soundwave)
                .into(holder.thumbnail);
        // In TV mode the icon image is not set here; onViewAttachedToWindow hides the icon
        // instead.
        if (!isTV)
            if (item.isFavourite())
                holder.secondaryicon.setImageResource(R.drawable.ic_fav_on);

            else
                holder.secondaryicon.setImageResource(R.drawable.ic_fav_off);
        holder.container.setSelected(selectedItems.get(position, false));

        // Each press installs a long-click listener that starts a drag through DragStartListener.
        // Returning false lets the touch carry on to the click handlers.
        holder.container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent event) {

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // Start a drag if the item is long clicked.
                                mDragStartListener.onStartDrag(holder);
                                return false;
                            }
                        });
                    default:
                        break;
                }
                return false;
            }
        });

    }


    public interface ItemClickListener {
        void itemClicked(View v, int position);

        void favClicked(View v, int position);
    }

    @Override

    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(ItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Visibility is applied again on every attach, since setTV can change the mode after a
        // holder was created.
        if (isTV)
            holder.secondaryicon.setVisibility(View.GONE);
        else
            holder.secondaryicon.setVisibility(View.VISIBLE);
    }


    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ItemStateListener {

        private TextView title;

        private ImageView thumbnail;

        private ImageView secondaryicon;

        private View container;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            title = itemView.findViewById(R.id.lbl_radio_title);
            thumbnail = itemView.findViewById(R.id.img_radio_icon);
            secondaryicon = itemView.findViewById(R.id.img_radio_favorite);
            secondaryicon.setOnClickListener(this);
            container = itemView.findViewById(R.id.list_item_container);
        }

        @Override
        public void onClick(View v) {

            // Taps are dropped when the holder has no adapter position. A tap on the view whose id
            // is the container reports itemClicked and marks the row selected. Any other clicked
            // view, such as the favourite icon, reports favClicked.
            if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                if (v.getId() == R.id.list_item_container) {

                    clickListener.itemClicked(v, getAdapterPosition());
                    container.setSelected(true);

                } else {

                    clickListener.favClicked(v, getAdapterPosition());
                }

        }

        @Override
        public void onItemClear() {
            // TouchCallback.clearView calls this when a drag or swipe ends, so the activity can
            // act on the new order.
            mainActivity.serviceSynchro();
        }

        @Override
        public void onItemSelected() {

        }

    }

}
