/*
 * Spreads a fixed spacing over the cells of a RecyclerView grid, taking each item's column as its
 * adapter position modulo columnCount. getItemOffsets splits the spacing between the left and
 * right insets so that the gap between neighbouring cells comes out equal.
 */
package com.evbevik.grammarfix.android.base.recyclerview;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * If the spacing is too small, use SpacesItemDecoration instead.
 * */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int columnCount;
    private boolean includeEdge;
    private boolean isRTL;

    /**
     * @param columnCount column count of RecyclerView
     * @param spacing     space size between grid cells
     * @param includeEdge space between the outmost cell and the parent
     */
    public SpacesItemDecoration(int columnCount, int spacing, boolean includeEdge) {
        // columnCount must be non-zero, or this integer division throws ArithmeticException; a
        // small ratio only logs an error and construction goes on.
        if ((spacing / columnCount) < 4) {
            Log.e("SpacesItemDecoration4","spacing/columnCount < 4. Spacing is too small. Use SpacesItemDecoration instead.");
        }
        this.columnCount = columnCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.isRTL = false;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % columnCount;
        if (includeEdge) {
            if (!isRTL) {
                // Example with 3 columns and spacing 30: columns 0, 1 and 2 get left/right 30/10,
                // 20/20 and 10/30, so the outer edges are 30 and each inner gap is 10+20=30.
                outRect.left = spacing - column * spacing / columnCount;
                outRect.right = (column + 1) * spacing / columnCount;
            } else {
                outRect.right = spacing - column * spacing / columnCount;
                outRect.left = (column + 1) * spacing / columnCount;
            }
            // Only the first row gets space above it, while every row gets space below, so rows
            // end up exactly spacing apart.
            if (position < columnCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            if (!isRTL) {
                // With the same 3 columns and spacing 30, left/right become 0/20, 10/10 and 20/0,
                // which keeps the outer edges flush and makes each inner gap 20+10=30.
                outRect.left = column * spacing / columnCount;
                outRect.right = spacing - (column + 1) * spacing / columnCount;
            } else {
                outRect.right = column * spacing / columnCount;
                outRect.left = spacing - (column + 1) * spacing / columnCount;
            }
            // Every row but the first gets a top inset, so no space appears above the grid.
            if (position >= columnCount) {
                outRect.top = spacing;
            }
        }
    }
}
