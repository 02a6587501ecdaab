/*
 * Shows a five-section menu: a profile row, then four groups of text rows taken from string
 * arrays, with a version label below the list. MenuViewModel fetches the menu data into userInfo.
 * The observer set up in onFirstStart builds the adapter only once a non-null value arrives, which
 * is what lets onRowBind read userInfo without a null check. The list framework then asks the
 * section callbacks for counts, layouts, holders and bindings, and those methods must agree on
 * section numbering. Clicks are turned into navigation or dialog values on the view model rather
 * than acted on here.
 */
package com.pelmedor.rekidpro.ui.menu;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvanix.core.base.list.SyvanixListActivity;
import com.syvanix.core.base.list.IndexPath;
import com.syvanix.core.custom.viewholder.SyvanixHeaderRow;
import com.syvanix.core.custom.viewholder.SyvanixStandardRow;
import com.syvanix.core.data.prefs.PreferenceHelper;
import com.syvanix.core.utils.ShareUtils;
import com.syvanix.core.utils.dialog.Dialog;
import com.syvanix.core.utils.dialog.DialogClickEvent;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.feedback.FeedbackActivity;
import com.pelmedor.rekidpro.ui.feedback.FeedbackParam;
import com.pelmedor.rekidpro.ui.settings.SettingsActivity;
import com.pelmedor.rekidpro.ui.update.UpdateActivity;
import com.pelmedor.rekidpro.ui.web.WebActivity;
import com.pelmedor.rekidpro.ui.web.WebParam;
import com.pelmedor.rekidpro.utils.CommonDialogUtils;
import com.pelmedor.rekidpro.utils.CommonUtil;

import java.util.Arrays;
import java.util.List;

public class MenuActivity extends SyvanixListActivity<MenuViewModel> {

