package com.ralvalor.im.lib.filemanage.model;

import androidx.annotation.NonNull;

import com.ralvalor.im.uikit.R;

/**
 * How old history files are: this week, this month or earlier; the id names the category's text.
 */
public enum HistoryFileCategory {
    WEEK(R.string.im_uikit_history_week),
    MONTH(R.string.im_uikit_history_month),
    /**
     * Declaration order is the display order, because the adapters sort categories by their
     * natural order.
     */
    EARLIER(R.string.im_uikit_history_earlier);

    private final int categoryId;

    HistoryFileCategory(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * The category of a file shown at time (ms), seen from now.
     */
    @NonNull
    public static HistoryFileCategory of(long time, long now) {
        // Whole days, rounded down: 6.9 days gives 6, which is still WEEK. A time after now gives
        // a negative count, which is also WEEK.
        long days = (now - time) / (24L * 3600 * 1000);
        return days < 7 ? WEEK : days < 30 ? MONTH : EARLIER;
    }
}
