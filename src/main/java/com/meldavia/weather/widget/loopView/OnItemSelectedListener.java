/*
 * Callback that receives the index of the item selected in a LoopView.
 */
package com.meldavia.weather.widget.loopView;

// 选中回调
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
