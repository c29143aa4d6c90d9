package com.ZensaRel.home.radio.s;

/**
 * 被拖动的的item状态回调
 */
public interface ItemStateListener {
	/**
	 * 被拖动的的空闲状态
	 */
	void onItemClear();

	/**
	 * 被拖动处于选中激活
	 */
	void onItemSelected();
}
