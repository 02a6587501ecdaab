/*
 * Walks the user through a chain of choices before creating an ad or a request. Each tapped choice
 * is added to the view model's selectedItems, then retrieveList is called, and every new choices
 * value rebuilds the adapter. While picks exist and okVisible is not true, section 0 lists the
 * picks and section 1 the current choices, under a header that follows the number of picks. When
 * okVisible turns true, the last pick's item goes to CreateActivity with the title and mapped
 * type, and this screen finishes. The extra must be an AdChooseParam, since several methods cast
 * it.
 */
package com.pelmedor.rekidpro.ui.adchoose;

import android.arch.lifecycle.Observer;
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
import com.syvanix.core.custom.dataholder.SyvanixItemValue;
import com.syvanix.core.custom.viewholder.SyvanixHeaderRow;
import com.syvanix.core.utils.TextUtils;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.create.CreateActivity;
import com.pelmedor.rekidpro.ui.create.CreateParam;

import java.util.List;

public class AdChooseActivity extends SyvanixListActivity<AdChooseViewModel> {

    @BindView(R.id.adChooseRecycler) RecyclerView adChooseRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_choose_activity);
        ButterKnife.bind(this);
        setBackButtonVisibility(true);
        // This is a first title only; onFirstStart replaces it with the title carried in the
        // AdChooseParam.
        changeTitle(dataHelper.getString(R.string.ad_choose_title));
        makeListDividersVisible();
    }

    /**
     * The menu depends on okVisible when the menu is built: true selects ad_choose_menu_ok, false
     * or unset selects the plain menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if(viewModel.okVisible.getValue()!=null && viewModel.okVisible.getValue()) {
            getMenuInflater().inflate(R.menu.ad_choose_menu_ok, menu);
        } else {
            getMenuInflater().inflate(R.menu.ad_choose_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Class<AdChooseViewModel> getViewModelClass() {
        return AdChooseViewModel.class;
    }

    @Override
    public void onFirstStart() {
        // Once okVisible is true and at least one pick exists, this opens CreateActivity with the
        // last pick. For example, three picks give last 3, and --last reads index 2. REQUEST maps
        // to CreateParam REQUEST and any other type maps to AD. With no picks nothing happens.
        viewModel.okVisible.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean okVisible) {
                if(okVisible!=null && okVisible) {
                    int last = viewModel.selectedItems.size();
                    if(last > 0) {
                        AdChooseParam.Type type = ((AdChooseParam) viewModel.extra).getType();
                        String title = ((AdChooseParam) viewModel.extra).getTitle();
                        CreateParam.Type createType = CreateParam.Type.AD;
                        if(type == AdChooseParam.Type.REQUEST) {
                            createType = CreateParam.Type.REQUEST;
                        }
                        viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                                .setDestination(CreateActivity.class)
                                .setExtra(new CreateParam(title, createType, viewModel.selectedItems.get(--last).getItem()))
                                .setFinishCaller()
                        );
                    }
                }
            }
        });

        // The list's shape depends on choices, selectedItems and okVisible, so each new choices
        // value rebuilds the whole adapter instead of updating single rows.
        viewModel.choices.observe(this, new Observer<List<SyvanixItemValue>>() {
            @Override
            public void onChanged(@Nullable List<SyvanixItemValue> syvanixItemValues) {
                forceSetAdapter();
            }
        });

        // Replaces the title set in onCreate with the one from the extra.
        changeTitle(((AdChooseParam) viewModel.extra).getTitle());
    }

    @Override
    public RecyclerView getRecyclerView() {
        return adChooseRecycler;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * There are two sections only while picks exist and okVisible is not true. With okVisible
     * true, the single section shows the picks, because section 0 is sized by selectedItems while
     * any pick exists.
     */
    @Override
    public int getNumberOfSections() {
        if(viewModel.isChoiceSelected() && (viewModel.okVisible.getValue()==null || !viewModel.okVisible.getValue())) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * With picks, section 0 counts the picks and section 1 the current choices. Without picks, the
     * only section counts the choices, so choices must hold a value before the list is sized.
     */
    @Override
    public int getNumberOfRowsInSection(int section) {
        if(viewModel.isChoiceSelected()) {
            if(section == 0) {
                return viewModel.selectedItems.size();
            } else {
                if(viewModel.choices.getValue() != null) {
                    return viewModel.choices.getValue().size();
                }
            }
        }
        return viewModel.choices.getValue().size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(int section) {
        return new SyvanixHeaderRow(inflateView(this, R.layout.syvanix_row_header));
    }

    @Override
    public int getHeaderLayout(int section) {
        return R.layout.syvanix_row_header;
    }

    /**
     * Headers show a step prompt from getChooseTitles, indexed by the number of picks: no picks
     * gives the first title, one pick the second, two picks the third. The header of the picks
     * section, and every header while okVisible is true, stays empty.
     */
    @Override
    public void onHeaderBind(RecyclerView.ViewHolder holder, int section) {
        SyvanixHeaderRow row = (SyvanixHeaderRow) holder;
        AdChooseParam extra = (AdChooseParam) viewModel.extra;
        if(viewModel.okVisible.getValue() != null && viewModel.okVisible.getValue()) {
            row.setTitle(TextUtils.getEmpty());
        } else {
            if(viewModel.isChoiceSelected()) {
                if(section == 0) {
                    row.setTitle(TextUtils.getEmpty());
                } else {
                    row.setTitle(extra.getChooseTitles().get(viewModel.selectedItems.size()));
                }
            } else {
                row.setTitle(extra.getChooseTitles().get(viewModel.selectedItems.size()));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder getRowHolder(int section) {
        return new AdChooseRow(inflateView(this, R.layout.ad_choose_row));
    }

    @Override
    public int getRowLayout(int section) {
        return R.layout.ad_choose_row;
    }

    /**
     * Follows the row counts: with picks, section 0 shows the pick at that row and section 1 the
     * current choice's value. A null choices list leaves the row text unchanged.
     */
    @Override
    public void onRowBind(RecyclerView.ViewHolder holder, IndexPath indexPath) {
        AdChooseRow row = (AdChooseRow) holder;
        if(viewModel.isChoiceSelected()) {
            if(indexPath.getSection() == 0) {
                row.setTitle(viewModel.selectedItems.get(indexPath.getRow()).getValue());
            } else {
                List<SyvanixItemValue> choices = viewModel.choices.getValue();
                if(choices != null) {
                    row.setTitle(choices.get(indexPath.getRow()).getValue());
                }
            }
        } else {
            List<SyvanixItemValue> choices = viewModel.choices.getValue();
            if(choices != null) {
                row.setTitle(choices.get(indexPath.getRow()).getValue());
            }
        }
    }

    /**
     * Tapping a pick in section 0 passes its item to returnToBackList. Tapping a choice adds it to
     * selectedItems first, so the list already includes it when retrieveList runs.
     */
    @Override
    public void onRowClick(IndexPath indexPath) {
        if(viewModel.isChoiceSelected() && indexPath.getSection() == 0) {
            viewModel.returnToBackList(viewModel.selectedItems.get(indexPath.getRow()).getItem());
        } else {
            if(viewModel.choices.getValue() != null) {
                viewModel.selectedItems.add(viewModel.choices.getValue().get(indexPath.getRow()));
                viewModel.retrieveList();
            }
        }
    }
}
