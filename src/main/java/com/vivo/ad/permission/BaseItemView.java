/*
 * getView builds the row's view on first use. setData stores the datum, makes sure the view exists
 * and then calls bindData, which reads getData() and the built view.
 */
package com.vivo.ad.permission;

import android.content.Context;
import android.view.View;

/** One row of a list of T: builds its view once, then binds each datum that it is given. */
public abstract class BaseItemView<T> {
    protected final Context context;
    private T data;
    private View view;

    public BaseItemView(Context context) {
        this.context = context;
    }

    public T getData() {
        return data;
    }

    public View getView() {
        if (view == null) {
            // createView runs once as long as it returns non-null; a null return makes the next
            // getView call it again.
            view = createView();
        }
        return view;
    }

    public void setData(T data) {
        this.data = data;
        // Building the view before bindData lets bindData use it.
        getView();
        bindData();
    }

    public abstract void bindData();

    public abstract View createView();
}
