/*
 * When the popup closes, resets the crowd, distance and price tab labels of the owning
 * MainActivity to its black color, clearing any highlight.
 */
package com.evvovo.jiunil.view.main;

import android.widget.PopupWindow;

class DismissListener implements PopupWindow.OnDismissListener {

    final MainActivity activity;

    DismissListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * 下拉框消失，重新设置tab文本颜色
     */
    @Override
    public void onDismiss() {
        activity.tabCrowd.setTextColor(activity.blackColor);
        activity.tabDistance.setTextColor(activity.blackColor);
        activity.tabPrice.setTextColor(activity.blackColor);
    }
}
