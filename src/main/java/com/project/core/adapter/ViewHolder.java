/*
 * Builds a row view once through createView and tags it with this holder, so a reused view leads
 * back to its holder for bindData.
 */
package com.project.core.adapter;

import android.content.Context;
import android.view.View;

public abstract class ViewHolder {

    private View view;

    public ViewHolder(Context context) {
        view = createView(context);
        view.setTag(this);
    }

    public View getView() {
        return view;
    }

    protected abstract View createView(Context context);

    public abstract void bindData(Object object);
}
