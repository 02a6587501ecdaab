/*
 * Drives a form screen built from sections that the view model publishes, for a screen param of
 * type AD or REQUEST. Each section's type string picks both a row layout and a holder class.
 * onRowBind ties each row to a slot in viewModel.inputs: it reads the row's current value and
 * writes edits back through updateWithName, keyed by row title. Choice rows open a chooser screen
 * or an image picker, and the answer comes back through onActivityResult, which writes into the
 * slot recorded before launch. The finish menu item hands the collected inputs to sendDatas.
 */
package com.pelmedor.rekidpro.ui.create;

import android.app.Activity;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvanix.core.base.list.SyvanixListActivity;
import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.base.list.IndexPath;
import com.syvanix.core.custom.dataholder.SyvanixItemValue;
import com.syvanix.core.custom.viewholder.SyvanixHeaderRow;
import com.syvanix.core.custom.viewholder.SyvanixPairRow;
import com.syvanix.core.utils.TextUtils;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.choose.ChooseActivity;
import com.pelmedor.rekidpro.ui.choose.ChooseParam;
import com.pelmedor.rekidpro.ui.create.rows.CreateBasicRow;
import com.pelmedor.rekidpro.ui.create.rows.CreateChooseRow;
import com.pelmedor.rekidpro.ui.create.rows.CreateCurrencyRow;
import com.pelmedor.rekidpro.ui.create.rows.CreateImageRow;
import com.pelmedor.rekidpro.ui.create.rows.CreateMultilineRow;
import com.pelmedor.rekidpro.ui.create.rows.CreateNumberRow;
import com.pelmedor.rekidpro.ui.create.rows.CreatePickerRow;
import com.pelmedor.rekidpro.ui.create.rows.CreateSection;
import com.pelmedor.rekidpro.ui.create.rows.CreateSwitchAdRow;
import com.pelmedor.rekidpro.ui.create.rows.CreateSwitchRequestRow;
import com.pelmedor.rekidpro.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CreateActivity extends SyvanixListActivity<CreateViewModel> {

    @BindView(R.id.createRecycler) RecyclerView createRecycler;
    @BindView(R.id.createDummyImage) ImageView createDummyImage;

    /**
     * Sections from the view model's structList. Only the structList observer in onFirstStart
     * assigns this, and it calls setAdapter right after. Every header, row and count callback
     * reads it.
     */
    private List<CreateSection> adapterList;

    private ProgressDialog progressDialog;
    /**
     * Group index, inner index and tapped photo position of the image pick in progress, all -1
     * when no pick is pending. They are set on an image click, saved across recreation, then
     * consumed and reset by onActivityResult.
     */
    private int loadingImageIndex = -1;
    private int loadingImageInnerIndex = -1;
    private int loadingImagePosition = -1;
    /**
     * Bound picker rows keyed by index*1000+innerIndex, so index 4 with inner 2 gives 4002.
     * onRowClick looks them up to open the picker. Keys stay distinct only while innerIndex is
     * below 1000.
     */
    private HashMap<Integer, CreatePickerRow> pickerRows = new HashMap<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_activity);
        setBackButtonVisibility(true);
        makeListDividersVisible();
        ButterKnife.bind(this);

        // Must follow ButterKnife.bind, which assigns createDummyImage; before the bind the field
        // is null.
        viewModel.setDummyImage(createDummyImage);

        // A pick still pending when the screen was recreated (rotated in the picker) keeps its slot.
        if (savedInstanceState != null) {
            loadingImageIndex = savedInstanceState.getInt("loadingImageIndex", -1);
            loadingImageInnerIndex = savedInstanceState.getInt("loadingImageInnerIndex", -1);
            loadingImagePosition = savedInstanceState.getInt("loadingImagePosition", -1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putInt("loadingImageIndex", loadingImageIndex);
        outState.putInt("loadingImageInnerIndex", loadingImageInnerIndex);
        outState.putInt("loadingImagePosition", loadingImagePosition);
    }

    @Override
    public Class<CreateViewModel> getViewModelClass() {
        return CreateViewModel.class;
    }

    @Override
    public void onFirstStart() {
        // The dialog is created before the progressStatus observer that shows and dismisses it is
        // registered.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(dataHelper.getString(R.string.all_please_wait));
        progressDialog.setCancelable(false);

        changeTitle(((CreateParam) viewModel.extra).getTitle());
        viewModel.progressStatus.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isVisible) {
                // A null value counts as hidden.
                if (isVisible != null && isVisible) {
                    progressDialog.show();
                } else {
                    progressDialog.dismiss();
                }
            }
        });
        viewModel.structList.observe(this, new Observer<List<CreateSection>>() {
            @Override
            public void onChanged(@Nullable List<CreateSection> sections) {
                // Null emissions are ignored, and the previous sections stay in place.
                if (sections != null) {
                    adapterList = sections;
                    setAdapter();
                }
            }
        });
        // Rebuilds the adapter from the current adapterList without replacing it.
        viewModel.reloadImages.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean reload) {
                if (reload != null && reload) {
                    setAdapter();
                }
            }
        });
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.create_finish) {
            // Only the finish item triggers a send; every item still goes on to the superclass.
            viewModel.sendDatas();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public RecyclerView getRecyclerView() { return createRecycler; }

    @Override public RecyclerView.LayoutManager getLayoutManager() { return new LinearLayoutManager(this); }

    @Override
    public int getHeaderLayout(int section) {
        // Section 0 never shows a header, even when headerVisible is set. The same condition
        // appears in getHeaderHolder and onHeaderBind, and all three must agree, because
        // onHeaderBind casts the holder to SyvanixHeaderRow.
        boolean showHeader = adapterList.get(section).headerVisible && section != 0;
        return showHeader ? R.layout.syvanix_row_header : R.layout.syvanix_row_header_empty;
    }

    @Override public int getRowLayout(int section) {
        // Must map each type to the layout that getRowHolder inflates. float, price and any
        // unknown type reuse the basic layout. For bool, the layout depends on whether the screen
        // param is of type AD.
        switch (adapterList.get(section).type) {
            case "basic": return R.layout.create_row_basic;
            case "choose": return R.layout.create_row_choose;
            case "description": return R.layout.create_row_multiline;
            case "choose_ext": return R.layout.syvanix_row_pair;
            case "bool":
                return viewModel.param.getType() == CreateParam.Type.AD ?
                        R.layout.create_row_switch_ad :
                        R.layout.create_row_switch_request;
            case "photos": return R.layout.create_row_image;
            case "float": return R.layout.create_row_basic;
            case "number": return R.layout.create_row_number;
            case "price": return R.layout.create_row_basic;
            case "currency": return R.layout.create_row_currency;
            case "choose_picker": return R.layout.create_row_picker;
            default: return R.layout.create_row_basic;
        }
    }

    @Override public RecyclerView.ViewHolder getHeaderHolder(int section) {
        boolean showHeader = adapterList.get(section).headerVisible && section != 0;
        return showHeader ?
                new SyvanixHeaderRow(inflateView(this, R.layout.syvanix_row_header)) :
                new SyvanixViewHolder(inflateView(this, R.layout.syvanix_row_header_empty));
    }

    @Override public RecyclerView.ViewHolder getRowHolder(int section) {
        // The holder class chosen here decides the cast in onRowBind, so each type's holder must
        // match its case there.
        switch (adapterList.get(section).type) {
            case "basic": return new CreateBasicRow(inflateView(this, R.layout.create_row_basic));
            case "choose": return new CreateChooseRow(inflateView(this, R.layout.create_row_choose));
            case "description": return new CreateMultilineRow(inflateView(this, R.layout.create_row_multiline));
            case "choose_ext": return new SyvanixPairRow(inflateView(this, R.layout.syvanix_row_pair));
            case "bool": return viewModel.param.getType() == CreateParam.Type.AD ?
                    new CreateSwitchAdRow(inflateView(this, R.layout.create_row_switch_ad)) :
                    new CreateSwitchRequestRow(inflateView(this, R.layout.create_row_switch_request));
            case "photos": return new CreateImageRow(inflateView(this, R.layout.create_row_image));
            case "float": return new CreateBasicRow(inflateView(this, R.layout.create_row_basic));
            case "number": return new CreateNumberRow(inflateView(this, R.layout.create_row_number));
            case "price": return new CreateBasicRow(inflateView(this, R.layout.create_row_basic));
            case "currency": return new CreateCurrencyRow(inflateView(this, R.layout.create_row_currency));
            case "choose_picker": return new CreatePickerRow(inflateView(this, R.layout.create_row_picker));
            default: return new CreateBasicRow(inflateView(this, R.layout.create_row_basic));
        }
    }

    @Override public void onHeaderBind(RecyclerView.ViewHolder holder, int section) {
        CreateSection structure = adapterList.get(section);
        if (structure.headerVisible && section != 0) {
            SyvanixHeaderRow headerRow = (SyvanixHeaderRow) holder;
            headerRow.setTitle(structure.title);
        }
        super.onHeaderBind(holder, section);
    }

    @Override
    public void onRowBind(RecyclerView.ViewHolder holder, IndexPath indexPath) {
        CreateSection structure = adapterList.get(indexPath.getSection());
        String type = structure.type;
        int rowIndex = indexPath.getRow();
        // index selects the input group in viewModel.inputs, and innerIndex the entry inside that
        // group.
        int index = structure.items.get(rowIndex).index;
        int innerIndex = structure.items.get(rowIndex).innerIndex;

        // Choose rows in one group share entry 0, which stores the selected innerIndex as text, so
        // choose rows past the first read entry 0 instead of their own. For example, rows with
        // innerIndex 0, 1 and 2 all read inputs[index][0]; if it holds "2", the third row shows as
        // selected.
        String currentValue = type.equals("choose") && innerIndex > 0 ?
                viewModel.inputs.get(index).get(0) :
                viewModel.inputs.get(index).get(innerIndex);
        String title = structure.items.get(rowIndex).title;

        switch (type) {
            case "basic":
                CreateBasicRow basicRow = (CreateBasicRow) holder;
                basicRow.setText(title);
                // Digits only. For the row whose title matches the literal below, input is also
                // bounded to 1900..2020.
                basicRow.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (title.equalsIgnoreCase("Yapım Yılı")) {
                    basicRow.setMinAllowedNumber(1900);
                    basicRow.setMaxAllowedNumber(2020);
                }
                basicRow.setEditableText(currentValue, new CreateBasicRow.TextChangeListener() {
                    @Override public void onTextChanged(String text) {
                        // Edits are written back by row title rather than by index.
                        viewModel.updateWithName(title, text);
                    }
                });
                break;
            case "float":
                CreateBasicRow floatRow = (CreateBasicRow) holder;
                floatRow.setText(title);
                // Adds the decimal flag, so a decimal point is accepted, unlike basic rows.
                floatRow.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                floatRow.setEditableText(currentValue, new CreateBasicRow.TextChangeListener() {
                    @Override public void onTextChanged(String text) {
                        viewModel.updateWithName(title, text);
                    }
                });
                break;
            case "choose":
                String innerIndexInString = viewModel.inputs.get(index).get(0);
                CreateChooseRow chooseRow = (CreateChooseRow) holder;
                chooseRow.setTitle(title);
                // An empty entry 0 means nothing is chosen yet, so no row is selected. Otherwise
                // the entry is parsed as an integer and compared with this row's innerIndex.
                if (TextUtils.isNotNullOrEmpty(innerIndexInString)) {
                    chooseRow.setSelected(innerIndex == Integer.parseInt(innerIndexInString));
                } else {
                    chooseRow.setSelected(false);
                }
                break;
            case "description":
                CreateMultilineRow multilineRow = (CreateMultilineRow) holder;
                multilineRow.setEditableText(currentValue);
                multilineRow.setHeaderText(title);
                multilineRow.setTextChangeListener(new CreateMultilineRow.TextChangeListener() {
                    @Override public void onTextChanged(String text) {
                        viewModel.updateWithName(title, text);
                    }
                });
                break;
            case "choose_ext":
                SyvanixPairRow pairRow = (SyvanixPairRow) holder;
                String itemTitle = structure.items.get(rowIndex).title;
                // Chooser values are stored as item;value (see onActivityResult), and the row
                // shows the part after the first semicolon.
                String itemValue = currentValue.split(";")[1];
                pairRow.setText(itemTitle, itemValue);
                pairRow.setItemTextColor(this, android.R.color.black);
                pairRow.setValueTextColor(this, android.R.color.darker_gray);
                break;
            case "bool":
                // AD screens offer three states, stored as 1, 0 and -1. Request screens add a
                // fourth choice that stores an empty string.
                if (viewModel.param.getType() == CreateParam.Type.AD) {
                    CreateSwitchAdRow switchAdRow = (CreateSwitchAdRow) holder;
                    switchAdRow.setTitle(title);
                    switchAdRow.selectRadio(viewModel.inputs.get(index).get(innerIndex));
                    switchAdRow.setRadioListener(new CreateSwitchAdRow.RadioChangeListener() {
                        @Override public void onYesSelected() {
                            viewModel.updateWithName(title, "1");
                        }
                        @Override public void onMaybeSelected() {
                            viewModel.updateWithName(title, "0");
                        }
                        @Override public void onNoSelected() {
                            viewModel.updateWithName(title, "-1");
                        }
                    });
                } else {
                    CreateSwitchRequestRow switchRequestRow = (CreateSwitchRequestRow) holder;
                    switchRequestRow.setTitle(title);
                    switchRequestRow.selectRadio(viewModel.inputs.get(index).get(innerIndex));
                    switchRequestRow.setRadioListener(new CreateSwitchRequestRow.RadioChangeListener() {
                        @Override public void onYesSelected() {
                            viewModel.updateWithName(title, "1");
                        }
                        @Override public void onMaybeSelected() {
                            viewModel.updateWithName(title, "0");
                        }
                        @Override public void onNoSelected() {
                            viewModel.updateWithName(title, "-1");
                        }
                        @Override public void onChooseSelected() {
                            viewModel.updateWithName(title, "");
                        }
                    });
                }
                break;
            case "photos":
                CreateImageRow imageRow = (CreateImageRow) holder;
                // The entry holds photo paths joined by semicolons, and each split piece becomes
                // one image in the row.
                imageRow.loadImages(this, Arrays.asList(currentValue.split(";")));
                imageRow.setImageClickListener(new CreateImageRow.ClickListener() {
                    @Override public void onImageClicked(int position) {
                        // Records which slot and position to fill before the picker opens, because
                        // the result arrives later in onActivityResult.
                        loadingImageIndex = index;
                        loadingImageInnerIndex = innerIndex;
                        loadingImagePosition = position;
                        openImagePickerScreen(position);
                    }
                });
                break;
            case "number":
                CreateNumberRow numberRow = (CreateNumberRow) holder;
                // Request screens show a + suffix, including when the value is zero. A stored
                // value may carry that +, so it is stripped before being set as the number.
                if (((CreateParam) viewModel.extra).getType() == CreateParam.Type.REQUEST) {
                    numberRow.setSuffixOnZero(true);
                    numberRow.setSuffix("+");
                }
                numberRow.setText(title);
                numberRow.setNumber(currentValue.replace("+", ""));
                numberRow.setOnValueChangeListener(new CreateNumberRow.NumberChangeListener() {
                    @Override public void onValueChange(String value) {
                        viewModel.updateWithName(title, value);
                    }
                });
                break;
            case "price":
                CreateBasicRow priceRow = (CreateBasicRow) holder;
                priceRow.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Digits with thousand separators, capped at 14 characters of edit text.
                priceRow.setThousandCommaSeparator();
                priceRow.setMaxEditLength(14);
                priceRow.setEditableText(currentValue, new CreateBasicRow.TextChangeListener() {
                    @Override public void onTextChanged(String text) {
                        viewModel.updateWithName(title, text);
                    }
                });
                priceRow.setText(title);
                break;
            case "currency":
                CreateCurrencyRow currencyRow = (CreateCurrencyRow) holder;
                // Currencies are stored as codes 0 to 3, in the order of the four selector
                // callbacks below.
                currencyRow.selectCurrency(currentValue);
                currencyRow.setPriceSelectorListener(new CreateCurrencyRow.PriceSelectorListener() {
                    @Override public void onTlSelected() {
                        viewModel.updateWithName(title, "0");
                    }
                    @Override public void onDollarSelected() {
                        viewModel.updateWithName(title, "1");
                    }
                    @Override public void onEuroSelected() {
                        viewModel.updateWithName(title, "2");
                    }
                    @Override public void onPoundSelected() {
                        viewModel.updateWithName(title, "3");
                    }
                });
                break;
            case "choose_picker":
                CreateParam param = (CreateParam) viewModel.extra;
                CreatePickerRow pickerRow = (CreatePickerRow) holder;
                pickerRow.setTitle(title);
                // The option list is copied into a new ArrayList before it goes to the picker.
                pickerRow.initPicker(
                        this,
                        new ArrayList<>(viewModel.pickerDatas.get(index).get(innerIndex)));
                if (TextUtils.isNotNullOrEmpty(currentValue)) {
                    // Request screens store the chosen option minus one, so the stored value is
                    // shifted back up to find the label. Picking option 3 stores "2"; rebinding
                    // parses 2, adds 1 and shows entry 3. Ad screens store the option position
                    // unchanged.
                    if (param.getType() == CreateParam.Type.REQUEST) {
                        int option = Integer.parseInt(currentValue)+1;
                        pickerRow.updateRightText(this,
                                viewModel.pickerDatas.get(index).get(innerIndex).get(option));
                    } else {
                        pickerRow.updateRightText(this,
                                viewModel.pickerDatas.get(index).get(innerIndex).get(Integer.parseInt(currentValue)));
                    }
                }
                if (param.getType() == CreateParam.Type.REQUEST) {
                    pickerRow.setOptionSelectionListener(new CreatePickerRow.OptionSelectionListener() {
                        @Override public void onOptionSelected(int option) {
                            viewModel.updateWithName(title, String.valueOf(option-1));
                        }
                    });
                } else {
                    pickerRow.setOptionSelectionListener(new CreatePickerRow.OptionSelectionListener() {
                        @Override public void onOptionSelected(int option) {
                            viewModel.updateWithName(title, String.valueOf(option));
                        }
                    });
                }
                // Registered on each bind so onRowClick can open this row's picker; a later bind
                // of the same slot replaces the entry.
                pickerRows.put(index*1000+innerIndex, pickerRow);
                break;
        }
    }

    @Override public int getNumberOfSections() {
        return adapterList.size();
    }

    @Override public int getNumberOfRowsInSection(int section) {
        return adapterList.get(section).items.size();
    }

    @Override public void onRowClick(IndexPath indexPath) {
        CreateSection struct = adapterList.get(indexPath.getSection());
        String type = struct.type;
        CreateSection.Item item = struct.items.get(indexPath.getRow());

        // A choose click writes its innerIndex into the group's shared entry 0. It then asks the
        // view model to update the list, so the group's rows rebind with the new selection.
        if (type.equals("choose")) {
            viewModel.inputs.get(item.index).set(0, String.valueOf(item.innerIndex));
            viewModel.updateList();
        } else if (type.equals("choose_ext")) {
            // Request screens pass a limit of 2 to the chooser, other screens pass -1. The request
            // code packs the slot as REQ_CHOOSE_BASE + index*10 + innerIndex, so index 3 with
            // inner 1 gives base+31. onActivityResult unpacks it, which recovers the slot only
            // while innerIndex is below 10.
            int limit = viewModel.param.getType() == CreateParam.Type.REQUEST ? 2 : -1;
            viewModel.activityNavigation.setValue(
                    new ActivityNavigation.Builder()
                            .setDestination(ChooseActivity.class)
                            .setRequestCode(viewModel.REQ_CHOOSE_BASE+(item.index*10+item.innerIndex))
                            .setExtra(new ChooseParam(viewModel.locationChooseType, limit))
            );
        } else if (type.equals("choose_picker")) {
            // Null when the row has not been bound yet; the click then does nothing.
            CreatePickerRow pickerRow = pickerRows.get(item.index*1000+item.innerIndex);
            if (pickerRow != null) pickerRow.showPicker();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch takes the result whose ImagePickerImages extra carries the picked images.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
            // Arrays.asList gives a fixed-size list backed by the split array. set works on it,
            // but the number of photo positions stays as it was, so new picks only overwrite
            // existing positions.
            List<String> paths = Arrays.asList(viewModel.inputs.get(loadingImageIndex).get(loadingImageInnerIndex).split(";"));
            int position = loadingImagePosition;
            // Copies picked images into consecutive positions starting at the tapped one, at most
            // 10-position times, which matches the picker's max size. With position 7 and two
            // images, paths 7 and 8 are replaced; at i=2, images.get(2) throws and is skipped. An
            // image with an empty path leaves its position unchanged.
            for (int i=0; i<10-loadingImagePosition; i++) {
                try {
                    if (images.get(i) != null && TextUtils.isNotNullOrEmpty(images.get(i).getPath())) {
                        paths.set(position, images.get(i).getPath());
                    }
                } catch (IndexOutOfBoundsException e) {/* fewer images or slots than expected */}
                position++;
            }
            String joinedPaths = "";
            for (String path : paths) joinedPaths += path+";";
            // Rejoins the paths with semicolons and drops the trailing one the loop added, so [a,
            // b] becomes a;b.
            viewModel.inputs.get(loadingImageIndex).set(loadingImageInnerIndex, joinedPaths.substring(0, joinedPaths.length()-1));
            setAdapter();

            // Cleared after use, so the pending pick no longer points at this slot.
            loadingImageIndex = -1;
            loadingImageInnerIndex = -1;
            loadingImagePosition = -1;
        } else if (resultCode == Activity.RESULT_OK) {
            // Any other successful result is read as a chooser result: a SyvanixItemValue stored
            // under ChooseActivity's class name, saved as item;value.
            SyvanixItemValue chosen = (SyvanixItemValue) data.getSerializableExtra(ChooseActivity.class.getName());
            String value = chosen.getItem()+";"+chosen.getValue();

            // Unpacks the request code built in onRowClick: an offset of 31 gives innerIndex 1 and
            // index 3. Negative parts, from a code below the base, are skipped, and an index
            // outside the inputs is caught. The list is updated either way.
            int innerIndex = (requestCode-viewModel.REQ_CHOOSE_BASE) % 10;
            int index = ((requestCode-viewModel.REQ_CHOOSE_BASE) - innerIndex) / 10;
            if (innerIndex > -1 && index > -1) {
                try {
                    viewModel.inputs.get(index).set(innerIndex, value);
                } catch (IndexOutOfBoundsException e) {/* request code does not match an input */}
            }
            viewModel.updateList();
        }
    }

    /**
     * Allows multiple selection up to 9-position+1, that is 10-position images. Position 0 allows
     * 10 and position 9 allows 1, the same number of positions onActivityResult fills.
     */
    private void openImagePickerScreen(int position) {
        ImagePicker.with(this)
                .setToolbarColor(CommonUtil.getHexFromColorRes(this, R.color.colorPrimary))
                .setStatusBarColor(CommonUtil.getHexFromColorRes(this, R.color.colorPrimaryDark))
                .setToolbarTextColor(CommonUtil.getHexFromColorRes(this, android.R.color.white))
                .setToolbarIconColor(CommonUtil.getHexFromColorRes(this, android.R.color.white))
                .setProgressBarColor(CommonUtil.getHexFromColorRes(this, R.color.colorAccent))
                .setBackgroundColor(CommonUtil.getHexFromColorRes(this, android.R.color.white))
                .setCameraOnly(false)
                .setMultipleMode(true)
                .setMaxSize(9-position + 1)
                .setFolderMode(true)
                .setShowCamera(true)
                .setFolderTitle(dataHelper.getString(R.string.register_albums))
                .setImageTitle(dataHelper.getString(R.string.register_gallery))
                .setDoneTitle(dataHelper.getString(R.string.register_upload))
                .setLimitMessage(dataHelper.getString(R.string.register_image_selection_limit))
                .setSavePath(getString(R.string.app_name))
                .setKeepScreenOn(true)
                .start();
    }

    @Override
    public boolean doNotRecycleViews() {
        return true;
    }
}
