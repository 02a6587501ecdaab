/*
 * Profile edit screen that builds its list from a form layout held in the view model's layoutData.
 * Once a layout arrives, setAdapter builds the list. Each section's type string then picks the row
 * layout, the holder class and the binding logic. Text, phone and switch rows write edits straight
 * back into the view model, so values survive every setAdapter rebuild. Choose rows open
 * ChooseActivity with the section index as request code, and the photo row opens an image picker.
 * Both results come back through onActivityResult and rebuild the list. Sending goes through
 * viewModel.sendInputs, from either the menu item or a send row.
 */
package com.pelmedor.rekidpro.ui.update;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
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
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.choose.ChooseActivity;
import com.pelmedor.rekidpro.ui.choose.ChooseParam;
import com.pelmedor.rekidpro.ui.register.rows.RegisterChooseRow;
import com.pelmedor.rekidpro.ui.register.rows.RegisterConfirmRow;
import com.pelmedor.rekidpro.ui.register.rows.RegisterImageRow;
import com.pelmedor.rekidpro.ui.register.rows.RegisterPhoneRow;
import com.pelmedor.rekidpro.ui.register.rows.RegisterSendRow;
import com.pelmedor.rekidpro.ui.register.rows.RegisterTextRow;
import com.pelmedor.rekidpro.utils.CommonUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Profile update form built from a server layout. Each section has exactly one header and one row.
 * The row type, the input in inputs and the display value in inputLabels all sit at that section's
 * index.
 */
public class UpdateActivity extends SyvanixListActivity<UpdateViewModel> {

    /**
     * Filled by ButterKnife.bind through UpdateActivity_ViewBinding, which assigns the field
     * directly, so it can't be private.
     */
    @BindView(R.id.registerRecycler)
    RecyclerView registerRecycler;

    /**
     * Section of the choose row clicked most recently; -1 until the first click.
     */
    private int currentSection = -1;

