/*
 * A drill-down picker screen fed by ChooseViewModel. Tapping a choice appends it to selectedItems
 * and calls retrieveList to load the next level. Once anything is picked, section 0 lists the
 * picks and section 1 the current choices, and tapping a pick hands its id to returnToBackList.
 * The result goes back through setResult as one SyvanixItemValue under this class's name. That
 * happens from the ok menu item, when okVisible turns true, or when the item with id "0" gets a
 * typed custom entry. Each change of the choices LiveData rebuilds the menu and the adapter.
 */
package com.pelmedor.rekidpro.ui.choose;

import android.arch.lifecycle.Observer;
import android.content.Intent;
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
import com.syvanix.core.utils.dialog.Dialog;
import com.pelmedor.rekidpro.R;
import com.yarolegovich.lovelydialog.LovelyTextInputDialog;

import java.util.List;

public class ChooseActivity extends SyvanixListActivity<ChooseViewModel> {

    @BindView(R.id.chooseRecycler)
    RecyclerView chooseRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_activity);
        // Binding must follow setContentView so chooseRecycler can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        setBackButtonVisibility(true);
        changeTitle(dataHelper.getString(R.string.choose_title));
        makeListDividersVisible();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Re-run through invalidateOptionsMenu in the choices observer, so the menu with or
        // without the ok item follows each list load.
        if (viewModel.isDoneButtonAvailable()) {
            getMenuInflater().inflate(R.menu.choose_menu_ok, menu);
        } else {
            getMenuInflater().inflate(R.menu.choose_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The ok item finishes with the picks; every item, including that one, still goes on to
        // the base handler.
        if (item.getItemId() == R.id.choose_ok) {
            makeDoneOperations();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns all picks as one SyvanixItemValue: the id of the last selected item, with every
     * title joined by " / ". For example, A, B, C gives "A / B / C". Does nothing when no item is
     * selected.
     */
    private void makeDoneOperations() {
        String title = "";

        int selectedSize = viewModel.selectedItems.size();

        if (selectedSize > 0) {
            if (selectedSize == 1) {
                title = viewModel.selectedItems.get(0).getValue();
            } else {
                for (int i = 0; i < selectedSize - 1; i++) {
                    title += viewModel.selectedItems.get(i).getValue() + viewModel.MULTIPLE_SEPARATOR;
                }
                title += viewModel.selectedItems.get(selectedSize - 1).getValue();
            }

            Intent returnIntent = new Intent();
            // The id comes from the last pick only, while the title holds all of them; the caller
            // must read the extra with the same class-name key.
            returnIntent.putExtra(ChooseActivity.class.getName(), new SyvanixItemValue(viewModel.selectedItems.get(selectedSize - 1).getItem(), title));
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    @Override
    public Class<ChooseViewModel> getViewModelClass() {
        return ChooseViewModel.class;
    }

    @Override
    public void onFirstStart() {
        // When the view model sets okVisible to true, the screen finishes at once with the current
        // picks, with no tap needed; null counts as false.
        viewModel.okVisible.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isOkVisible) {
                if (isOkVisible != null && isOkVisible) {
                    makeDoneOperations();
                }
            }
        });

        viewModel.choices.observe(this, new Observer<List<SyvanixItemValue>>() {
            @Override
            public void onChanged(@Nullable List<SyvanixItemValue> syvanixItemValues) {
                // The menu is rebuilt first, then the adapter is forced so the section and row
                // counts below are read again for the new list.
                invalidateOptionsMenu();
                forceSetAdapter();
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return chooseRecycler;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(int section) {
        // Every section uses the same header holder; its title is set later in onHeaderBind.
        return new SyvanixHeaderRow(inflateView(this, R.layout.syvanix_row_header));
    }

    @Override
    public RecyclerView.ViewHolder getRowHolder(int section) {
        return new ChooseRow(inflateView(this, R.layout.choose_row));
    }

    @Override
    public void onHeaderBind(RecyclerView.ViewHolder viewHolder, int section) {
        SyvanixHeaderRow headerRow = (SyvanixHeaderRow) viewHolder;
        // With okVisible true every header is blank. With picks, section 0 above them stays blank
        // and section 1 gets the prompt. With no picks, the single section gets the prompt.
        if (viewModel.okVisible.getValue() != null && viewModel.okVisible.getValue()) {
            headerRow.setTitle(TextUtils.getEmpty());
        } else if (viewModel.isChoiceSelected()) {
            if (section == 0) {
                headerRow.setTitle(TextUtils.getEmpty());
            } else {
                headerRow.setTitle(getChooseTitle());
            }
        } else {
            headerRow.setTitle(getChooseTitle());
        }
    }

    @Override
    public void onRowBind(RecyclerView.ViewHolder viewHolder, IndexPath indexPath) {
        ChooseRow row = (ChooseRow) viewHolder;

        // Section 0 reads from selectedItems; the other case reads from choices. When choices is
        // null the title is left untouched.
        if (viewModel.isChoiceSelected()) {
            if (indexPath.getSection() == 0) {
                row.setTitle(viewModel.selectedItems.get(indexPath.getRow()).getValue());
            } else {
                List<SyvanixItemValue> choices = viewModel.choices.getValue();
                if( choices != null) {
                    row.setTitle(choices.get(indexPath.getRow()).getValue());
                }
            }
        } else {
            List<SyvanixItemValue> choices = viewModel.choices.getValue();
            if( choices != null) {
                row.setTitle(choices.get(indexPath.getRow()).getValue());
            }
        }
        // Images belong to the current choices and are matched to their rows by index; the
        // picked rows of section 0 have none. A row index past the end of data_images is skipped
        // without loading.
        try{
            if(viewModel.showImage && viewModel.output != null && !(viewModel.isChoiceSelected() && indexPath.getSection() == 0)){
                row.setImageVisibility(true);
                row.loadImage(this, viewModel.output.getData_images().get(indexPath.getRow()));
            }
        }catch (IndexOutOfBoundsException ignored){
        }
    }

    @Override
    public int getNumberOfSections() {
        // Two sections only while something is picked and okVisible is not true; otherwise the
        // picks section is dropped.
        if (viewModel.isChoiceSelected() && (viewModel.okVisible.getValue() == null || !viewModel.okVisible.getValue()))
            return 2;
        else
            return 1;
    }

    @Override
    public int getNumberOfRowsInSection(int section) {
        // With picks, section 0 counts the picks and section 1 counts the choices; with no picks,
        // the single section counts the choices.
        if (viewModel.isChoiceSelected()) {
            if (section == 0) {
                return viewModel.selectedItems.size();
            } else {
                if(viewModel.choices.getValue() != null)
                    return viewModel.choices.getValue().size();
            }
        }
        return viewModel.choices.getValue().size();
    }

    @Override
    public void onRowClick(IndexPath indexPath) {
        // Tapping a picked row passes its item id to the view model to go back to that level.
        if (viewModel.isChoiceSelected() && indexPath.getSection() == 0) {
            viewModel.returnToBackList(viewModel.selectedItems.get(indexPath.getRow()).getItem());
        } else {
            if(viewModel.choices.getValue() != null) {
                // The choice whose item id is "0" opens a text dialog for a custom entry instead
                // of drilling down.
                if (viewModel.choices.getValue().get(indexPath.getRow()).getItem().equals("0")) {
                    new LovelyTextInputDialog(this)
                            .setTitle(R.string.all_info)
                            .setMessage(R.string.choose_input_message)
                            .setConfirmButton(android.R.string.ok, new LovelyTextInputDialog.OnTextInputConfirmListener() {
                                @Override
                                public void onTextInputConfirmed(String text) {
                                    // Null or empty input posts an error dialog through
                                    // dialogStatus, and the screen stays open.
                                    if (!TextUtils.isNotNullOrEmpty(text)) {
                                        viewModel.dialogStatus.setValue(new Dialog.Builder()
                                        .setTitle(dataHelper.getString(R.string.all_error))
                                        .setText(dataHelper.getString(R.string.choose_custom_company_contain_empty_error))
                                        .setPositiveText(dataHelper.getString(R.string.all_ok))
                                        .create());
                                    } else {
                                        // Input containing the fixed word checked here, in any
                                        // letter case, is rejected with its own error dialog.
                                        if(text.toLowerCase().contains("pelmedor")){
                                            viewModel.dialogStatus.setValue(new Dialog.Builder()
                                                    .setTitle(dataHelper.getString(R.string.all_error))
                                                    .setText(dataHelper.getString(R.string.choose_custom_company_contain_pelmedor_error))
                                                    .setPositiveText(dataHelper.getString(R.string.all_ok))
                                                    .create());
                                        }else{
                                            Intent returnIntent = new Intent();
                                            // A custom entry is returned with id "0" and the typed
                                            // text as title, without passing through
                                            // selectedItems.
                                            returnIntent.putExtra(ChooseActivity.class.getName(), new SyvanixItemValue("0", text));
                                            setResult(RESULT_OK, returnIntent);
                                            finish();
                                        }
                                    }
                                }
                            })
                            .show();
                } else {
                    // The pick is appended before retrieveList, so the next load and the
                    // two-section layout both see it.
                    viewModel.selectedItems.add(viewModel.choices.getValue().get(indexPath.getRow()));
                    viewModel.retrieveList();
                }
            }
        }
    }

    private String getChooseTitle() {
        // Assumes the screen's extra is a ChooseParam. For locations the prompt depends on the
        // pick count: 0, 1, or 2 and more. Companies and expertises have a prompt only before any
        // pick. Every other case uses the string resource.
        String chooseType = ((ChooseParam) viewModel.extra).getChooseType();
        if (chooseType.equals("locations")) {
            if (viewModel.selectedItems.size() == 0)
                return "İL SEÇİNİZ";
            else if (viewModel.selectedItems.size() == 1)
                return "İLÇE SEÇİNİZ";
            else
                return "MAHALLE SEÇİNİZ";
        } else if (chooseType.equals("companies")) {
            if (viewModel.selectedItems.size() == 0)
                return "KURULUŞ SEÇİNİZ";
        } else if (chooseType.equals("expertises")) {
            if (viewModel.selectedItems.size() == 0)
                return "UZMANLIK ALANI SEÇİNİZ";
        }
        return dataHelper.getString(R.string.filter_choose_header_text);
    }

    @Override
    public int getHeaderLayout(int section) {
        // Matches the holders built above: one header layout and one row layout for every section.
        return R.layout.syvanix_row_header;
    }

    @Override
    public int getRowLayout(int section) {
        return R.layout.choose_row;
    }

}