    @BindView(R.id.menuRecycler)
    RecyclerView menuRecycler;
    @BindView(R.id.menuVersionText)
    TextView menuVersionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity);
        ButterKnife.bind(this);

        setBackButtonVisibility(true);
        changeTitle(dataHelper.getString(R.string.menu_title));
        makeListDividersVisible();
    }

    @Override
    public Class<MenuViewModel> getViewModelClass() {
        return MenuViewModel.class;
    }

    @Override
    public void onFirstStart() {
        // The activity is the lifecycle owner of this observer; a null value is ignored and leaves
        // the list as it was.
        viewModel.userInfo.observe(this, new Observer<MenuOutput>() {
            @Override
            public void onChanged(@Nullable MenuOutput output) {
                if (output != null) {
                    setAdapter();
                    // This runs on every non-null update, and the label is a fixed string rather
                    // than anything taken from the response.
                    menuVersionText.setText("Pelmedor Pro 1.3.1 (" + String.valueOf(38) + ")");
                }
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return menuRecycler;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void onHeaderBind(RecyclerView.ViewHolder holder, int section) {
        // Sections 0 and 1 get no title: section 1 uses the empty header layout, and section 0's
        // header is left untitled. The title is looked up by section number, so menu_headers needs
        // entries at indices 2 to 4; for example, section 3 shows menu_headers[3].
        if (section > 1) {
            ((SyvanixHeaderRow) holder).setTitle(dataHelper.getArray(R.array.menu_headers)[section]);
        }
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(int section) {
        // This must match getHeaderLayout: section 1 gets the empty header and all other sections
        // get the titled one.
        if (section == 1) {
            return new SyvanixHeaderRow(inflateView(this, R.layout.syvanix_row_header_empty));
        } else {
            return new SyvanixHeaderRow(inflateView(this, R.layout.syvanix_row_header));
        }
    }

    @Override
    public RecyclerView.ViewHolder getRowHolder(int section) {
        // This must agree with getRowLayout and onRowBind, which casts section 0 holders to
        // MenuUserRow and all others to SyvanixStandardRow.
        if (section == 0) {
            return new MenuUserRow(inflateView(this, R.layout.menu_row_user));
        } else {
            return new SyvanixStandardRow(inflateView(this, R.layout.syvanix_row_standard));
        }
    }

    @Override
    public void onRowBind(RecyclerView.ViewHolder holder, IndexPath position) {
        int section = position.getSection();
        int row = position.getRow();

        if (section == 0) {
            MenuUserRow menuUserRow = (MenuUserRow) holder;

            // In review mode the name and picture come from stored preferences and the company and
            // expertise lines are blanked; otherwise all four values come from the fetched
            // MenuOutput.
            if (CommonUtil.isInReviewMode()) {
                menuUserRow.loadUserImage(this, PreferenceHelper.getInstance().getString("PICTURE_URL"));
                menuUserRow.setUserInfo(PreferenceHelper.getInstance().getString("NAME"),"","");
            }else {
                // getValue() is non-null here because setAdapter is only called after a non-null
                // userInfo has arrived.
                menuUserRow.loadUserImage(this, viewModel.userInfo.getValue().getProfile_pic());
                menuUserRow.setUserInfo(viewModel.userInfo.getValue().getProfile_name(),
                        viewModel.userInfo.getValue().getProfile_company(),
                        viewModel.userInfo.getValue().getProfile_expertise());
            }
        }else {
            // The leading null keeps list indices equal to section numbers, and section 0 never
            // reaches this branch, so the null is never dereferenced. For section 2, row 1 the
            // title is menu_rows_2[1]. The arrays are read again on every bind.
            List<String[]> sectionRows = Arrays.asList(
                    null,
                    dataHelper.getArray(R.array.menu_rows_1),
                    dataHelper.getArray(R.array.menu_rows_2),
                    dataHelper.getArray(R.array.menu_rows_3),
                    dataHelper.getArray(R.array.menu_rows_4)
            );
            ((SyvanixStandardRow) holder).setTitle(sectionRows.get(section)[row]);
        }
    }

    @Override
    public int getNumberOfRowsInSection(int section) {
        // Row counts must equal the array lengths used in onRowBind, or
        // sectionRows.get(section)[row] goes out of bounds. Sections above 4 have no rows.
        if (section == 0) {
            return 1;
        } else if (section == 1) {
            return dataHelper.getArray(R.array.menu_rows_1).length;
        } else if (section == 2) {
            return dataHelper.getArray(R.array.menu_rows_2).length;
        } else if (section == 3) {
            return dataHelper.getArray(R.array.menu_rows_3).length;
        } else if (section == 4) {
            return dataHelper.getArray(R.array.menu_rows_4).length;
        } else {
            return 0;
        }
    }

    @Override
    public void onRowClick(IndexPath position) {
        int section = position.getSection();
        int row = position.getRow();

        // Clicks on section 0 (the profile row) match no branch and do nothing.
        if (section == 1) {
            if (row == 0) {
                // When showReviewDialog returns true, it has handled the click with a dialog and
                // navigation is skipped; the same check guards the Settings row below.
                if (!CommonDialogUtils.showReviewDialog(viewModel))
                    viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                            .setDestination(UpdateActivity.class));

            } else if (row == 1) {
                // The shared text is the localized message, a newline, and then an invite link
                // that ends with the key from dataHelper.
                String invite = "http://app.example/?ref=" + dataHelper.getKey();
                String message = dataHelper.getString(R.string.menu_invite_message);
                ShareUtils.shareText(this, dataHelper.getString(R.string.all_choose), message + "\n" + invite);

            } else if (row == 2) {
                if (!CommonDialogUtils.showReviewDialog(viewModel))
                    viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                            .setDestination(SettingsActivity.class));
            }
        }else if (section == 2) {
            if (row == 0) {
                // Web and feedback screens reuse the row's own title from the same array the list
                // displays, so renaming a row also renames the screen it opens.
                viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                        .setDestination(WebActivity.class)
                        .setExtra(new WebParam(
                                dataHelper.getArray(R.array.menu_rows_2)[0],
                                dataHelper.getString(R.string.menu_sss_url),
                                true)));
            } else if (row == 1) {
                // Both feedback rows open the same screen; only the title passed in FeedbackParam
                // differs.
                viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                        .setDestination(FeedbackActivity.class)
                        .setExtra(new FeedbackParam(
                                dataHelper.getArray(R.array.menu_rows_2)[1])));
            } else if (row == 2) {
                viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                        .setDestination(FeedbackActivity.class)
                        .setExtra(new FeedbackParam(
                                dataHelper.getArray(R.array.menu_rows_2)[2])));
            }
        }else if (section == 3) {

            if (row == 0) {
                viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                        .setDestination(WebActivity.class)
                        .setExtra(new WebParam(
                                dataHelper.getArray(R.array.menu_rows_3)[0],
                                dataHelper.getString(R.string.menu_usage_url),
                                true)));
            } else if (row == 1) {
                viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                        .setDestination(WebActivity.class)
                        .setExtra(new WebParam(
                                dataHelper.getArray(R.array.menu_rows_3)[1],
                                dataHelper.getString(R.string.menu_privacy_url),
                                true)));
            } else if (row == 2) {
                viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                        .setDestination(WebActivity.class)
                        .setExtra(new WebParam(
                                dataHelper.getArray(R.array.menu_rows_3)[2],
                                dataHelper.getString(R.string.menu_subsricption_url),
                                true)));
            }
        }else if (section == 4) {
            if (row == 0) {
                // Logout happens only through the dialog's positive button; no click event is set
                // for the negative button.
                viewModel.dialogStatus.setValue(new Dialog.Builder()
                        .setText(dataHelper.getString(R.string.menu_logout_dialog))
                        .setPositiveText(dataHelper.getString(R.string.all_yes))
                        .setNegativeText(dataHelper.getString(R.string.all_no))
                        .setPositiveClickEvent(new DialogClickEvent() {
                            @Override
                            public void onClick() {
                                viewModel.sendLogoutRequest();
                            }
                        })
                        .create());
            }
        }
    }

    @Override
    public int getHeaderLayout(int section) {
        // This must return the same layouts that getHeaderHolder inflates for each section.
        if (section == 1) {
            return R.layout.syvanix_row_header_empty;
        } else {
            return R.layout.syvanix_row_header;
        }
    }

    @Override
    public int getNumberOfSections() {
        // The five sections, 0 to 4, match the five entries of sectionRows in onRowBind and the
        // branches of getNumberOfRowsInSection.
        return 5;
    }

    @Override
    public int getRowLayout(int section) {
        // This is paired with getRowHolder: section 0 uses the user row layout and every other
        // section uses the standard row.
        if (section == 0) {
            return R.layout.menu_row_user;
        }else {
            return R.layout.syvanix_row_standard;
        }
    }
}
