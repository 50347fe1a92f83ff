/*
 * getItemOffsets reserves the gap as RecyclerView lays out each child, and onDraw runs before the
 * children draw themselves, so the grey fill sits underneath the rows' own content.
 */
package com.jalrelia.farmerapp.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the rows of a list and draws a light background behind every other row.
 */
public class BackgroundItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final Paint paint = new Paint();

    public BackgroundItemDecoration(Context context) {
        // 4dp in pixels: density 2.0 gives 8 px, 1.5 gives 6 px, and the cast truncates, so 2.625
        // gives 10 px.
        space = (int) (4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the gap falls below each row and never above the
        // first.
        outRect.set(0, 0, 0, space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Shading follows the adapter position, not the on-screen index, so the same rows stay
            // grey while scrolling: positions 1, 3 and 5 are filled. A child being removed reports
            // -1, and -1 % 2 is -1 in Java, so it is not filled.
            if (parent.getChildAdapterPosition(child) % 2 == 1) {
                // The fill covers the child's bounds only, not the gap below it.
                c.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), paint);
            }
        }
    }
}
