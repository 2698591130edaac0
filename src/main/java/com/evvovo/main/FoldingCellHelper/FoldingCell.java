package com.evvovo.main.FoldingCellHelper;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The folding-cell library's view (com.ramotion.foldingcell:folding-cell) under the name the
 * layouts use; fold, unfold and toggle come from the library.
 */
public class FoldingCell extends com.ramotion.foldingcell.FoldingCell {

    public FoldingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
