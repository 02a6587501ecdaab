package com.syvanix.core.base;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.syvanix.core.data.DataHelper;
import com.syvanix.core.data.IDataHelper;
import com.syvanix.core.utils.dialog.Dialog;
import com.syvanix.core.utils.dialog.DialogManager;
import com.syvanix.core.utils.navigation.ActivityNavigation;

/**
 * Fragment counterpart of SyvanixActivity. The view model is created in onActivityCreated, which
 * comes before onStart, so it is set by the time onStart runs.
 */
public abstract class SyvanixFragment<T extends SyvanixViewModel> extends Fragment {

    public T viewModel;
    public IDataHelper dataHelper;
    private boolean isFirstOpen = true;

    @Override
    public void onStart() {
        super.onStart();

        if (isFirstOpen) {
            // Unlike the activity, dataHelper is set only on the first start and not in a create
            // callback.
            dataHelper = DataHelper.getInstance();

            // Cleared before setup, so setup runs only once even if onFirstStart is called again.
            isFirstOpen = false;

            onFirstStart();

            SwipeRefreshLayout refreshLayout = getRefreshView();
            if (refreshLayout != null) {
                viewModel.refreshStatus.observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isRefreshing) {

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
                    if (isError != null && isError) {
                        showNetworkError();
                    }
                }
            });

            viewModel.activityNavigation.observe(this, new Observer<ActivityNavigation.Builder>() {
                @Override
                public void onChanged(@Nullable ActivityNavigation.Builder navigation) {
                    // Navigation is launched only when the host is a SyvanixActivity; otherwise
                    // the request is dropped.
                    if (navigation != null && getActivity() != null && getActivity() instanceof SyvanixActivity) {
                        navigation
                                .setCaller((SyvanixActivity) getActivity())
                                .build()
                                .launch();
                        viewModel.activityNavigation.setValue(null);
                    }

                }
            });

            viewModel.dialogStatus.observe(this, new Observer<Dialog>() {
                @Override
                public void onChanged(@Nullable Dialog dialog) {
                    // A dialog posted while the fragment is detached is dropped.
                    if (dialog != null && getActivity() != null) {
                        new DialogManager().showDialog(getActivity(), dialog);
                    }
                }
            });

            viewModel.initDataHelper();
            if (!viewModel.firstStarted) {
                viewModel.firstStarted = true;
                viewModel.viewFirstStart();
            }
        }

        // Set on every start, so that a view created again when the fragment comes back from the
        // back stack gets the listener on its own refresh layout.
        SwipeRefreshLayout refreshLayout = getRefreshView();
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    viewModel.onRefresh();
                }
            });
        }

        viewModel.viewStart();
    }

    public void showNetworkError() {
        // The error dialog is shown only through a SyvanixActivity host.
        if (getActivity() != null && getActivity() instanceof SyvanixActivity) {
            ((SyvanixActivity) getActivity()).showNetworkError();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment, so it is not shared with the host activity's view model.
        viewModel = ViewModelProviders.of(this).get(getViewModelClass());
    }

    public void hideBackButton() {
        if (getActivity() != null) {
            // A host that is not a SyvanixActivity is ignored through the caught cast.
            try {
                ((SyvanixActivity) getActivity()).setBackButtonVisibility(false);
            } catch (ClassCastException error) {
                //Do nothing - means cast is not possible, since it is not a syvanix activity
            }
        }
    }

    public void changeTitle(String title) {
        if (getActivity() != null) {
            try {
                ((SyvanixActivity) getActivity()).changeTitle(title);
            } catch (ClassCastException error) {
                //Do nothing - means cast is not possible, since it is not a syvanix activity
            }
        }
    }

    public View inflateView(Context context, int layout) {

        // Returns null for a null context instead of throwing.
        if (context == null) {
            return null;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            return inflater.inflate(layout, null);
        }
        return null;
    }

    public SwipeRefreshLayout getRefreshView() {
        return null;
    }

    public abstract void onFirstStart();

    public abstract Class<T> getViewModelClass();
}
