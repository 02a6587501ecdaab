/*
 * Screen where the user types a subject and a message and sends them to either the feedback or the
 * support endpoint. The list has two sections of one row each: a single-line row for the subject
 * and a multiline row for the message, each under a header from feedback_headers. Each row's text
 * changes are copied into the view model's subject and message. The send menu item then calls
 * sendFeedback or sendSupport, depending on the title in the FeedbackParam extra, and that title
 * is also the screen title.
 */
package com.pelmedor.rekidpro.ui.feedback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvanix.core.base.list.SyvanixListActivity;
import com.syvanix.core.base.list.IndexPath;
import com.syvanix.core.custom.viewholder.SyvanixHeaderRow;
import com.pelmedor.rekidpro.R;

public class FeedbackActivity extends SyvanixListActivity<FeedbackViewModel> {

    @BindView(R.id.feedbackRecycler)
    RecyclerView feedbackRecycler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        // Binding must come after setContentView so the recycler is found in the inflated layout.
        ButterKnife.bind(this);
        setBackButtonVisibility(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.feedback_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.feedback_send) {
            // The title chooses the endpoint. If it equals the menu's feedback row (menu_rows_2[1])
            // the request goes to feedback, otherwise to support. The extra must be a FeedbackParam
            // with a non-null title.
            if (((FeedbackParam) viewModel.extra).getTitle().equals(dataHelper.getArray(R.array.menu_rows_2)[1])) {
                viewModel.sendFeedback();
            } else {
                viewModel.sendSupport();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public Class<FeedbackViewModel> getViewModelClass() {
        return FeedbackViewModel.class;
    }

    @Override
    public void onFirstStart() {
        // Requires the extra to be a FeedbackParam; the same title later decides the endpoint on
        // send.
        changeTitle(((FeedbackParam) viewModel.extra).getTitle());
        setAdapter();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return feedbackRecycler;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public int getNumberOfSections() {
        return 2;
    }

    @Override
    public int getNumberOfRowsInSection(int section) {
        return 1;
    }

    @Override
    public int getRowLayout(int section) {
        // Section 0 uses the single-line subject row and section 1 the multiline message row;
        // getRowHolder must return the matching holder type for each.
        return section == 0 ? R.layout.feedback_row : R.layout.feedback_row_multiline;
    }

    @Override
    public int getHeaderLayout(int section) {
        return R.layout.syvanix_row_header;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(int section) {
        return new SyvanixHeaderRow(inflateView(this, getHeaderLayout(section)));
    }

    @Override
    public RecyclerView.ViewHolder getRowHolder(int section) {
        return section == 0 ? new FeedbackRow(inflateView(this, getRowLayout(section))) : new FeedbackMultilineRow(inflateView(this, getRowLayout(section)));
    }

    @Override
    public void onHeaderBind(RecyclerView.ViewHolder viewHolder, int section) {
        // Header text is indexed by section, so the array needs at least two entries.
        String[] headers = dataHelper.getArray(R.array.feedback_headers);
        ((SyvanixHeaderRow) viewHolder).setTitle(headers[section]);
    }

    @Override
    public void onRowClick(IndexPath indexPath) {

    }

    @Override
    public void onRowBind(RecyclerView.ViewHolder viewHolder, IndexPath indexPath) {
        // Section 0 feeds viewModel.subject and section 1 feeds viewModel.message on each text
        // change, so the view model holds the latest text when send is pressed.
        if (indexPath.getSection() == 0) {
            ((FeedbackRow) viewHolder).setTextChangeListener(new FeedbackRow.TextChangeListener() {
                @Override
                public void onTextChanged(String text) {
                    viewModel.subject = text;
                }
            });
        } else if (indexPath.getSection() == 1) {
            ((FeedbackMultilineRow) viewHolder).setTextChangeListener(new FeedbackMultilineRow.TextChangeListener() {
                @Override
                public void onTextChanged(String text) {
                    viewModel.message = text;
                }
            });
        }
    }
}
