/*
 * Adds the same dp margin around every RecyclerView item and converts the dp values to pixels each
 * time the offsets are requested.
 */
package com.allen.calculator2.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 给 RecyclerView 的每一项留出间距：左右各 leftRight dp，上下各 topBottom dp。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int leftRight;
    private final int topBottom;

    public SpaceItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // dp to px: at density 3.0, leftRight 5 gives 15 px on the left and on the right; the int
        // cast truncates, so 1 dp at density 1.5 becomes 1 px. Each neighbouring item adds its own
        // offset, so the gap between two items is twice the value.
        float density = view.getResources().getDisplayMetrics().density;
        int horizontal = (int) (leftRight * density);
        int vertical = (int) (topBottom * density);
        outRect.left = horizontal;
        outRect.right = horizontal;
        outRect.top = vertical;
        outRect.bottom = vertical;
    }
}
