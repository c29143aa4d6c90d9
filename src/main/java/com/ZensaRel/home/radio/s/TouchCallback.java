/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper, passing each move to an
 * ItemTouchAdapter. Row holders that implement ItemStateListener are told when a drag starts and
 * ends. A long press starts a drag by itself, while swiping by gesture is turned off even though
 * the swipe drawing and dismiss paths remain. During a move, onMove calls the adapter's
 * onItemMove. Once the row is released, clearView restores full opacity and calls onItemClear.
 */
package com.ZensaRel.home.radio.s;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

public class TouchCallback extends ItemTouchHelper.Callback {
    /**
     * Opacity restored in clearView, undoing the fade applied while swiping.
     */
    public static final float ALPHA_FULL = 1.0f;

    private final ItemTouchAdapter mAdapter;

    /**
     * @param adapter ItemTouchAdapter 接口的实现，
     *                拖动或滑动时通过它通知 Adapter 移动或删除 item
     */
    public TouchCallback(ItemTouchAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 重写 拖动结束回调 将 alpha还原
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        viewHolder.itemView.setAlpha(ALPHA_FULL);

        if (viewHolder instanceof ItemStateListener) {
            ItemStateListener itemViewHolder = (ItemStateListener) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

    /**
     * 设置拖动和滑动的模式，比如是上下左右还是左右，是以布局的类型判断
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grids drag in all four directions with no swipe. Other layouts drag vertically and
        // declare start/end swipe, which isItemViewSwipeEnabled still blocks from gestures.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
        } else {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    /**
     * 重写视图变化：滑动时按横向位移渐隐并平移 item，其余状态交给默认实现，
     * 这个函数会在移动或者拖动的时候不断的调用
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                            boolean isCurrentlyActive) {
        switch (actionState) {
            //判断是否是滑动
            case ItemTouchHelper.ACTION_STATE_SWIPE:
                // The row fades with its horizontal offset: a dX of -270 on a 1080-wide row gives
                // 1 - 270/1080 = 0.75, and a full-width offset brings alpha to 0.
                float alphaScale = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(alphaScale);
                //实现横向拖动
                viewHolder.itemView.setTranslationX(dX);
                break;

            default:
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY,
                        actionState, isCurrentlyActive);
                break;
        }
    }

    /**
     * 返回 true 允许长按开始拖动
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    /**
     * 该函数返回 false可以封闭掉 水平拖动产生的删除
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * 当 移动的时候回调变化前和变化后的viewHodler 然后调用 adpater设置的拖动移动方法
     */
    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // Rows of different view types are not swapped; returning false leaves the list untouched.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking the row
        // at its new position.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * 当 滑动结束的时候
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    /**
     * 当 拖动或者移动的时候都会回调的方法，
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // At IDLE the helper passes no dragged holder, so only active drag or swipe states notify
        // the row.
        if ((actionState != ItemTouchHelper.ACTION_STATE_IDLE) && (viewHolder instanceof ItemStateListener)) {
            ItemStateListener itemViewHolder = (ItemStateListener) viewHolder;
            itemViewHolder.onItemSelected();
        }

        super.onSelectedChanged(viewHolder, actionState);
    }
}
