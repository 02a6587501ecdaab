/*
 * Shows the action menu screen: a two-section list whose rows open other screens, a label with the
 * remaining count, and a payment web view. The view model's actionData fills the label. Its
 * paymentWebStatus switches between the list area and the payment page. The row counts here, the
 * texts and icons in ActionRow.prepareView, and the branches in onRowClick all follow the same
 * fixed layout of three rows then two, so they must be changed together.
 */
package com.pelmedor.rekidpro.ui.action;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvanix.core.base.list.SyvanixListActivity;
import com.syvanix.core.base.list.IndexPath;
import com.syvanix.core.custom.viewholder.SyvanixHeaderRow;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.adchoose.AdChooseActivity;
import com.pelmedor.rekidpro.ui.adchoose.AdChooseParam;
import com.pelmedor.rekidpro.ui.export.ImportActivity;
import com.pelmedor.rekidpro.ui.old.OldActivity;
import com.pelmedor.rekidpro.ui.sold.SoldActivity;

public class ActionActivity extends SyvanixListActivity<ActionViewModel> {

    @BindView(R.id.actionRecycler) RecyclerView actionRecycler;
    @BindView(R.id.actionRemainingText) TextView actionRemainingText;
    @BindView(R.id.actionPaymentWeb) WebView actionPaymentWeb;
    @BindView(R.id.actionNested) NestedScrollView actionNested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_activity);
        // Binding must come after setContentView so the annotated fields find their views in the
        // inflated layout; every later use of those fields relies on this.
        ButterKnife.bind(this);
        setBackButtonVisibility(true);
        makeListDividersVisible();
        changeTitle(dataHelper.getString(R.string.action_title));
    }

    @Override
    public Class<ActionViewModel> getViewModelClass() {
        return ActionViewModel.class;
    }

    @Override
    public void onFirstStart() {
        // The adapter is set before the observers are added, so the list is in place before any
        // data arrives.
        setAdapter();
        // Each non-null ActionOutput sets the label from the action_remaining format string with
        // its free count; a null value leaves the label unchanged.
        viewModel.actionData.observe(this, new Observer<ActionOutput>() {
            @Override
            public void onChanged(@Nullable ActionOutput actionOutput) {
                if(actionOutput!=null) {
                    actionRemainingText.setText(getString(R.string.action_remaining, actionOutput.getFree()));
                }
            }
        });
        // True hides the scroll content and shows the web view loaded with PAYMENT_URL, with DOM
        // storage on and a client attached. False or null hides the web view and shows the list
        // again.
        viewModel.paymentWebStatus.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if(aBoolean!=null && aBoolean) {
                    actionPaymentWeb.loadUrl(viewModel.PAYMENT_URL);
                    actionPaymentWeb.getSettings().setDomStorageEnabled(true);
                    actionPaymentWeb.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // The clicked URL is loaded in this same view, so link navigation
                            // stays inside the payment page.
                            view.loadUrl(url);
                            return false;
                        }
                    });
                    actionPaymentWeb.setVisibility(View.VISIBLE);
                    actionNested.setVisibility(View.GONE);
                } else {
                    actionPaymentWeb.setVisibility(View.GONE);
                    actionNested.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return actionRecycler;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * There are two fixed sections: three creation rows, then two further rows.
     */
    @Override
    public int getNumberOfSections() {
        return 2;
    }

    @Override
    public int getNumberOfRowsInSection(int section) {
        if(section == 0) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Section 0 gets the empty header layout so the first group has no visible title; this choice
     * must match what getHeaderLayout names for the same section.
     */
    @Override
    public RecyclerView.ViewHolder getHeaderHolder(int section) {
        if(section == 0) {
            return new SyvanixHeaderRow(inflateView(this, R.layout.syvanix_row_header_empty));
        } else {
            return new SyvanixHeaderRow(inflateView(this, R.layout.syvanix_row_header));
        }
    }

    @Override
    public int getHeaderLayout(int section) {
        if(section == 0) {
            return R.layout.syvanix_row_header_empty;
        } else {
            return R.layout.syvanix_row_header;
        }
    }

    /**
     * Both sections use ActionRow; the section only matters when the row is bound.
     */
    @Override
    public RecyclerView.ViewHolder getRowHolder(int section) {
        return new ActionRow(inflateView(this, R.layout.action_row));
    }

    @Override
    public int getRowLayout(int section) {
        return R.layout.action_row;
    }

    @Override
    public void onRowBind(RecyclerView.ViewHolder holder, IndexPath indexPath) {
        // ActionRow.prepareView picks the text and icon from the section and row index.
        ActionRow row = (ActionRow) holder;
        row.prepareView(indexPath.getSection(), indexPath.getRow());
    }

    /**
     * Turns each position into a navigation request posted on the view model's activityNavigation.
     * Positions with no matching branch do nothing.
     */
    @Override
    public void onRowClick(IndexPath indexPath) {
        int row = indexPath.getRow();
        if(indexPath.getSection() == 0) {
            // Rows 0 and 1 open the chooser with an AdChooseParam of type AD or REQUEST. Its title
            // is the action_rows entry at the same index, which is the text ActionRow showed for
            // that row. Row 2 opens the sale screen with no extra.
            if(row == 0) {
                // ilan ver
                viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                        .setDestination(AdChooseActivity.class)
                        .setExtra(new AdChooseParam(AdChooseParam.Type.AD, dataHelper.getArray(R.array.action_rows)[row]))
                );
            } else if(row == 1) {
                // ihtiyac ver
                viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                        .setDestination(AdChooseActivity.class)
                        .setExtra(new AdChooseParam(AdChooseParam.Type.REQUEST, dataHelper.getArray(R.array.action_rows)[row]))
                );
            } else if(row == 2) {
                // satmak istiyorum
                viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                        .setDestination(SoldActivity.class)
                );
            }
        } else {
            // In the second section, row 0 opens ImportActivity and row 1 opens OldActivity, both
            // without extras.
            if(row == 0) {
                viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                        .setDestination(ImportActivity.class)
                );
            } else if(row == 1) {
                viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                        .setDestination(OldActivity.class)
                );
            }
        }
    }
}
