/*
 * Base activity that binds a view model of type T to the screen and turns its live-data signals
 * into UI actions. onCreate fetches the view model, which the framework keeps across recreation,
 * and hands it any extra passed in. The first onStart lets the subclass set itself up, wires the
 * refresh layout and the observers, then runs the view model's one-time start. Every onStart ends
 * with viewStart.
 */
package com.syvanix.core.base;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import com.syvanix.core.Core;
import com.syvanix.core.data.DataHelper;
import com.syvanix.core.data.IDataHelper;
import com.syvanix.core.utils.dialog.Dialog;
import com.syvanix.core.utils.dialog.DialogManager;
import com.syvanix.core.utils.navigation.ActivityNavigation;

import java.io.Serializable;

public abstract class SyvanixActivity<T extends SyvanixViewModel> extends AppCompatActivity {

    public T viewModel;
    public IDataHelper dataHelper;
    /**
     * True until the first onStart; it keeps observers and listeners from being registered again
     * on later starts.
     */
    private boolean isFirstOpen = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the bundle and the Serializable inside it are stored under this class's full name,
        // so a launcher must use that key for each.
        Bundle bundle = getIntent().getBundleExtra(SyvanixActivity.class.getName());

        // For an activity recreated after a rotation this returns the same view model, which is
        // why its firstStarted flag survives.
        viewModel = ViewModelProviders.of(this).get(getViewModelClass());
        dataHelper = DataHelper.getInstance();

        if (bundle != null) {
            Serializable serializable = bundle.getSerializable(SyvanixActivity.class.getName());
            if (serializable != null) {
                // The cast throws ClassCastException if the extra is not a SyvanixParam.
                // viewModel.extra is set before onExtraReceived runs.
                viewModel.extra = (SyvanixParam) serializable;
                onExtraReceived(serializable);
            }
        }
    }

    /**
     * Hook run from onCreate with the object just stored in viewModel.extra; empty by default.
     */
    public void onExtraReceived(@NonNull Object object) {

    }

    @Override
    public void onStart() {
        super.onStart();

        if (isFirstOpen) {
            // onFirstStart runs before getRefreshView is asked for, so a subclass can look up its
            // views there first.
            onFirstStart();
            isFirstOpen = false;

            SwipeRefreshLayout refreshLayout = getRefreshView();
            if (refreshLayout != null) {
                refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        viewModel.onRefresh();
                    }
                });

                viewModel.refreshStatus.observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isRefreshing) {

                        // A null value is treated as not refreshing; getRefreshView is called
                        // again on each change, so it should keep returning the same layout.
                        if (isRefreshing != null) {
                            getRefreshView().setRefreshing(isRefreshing);
                        } else {
                            getRefreshView().setRefreshing(false);
                        }
                    }
                });
            }

            viewModel.networkErrorStatus.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean isError) {
                    // Only true shows the dialog; false and null do nothing.
                    if (isError != null && isError) {
                        showNetworkError();
                    }
                }
            });

            viewModel.activityNavigation.observe(this, new Observer<ActivityNavigation.Builder>() {
                @Override
                public void onChanged(@Nullable ActivityNavigation.Builder navigation) {
                    if (navigation != null) {
                        navigation
                                .setCaller(SyvanixActivity.this)
                                .build().launch();
                        // Handled once: a screen recreated with the kept view model does not
                        // launch it again.
                        viewModel.activityNavigation.setValue(null);
                    }
                }
            });

            viewModel.dialogStatus.observe(this, new Observer<Dialog>() {
                @Override
                public void onChanged(@Nullable Dialog dialog) {
                    if (dialog != null) {
                        new DialogManager().showDialog(SyvanixActivity.this, dialog);
                    }
                }
            });

            viewModel.backStatus.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean isBack) {
                    if (isBack != null && isBack) {
                        // Calls AppCompatActivity's onBackPressed directly, so an onBackPressed
                        // override in a subclass is skipped; the reset to false keeps a recreated
                        // screen from going back again.
                        SyvanixActivity.super.onBackPressed();
                        viewModel.backStatus.setValue(false);
                    }
                }
            });

            // The view model gets its data helper first, so the helper is set when viewFirstStart
            // runs.
            viewModel.initDataHelper();
            if (!viewModel.firstStarted) {
                viewModel.firstStarted = true;
                viewModel.viewFirstStart();
            }
        }

        // Runs on every start, after the first-start work on the first one.
        viewModel.viewStart();
    }

    public void showNetworkError() {
        // Needs Core.init to have run, since the dialog comes from the stored configuration.
        new DialogManager().showDialog(this, Core.getConfig().getErrorDialog());
    }

    public void setBackButtonVisibility(boolean visible) {

        if (getSupportActionBar() != null) {

            if (visible) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    public void changeTitle(@Nullable String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public View inflateView(@NonNull Context context, int layout) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // With a null root the layout is not attached and its root layout params have no
            // parent to apply to; null is returned when no inflater service is found.
            return inflater.inflate(layout, null);
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action-bar up button acts as back; the superclass result is still returned.
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public SwipeRefreshLayout getRefreshView() {
        return null;
    }

    public abstract Class<T> getViewModelClass();

    public abstract void onFirstStart();
}
