package com.ZensaRel.home.radio.s;

/**
 * Callbacks a list adapter implements so TouchCallback can forward drags and swipes to it.
 */
public interface ItemTouchAdapter {
	// 滑动会调用的方法 仅对Horizontally生效, 传入当前 view的position
	void onItemDismiss(int position);

	/**
	 * 移动会调用的方法, 传入 fromPosition 所拖动 item原本所在位置position ，toPosition
	 * 拖动到现在所结束的的位置position
	 */
	boolean onItemMove(int fromPosition, int toPosition);
}
