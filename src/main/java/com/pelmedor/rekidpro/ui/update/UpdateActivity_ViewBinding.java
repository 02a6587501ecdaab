/*
 * ButterKnife view binding for UpdateActivity. It looks up registerRecycler in the given view tree
 * and assigns it to the activity's field. unbind later clears the field again and can only run
 * once.
 */
package com.pelmedor.rekidpro.ui.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedor.rekidpro.R;

public class UpdateActivity_ViewBinding implements Unbinder {
    private UpdateActivity target;

    @UiThread
    public UpdateActivity_ViewBinding(UpdateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateActivity_ViewBinding(UpdateActivity target, View source) {
        this.target = target;

        // A missing view, or one of another type, makes the lookup fail with the given field
        // description instead of leaving the field null.
        target.registerRecycler = Utils.findRequiredViewAsType(source, R.id.registerRecycler, "field 'registerRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateActivity target = this.target;
        // The target is cleared before the field, so a second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.registerRecycler = null;
    }
}
