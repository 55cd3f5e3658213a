/*
 * Gives every RecyclerView item the same inset on all four sides, so two neighbouring items end up
 * two insets apart while items at the list edge sit one inset from it.
 */
package com.meldavia.weather.adapter.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int width;
    private int colum;

    public GridSpacingItemDecoration(int col, int width) {
        this.width = width;
        this.colum = col;
    }

    public GridSpacingItemDecoration(int width) {
        // Passes zero as the column count; the offsets set below depend only on width.
        this(0,width);
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // The older position-based callback gets the same uniform inset as the newer one, so both
        // paths lay items out alike.
        outRect.set(width, width, width, width);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        parent.getAdapter().getItemCount();
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // With width 8, each side of the item gets 8 pixels, so adjacent items are 16 pixels
        // apart.
        outRect.set(width, width, width, width);
    }
}