    /**
     * ButterKnife.bind has to come after setContentView, otherwise registerRecycler is not yet in
     * the view tree and the required binding fails. The register layout and title are reused for
     * this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        ButterKnife.bind(this);
        setBackButtonVisibility(true);
        changeTitle(dataHelper.getString(R.string.register_title));
    }

    @Override
    public Class<UpdateViewModel> getViewModelClass() {
        return UpdateViewModel.class;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.update_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the update item is handled. Control then falls out of the switch and the super
        // result is still returned.
        switch (item.getItemId()) {
            case R.id.update_update: {
                viewModel.sendInputs();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The adapter is only built once layoutData holds a value, because every count, layout and
     * binding method below reads layoutData.getValue() without a null check.
     */
    @Override
    public void onFirstStart() {
        viewModel.layoutData.observe(this, new Observer<UpdateLayoutOutput>() {
            @Override
            public void onChanged(@Nullable UpdateLayoutOutput output) {
                if (output != null)
                    setAdapter();
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return registerRecycler;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * One section per header. The types and posts lists are read at the same section index, so
     * they need at least as many entries as headers.
     */
    @Override
    public int getNumberOfSections() {
        return viewModel.layoutData.getValue().getHeaders().size();
    }

    @Override
    public int getHeaderLayout(int section) {
        return R.layout.syvanix_row_header;
    }

    /**
     * Must choose the same layout as getRowHolder for each type. Unknown types fall back to the
     * text row.
     */
    @Override
    public int getRowLayout(int section) {
        String type = viewModel.layoutData.getValue().getTypes().get(section);
        switch (type) {
            case "basic":
                return R.layout.register_row_text;
            case "phone":
                return R.layout.register_row_phone;
            case "choose":
                return R.layout.register_row_choose;
            case "photo":
                return R.layout.register_row_image;
            case "confirm":
                return R.layout.register_row_confirm;
            case "send":
                return R.layout.register_row_send;
            default:
                return R.layout.register_row_text;
        }
    }

    @Override
    public int getNumberOfRowsInSection(int section) {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(int section) {
        return new SyvanixHeaderRow(inflateView(this, R.layout.syvanix_row_header));
    }

    /**
     * Holders are matched to type strings exactly as in getRowLayout. onRowBind casts the holder
     * back by the same type, so the two switches must stay in step.
     */
    @Override
    public RecyclerView.ViewHolder getRowHolder(int section) {
        String type = viewModel.layoutData.getValue().getTypes().get(section);
        switch (type) {
            case "basic":
                return new RegisterTextRow(inflateView(this, R.layout.register_row_text));
            case "phone":
                return new RegisterPhoneRow(inflateView(this, R.layout.register_row_phone));
            case "choose":
                return new RegisterChooseRow(inflateView(this, R.layout.register_row_choose));
            case "photo":
                return new RegisterImageRow(inflateView(this, R.layout.register_row_image));
            case "confirm":
                return new RegisterConfirmRow(inflateView(this, R.layout.register_row_confirm));
            case "send":
                return new RegisterSendRow(inflateView(this, R.layout.register_row_send));
            default: {
                // In the fallback, a header equal to the localized name or surname label gets word
                // capitalization. For example, a "text" row headed with the name string starts
                // each word in upper case.
                String header = viewModel.layoutData.getValue().getHeaders().get(section);
                RegisterTextRow registerTextRow = new RegisterTextRow(inflateView(this, R.layout.register_row_text));
                if (header.equals(dataHelper.getString(R.string.register_name)) || header.equals(dataHelper.getString(R.string.register_surname)))
                    registerTextRow.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                return registerTextRow;
            }
        }
    }

    @Override
    public void onHeaderBind(RecyclerView.ViewHolder viewHolder, int section) {
        SyvanixHeaderRow rowHolder = (SyvanixHeaderRow) viewHolder;
        rowHolder.setTitle(viewModel.layoutData.getValue().getHeaders().get(section));
    }

    /**
     * Binding dispatches on the section's type. Each text listener writes back into
     * viewModel.inputs at the section index, which is what sendInputs later reads and what the
     * next bind shows again.
     */
    @Override
    public void onRowBind(RecyclerView.ViewHolder viewHolder, final IndexPath indexPath) {
        String type = viewModel.layoutData.getValue().getTypes().get(indexPath.getSection());
        if (type.equals("photo")) {
            RegisterImageRow rowHolder = (RegisterImageRow) viewHolder;
            // An empty input leaves the image alone. A path to an existing file, as stored after
            // picking, loads from that file. Any other string goes to the overload that takes the
            // activity.
            if (TextUtils.isNotNullOrEmpty(viewModel.inputs.get(indexPath.getSection()))) {
                File file = new File(viewModel.inputs.get(indexPath.getSection()));
                if (file.exists())
                    rowHolder.setImage(Uri.fromFile(file));
                else
                    rowHolder.setImage(this, viewModel.inputs.get(indexPath.getSection()));
            }
            // Clicking the image only opens the picker. The chosen path is stored later in
            // onActivityResult.
            rowHolder.setImageClickListener(new RegisterImageRow.ImageClickListener() {
                @Override
                public void onClick() {
                    openImagePicker();
                }
            });
        } else if (type.equals("send")) {
            // A send row triggers the same submission as the update menu item.
            RegisterSendRow rowHolder = (RegisterSendRow) viewHolder;
            rowHolder.setButtonClickListener(new RegisterSendRow.ButtonClickListener() {
                @Override
                public void onButtonClicked() {
                    viewModel.sendInputs();
                }
            });
        } else if (type.equals("choose")) {
            RegisterChooseRow rowHolder = (RegisterChooseRow) viewHolder;
            rowHolder.setHint(dataHelper.getString(R.string.all_choose));
            // inputs holds the chosen item and inputLabels its display text. Both are written
            // together when a choose result arrives.
            if (TextUtils.isNotNullOrEmpty(viewModel.inputs.get(indexPath.getSection())))
                rowHolder.setText(viewModel.inputLabels.get(indexPath.getSection()));
            else
                rowHolder.setText(TextUtils.getEmpty());

        } else if (type.equals("phone")) {
            // Phone rows keep their text in inputs like plain text rows, using the dedicated phone
            // holder.
            RegisterPhoneRow rowHolder = (RegisterPhoneRow) viewHolder;
            rowHolder.setText(viewModel.inputs.get(indexPath.getSection()));
            rowHolder.setTextChangeListener(new RegisterPhoneRow.TextChangeListener() {
                @Override
                public void onTextChanged(String input) {
                    viewModel.inputs.set(indexPath.getSection(), input);
                }
            });
        } else if (type.equals("confirm")) {
            // The switch state lives in viewModel.isChecked, not in inputs, so this section's
            // inputs entry is not changed by the row.
            final RegisterConfirmRow rowHolder = (RegisterConfirmRow) viewHolder;
            rowHolder.setChecked(viewModel.isChecked);
            rowHolder.setSwitchChangeListener(new RegisterConfirmRow.SwitchChangeListener() {
                @Override
                public void onChange(boolean input) {
                    viewModel.isChecked = input;
                }
            });
        } else if (type.equals("basic")) {
            // "basic" rows are optional numeric fields limited to 7 characters, for example at
            // most "1234567".
            RegisterTextRow rowHolder = (RegisterTextRow) viewHolder;
            rowHolder.setHint(dataHelper.getString(R.string.register_optional));
            rowHolder.setText(viewModel.inputs.get(indexPath.getSection()));
            rowHolder.setMaximumLength(7);
            rowHolder.setInputType(InputType.TYPE_CLASS_NUMBER);
            rowHolder.setTextChangeListener(new RegisterTextRow.TextChangeListener() {
                @Override
                public void onTextChanged(String input) {
                    viewModel.inputs.set(indexPath.getSection(), input);
                }
            });
        } else {
            // Every type that isn't handled above uses the fallback text row from getRowHolder.
            // The listener is attached for all of them, even when the switch below sets no text.
            RegisterTextRow rowHolder = (RegisterTextRow) viewHolder;
            rowHolder.setTextChangeListener(new RegisterTextRow.TextChangeListener() {
                @Override
                public void onTextChanged(String input) {
                    viewModel.inputs.set(indexPath.getSection(), input);
                }
            });
            // "pass", "text" and "email" are marked mandatory and differ only in keyboard type.
            switch (type) {
                case "pass":
                    rowHolder.setText(viewModel.inputs.get(indexPath.getSection()));
                    rowHolder.setHint(dataHelper.getString(R.string.register_mandatory));
                    rowHolder.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    break;
                case "text":
                    rowHolder.setText(viewModel.inputs.get(indexPath.getSection()));
                    rowHolder.setHint(dataHelper.getString(R.string.register_mandatory));
                    break;
                case "email":
                    rowHolder.setText(viewModel.inputs.get(indexPath.getSection()));
                    rowHolder.setHint(dataHelper.getString(R.string.register_mandatory));
                    rowHolder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
                case "phone":
                    rowHolder.setText(viewModel.inputs.get(indexPath.getSection()));
                    rowHolder.setHint(dataHelper.getString(R.string.register_row_phone_hint));
                    rowHolder.setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                // Unlisted types get only the change listener; no text, hint or input type is set
                // here.
                default:
                    break;
            }
        }
    }

    /**
     * Only choose rows react to clicks. The section index is used as request code, so
     * onActivityResult knows which section the chosen item belongs to.
     */
    @Override
    public void onRowClick(IndexPath indexPath) {
        String type = viewModel.layoutData.getValue().getTypes().get(indexPath.getSection());
        if (type.equals("choose")) {
            currentSection = indexPath.getSection();
            // The add option is offered only when the view model's posts entry for this section
            // equals "companies". The post passed to ChooseActivity comes from the layout's posts
            // list instead.
            boolean hasAddOption = viewModel.posts.get(indexPath.getSection()).equals("companies");
            viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                    .setDestination(ChooseActivity.class)
                    .setExtra(new ChooseParam(viewModel.layoutData.getValue().getPosts().get(indexPath.getSection()), 2, false, hasAddOption))
                    .setRequestCode(indexPath.getSection()));
        }
    }

    /**
     * Opens a single-selection picker with folders and a camera entry. Theme colors are converted
     * to hex strings through CommonUtil. The chosen image comes back to onActivityResult under
     * request code 100 in the "ImagePickerImages" extra.
     */
    private void openImagePicker() {
        ImagePicker.with(this)
                .setToolbarColor(CommonUtil.getHexFromColorRes(this, R.color.colorPrimary))
                .setStatusBarColor(CommonUtil.getHexFromColorRes(this, R.color.colorPrimaryDark))
                .setToolbarTextColor(CommonUtil.getHexFromColorRes(this, android.R.color.white))
                .setToolbarIconColor(CommonUtil.getHexFromColorRes(this, android.R.color.white))
                .setProgressBarColor(CommonUtil.getHexFromColorRes(this, R.color.colorAccent))
                .setBackgroundColor(CommonUtil.getHexFromColorRes(this, android.R.color.white))
                .setCameraOnly(false)
                .setMultipleMode(false)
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the image picker's request code
        if (requestCode == 100 &&
                resultCode == Activity.RESULT_OK && data != null) {
            // Only the first picked image is used, and nothing changes when the list is empty.
            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
            if (images.size() >= 1) {
                // The photo section is found by its type rather than by a stored position, because
                // the picker result carries no section index.
                int index = viewModel.getIndexFromType("photo", 0);
                viewModel.inputs.set(index, images.get(0).getPath());
                // The rebuild makes onRowBind show the new file, since the path now exists on
                // disk.
                setAdapter();
            }
        } else if (resultCode == Activity.RESULT_OK && data != null && data.getSerializableExtra(ChooseActivity.class.getName()) != null
                && data.getSerializableExtra(ChooseActivity.class.getName()) instanceof SyvanixItemValue) {
            SyvanixItemValue item = (SyvanixItemValue) data.getSerializableExtra(ChooseActivity.class.getName());
            viewModel.inputs.set(requestCode, item.getItem());
            viewModel.inputLabels.set(requestCode, item.getValue());
            setAdapter();
        }
        // The base class still receives every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
