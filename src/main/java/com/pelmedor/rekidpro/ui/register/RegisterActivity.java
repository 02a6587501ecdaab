/*
 * Shows the registration form as a list whose shape comes from the view model's layoutData: the
 * headers list gives the number of sections, each section holds one row, and the types entry at
 * the same index picks that row's layout, holder and binding. Field values live in
 * viewModel.inputs, indexed by section. Row listeners write into it, so rebinding restores what
 * was typed. Choose rows and the photo row leave the screen for ChooseActivity or the image
 * picker. onActivityResult then stores the answer at the matching section and rebuilds the
 * adapter. The adapter is first built when a non-null layout reaches the observer set up in
 * onFirstStart.
 */
package com.pelmedor.rekidpro.ui.register;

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
import com.pelmedor.rekidpro.ui.register.rows.RegisterTextRow;
import com.pelmedor.rekidpro.ui.register.rows.RegisterTypeRow;
import com.pelmedor.rekidpro.utils.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class RegisterActivity extends SyvanixListActivity<RegisterViewModel> {

    @BindView(R.id.registerRecycler)
    RecyclerView registerRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.register_activity);

        // Binding has to follow setContentView, because it looks registerRecycler up in the layout
        // that call has just inflated. getRecyclerView hands that field to the list base class.
        ButterKnife.bind(this);

        setBackButtonVisibility(true);

        changeTitle(dataHelper.getString(R.string.register_title));
    }

    @Override
    public Class<RegisterViewModel> getViewModelClass() {
        return RegisterViewModel.class;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.register_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.register_close) {

            // The close item only raises backStatus on the view model, and leaving the screen is
            // up to whoever observes it. The item still goes on to the superclass handler below.
            viewModel.backStatus.setValue(true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFirstStart() {

        // Every non-null layout rebuilds the whole adapter, and so does re-posting the same object
        // after the type row swaps headers. All rows are then bound again from inputs.
        viewModel.layoutData.observe(this, new Observer<RegisterLayoutOutput>() {
            @Override
            public void onChanged(@Nullable RegisterLayoutOutput registerLayoutOutput) {

                if(registerLayoutOutput != null)
                    RegisterActivity.this.setAdapter();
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

    @Override
    public int getHeaderLayout(int section) {
        return R.layout.syvanix_row_header;
    }

    @Override
    public int getRowLayout(int section) {

        // The types list must be at least as long as headers, since sections are counted from
        // headers. Types with no case here, such as pass or email, fall back to the text layout,
        // which matches the default holder in getRowHolder.
        String type = viewModel.layoutData.getValue().getTypes().get(section);

        switch (type) {

            case "basic":

                return R.layout.register_row_text;

            case "phone":

                return R.layout.register_row_phone;

            case "photo":

                return R.layout.register_row_image;

            case "choose":

                return R.layout.register_row_choose;

            case "confirm":

                return R.layout.register_row_confirm;

            case "type":

                return R.layout.register_row_type;

            default:

                return R.layout.register_row_text;
        }
    }

    @Override
    public int getNumberOfSections() {
        // Changing the headers list changes how many fields appear: seven headers give seven
        // sections, one per field.
        return viewModel.layoutData.getValue().getHeaders().size();
    }

    @Override
    public int getNumberOfRowsInSection(int section) {
        // There is exactly one row per section, which is why the section index alone identifies a
        // field in inputs, inputLabels and types.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(int section) {

        // The section is ignored because every header shares one layout and differs only by the
        // title set in onHeaderBind.
        return new SyvanixHeaderRow(inflateView(this, R.layout.syvanix_row_header));
    }

    @Override
    public RecyclerView.ViewHolder getRowHolder(int section) {

        String type = viewModel.layoutData.getValue().getTypes().get(section);

        switch (type) {

            case "basic":

                return new RegisterTextRow(inflateView(this, R.layout.register_row_text));

            case "phone":

                return new RegisterPhoneRow(inflateView(this, R.layout.register_row_phone));

            case "confirm":

                return new RegisterConfirmRow(inflateView(this, R.layout.register_row_confirm));

            case "photo":

                return new RegisterImageRow(inflateView(this, R.layout.register_row_image));

            case "choose":

                return new RegisterChooseRow(inflateView(this, R.layout.register_row_choose));

            case "type":

                return new RegisterTypeRow(inflateView(this, R.layout.register_row_type));

            default:

                // Every type without a case above, such as pass, email or text, gets a plain text
                // row. Its header alone then decides the capitalization set below.
                String head = viewModel.layoutData.getValue().getHeaders().get(section);

                RegisterTextRow row = new RegisterTextRow(inflateView(this, R.layout.register_row_text));

                // Name and surname fields start each word with a capital letter
                if(head.equals(dataHelper.getString(R.string.register_name)) || head.equals(dataHelper.getString(R.string.register_surname))) {
                    row.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                }

                return row;
        }
    }

    @Override
    public void onHeaderBind(RecyclerView.ViewHolder holder, int section) {

        ((SyvanixHeaderRow) holder).setTitle(viewModel.layoutData.getValue().getHeaders().get(section));
    }

    @Override
    public void onRowBind(final RecyclerView.ViewHolder holder, final IndexPath indexPath) {

        // Each branch casts the holder to the class getRowHolder created for the same type, so the
        // two switches must stay in step. Listeners capture the final indexPath and write to that
        // section's slot.
        String type = viewModel.layoutData.getValue().getTypes().get(indexPath.getSection());

        if (type.equals("photo")) {

            final RegisterImageRow row = (RegisterImageRow) holder;

            // A local file path is shown directly, anything else is loaded as a remote image
            if(TextUtils.isNotNullOrEmpty(viewModel.inputs.get(indexPath.getSection()))){
                File file = new File(viewModel.inputs.get(indexPath.getSection()));

                if(file.exists())
                    row.setImage(Uri.fromFile(file));

                else row.setImage(this, viewModel.inputs.get(indexPath.getSection()));
            }

            // The picked file path comes back through onActivityResult, which stores it in inputs
            // and rebinds this row.
            row.setImageClickListener(new RegisterImageRow.ImageClickListener() {
                @Override
                public void onClick() {
                    openImagePicker();
                }
            });

        } else if (type.equals("choose")) {

            RegisterChooseRow row = (RegisterChooseRow) holder;

            row.setHint(dataHelper.getString(R.string.all_choose));

            // The slot in inputs decides whether anything was chosen, but the label shown comes
            // from inputLabels. Both are filled together in onActivityResult.
            if(TextUtils.isNotNullOrEmpty(viewModel.inputs.get(indexPath.getSection())))
                row.setText(viewModel.inputLabels.get(indexPath.getSection()));

            else row.setText(TextUtils.getEmpty());

        } else if (type.equals("phone")) {

            RegisterPhoneRow row = (RegisterPhoneRow) holder;

            row.setText(viewModel.inputs.get(indexPath.getSection()));

            row.setTextChangeListener(new RegisterPhoneRow.TextChangeListener() {
                @Override
                public void onTextChanged(String text) {
                    viewModel.inputs.set(indexPath.getSection(), text);
                }
            });

        } else if (type.equals("confirm")) {

            RegisterConfirmRow row = (RegisterConfirmRow) holder;

            // The switch state is kept in viewModel.isChecked rather than in inputs, so a rebind
            // after setAdapter restores it.
            row.setChecked(viewModel.isChecked);
            row.setSwitchChangeListener(new RegisterConfirmRow.SwitchChangeListener() {
                @Override
                public void onChange(boolean isChecked) {
                    viewModel.isChecked = isChecked;
                }
            });

            row.setButtonClickListener(new RegisterConfirmRow.ButtonClickListener() {
                @Override
                public void onButtonClicked() {

                    viewModel.sendInputs();
                }
            });

        } else if (type.equals("basic")) {

            RegisterTextRow row = (RegisterTextRow) holder;

            // Basic rows are optional numeric fields capped at 7 characters, so a value like
            // 12345678 cannot be typed in full.
            row.setHint(dataHelper.getString(R.string.register_optional));
            row.setText(viewModel.inputs.get(indexPath.getSection()));
            row.setMaximumLength(7);
            row.setInputType(InputType.TYPE_CLASS_NUMBER);

            row.setTextChangeListener(new RegisterTextRow.TextChangeListener() {
                @Override
                public void onTextChanged(String text) {
                    viewModel.inputs.set(indexPath.getSection(),text);
                }
            });

        } else if (type.equals("type")) {

            RegisterTypeRow typeRow = (RegisterTypeRow) holder;

            // The slot holds "1" for the firm model and "0" for the consultant model, as the click
            // handlers below write. It must not be null here, since equals is called on it.
            typeRow.setSelected(viewModel.inputs.get(indexPath.getSection()).equals("1"));

            typeRow.setClickListener(new RegisterTypeRow.ItemClickListener() {
                @Override
                public void onConsultantClicked() {

                    typeRow.setInUpdateMode(true);

                    RegisterLayoutOutput layout = viewModel.layoutData.getValue();

                    viewModel.layoutData.setValue(layout);

                    layout.setHeaders(Arrays.asList("ÜYELİK MODELİNİZ", "ADINIZ SOYADINIZ", "CEP TELEFONU NUMARANIZ",
                            "E-POSTA ADRESİNİZ", "ŞİFRENİZ", "ŞİFRENİZ (TEKRAR)", ""));

                    viewModel.inputs.set(indexPath.getSection(), "0");

                    typeRow.setInUpdateMode(false);
                }

                @Override
                public void onFirmClicked() {

                    typeRow.setInUpdateMode(true);

                    RegisterLayoutOutput layout = viewModel.layoutData.getValue();

                    // Only headers are replaced, with seven entries ending in an empty title.
                    // Types are left as they were, so each section keeps its row kind while its
                    // title changes.
                    layout.setHeaders(Arrays.asList("ÜYELİK MODELİNİZ", "FİRMA ADINIZ", "SABİT HAT NUMARANIZ",
                            "E-POSTA ADRESİNİZ", "ŞİFRENİZ", "ŞİFRENİZ (TEKRAR)", ""));

                    // Posting the same object reaches the observer in onFirstStart, which calls
                    // setAdapter so the new titles are bound.
                    viewModel.layoutData.setValue(layout);

                    viewModel.inputs.set(indexPath.getSection(), "1");

                    typeRow.setInUpdateMode(false);
                }
            });

        } else {

            // This general listener covers pass, text and any unknown type. The email case below
            // sets another listener that also copies the text into viewModel.email.
            RegisterTextRow row = (RegisterTextRow) holder;

            row.setTextChangeListener(new RegisterTextRow.TextChangeListener() {
                @Override
                public void onTextChanged(String text) {
                    viewModel.inputs.set(indexPath.getSection(),text);
                }
            });

            switch (type) {

                case "pass":

                    row.setText(viewModel.inputs.get(indexPath.getSection()));
                    row.setHint(dataHelper.getString(R.string.register_mandatory));
                    row.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;

                case "phone":

                    row.setText(viewModel.inputs.get(indexPath.getSection()));
                    row.setHint(dataHelper.getString(R.string.register_row_phone_hint));
                    row.setInputType(InputType.TYPE_CLASS_PHONE);
                    break;

                case "email":

                    row.setText(viewModel.inputs.get(indexPath.getSection()));
                    row.setHint(dataHelper.getString(R.string.register_mandatory));
                    row.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                    row.setTextChangeListener(new RegisterTextRow.TextChangeListener() {
                        @Override
                        public void onTextChanged(String text) {

                            viewModel.email = text;
                            viewModel.inputs.set(indexPath.getSection(), text);
                        }
                    });
                    break;

                case "text":

                    row.setText(viewModel.inputs.get(indexPath.getSection()));
                    row.setHint(dataHelper.getString(R.string.register_mandatory));
                    break;
            }
        }
    }

    @Override
    public void onRowClick(IndexPath indexPath) {

        String type = viewModel.layoutData.getValue().getTypes().get(indexPath.getSection());

        if(type.equals("choose")) {

            // The company flag depends on the view model's posts entry for this section, while the
            // post passed to ChooseParam is read from the layout's posts at the same index.
            boolean isCompanyType = viewModel.posts.get(indexPath.getSection()).equals("companies");

            // The section index is used as request code so the result can be stored at the same position
            viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                    .setDestination(ChooseActivity.class)
                    .setExtra(new ChooseParam(viewModel.layoutData.getValue().getPosts().get(indexPath.getSection()),
                            2, false, isCompanyType)
                    ).setRequestCode(indexPath.getSection()));
        }
    }

    private void openImagePicker() {

        // Opens a single-image picker with a camera tile and a folder view, with its colours
        // converted from resources to hex strings. onActivityResult reads the pick under request
        // code 100 from the "ImagePickerImages" extra.
        ImagePicker.with(this)
                .setToolbarColor(CommonUtil.getHexFromColorRes(this,R.color.colorPrimary))
                .setStatusBarColor(CommonUtil.getHexFromColorRes(this, R.color.colorPrimaryDark))
                .setToolbarTextColor(CommonUtil.getHexFromColorRes(this,android.R.color.white))
                .setToolbarIconColor(CommonUtil.getHexFromColorRes(this, android.R.color.white))
                .setProgressBarColor(CommonUtil.getHexFromColorRes(this,R.color.colorAccent))
                .setBackgroundColor(CommonUtil.getHexFromColorRes(this,android.R.color.white))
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

        // Results with request code 100 carry picked images. Other OK results that hold a
        // SyvanixItemValue come from ChooseActivity, where the request code is the section index.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {

            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");

            // An empty list leaves inputs unchanged. Otherwise only the first image is kept, and
            // its path goes into the photo slot that getIndexFromType finds, so the photo row then
            // shows it as a local file.
            if(images.size()>=1) {

                viewModel.inputs.set(viewModel.getIndexFromType("photo", 0), images.get(0).getPath());

                setAdapter();
            }

        } else if(resultCode == RESULT_OK && data != null && data.getSerializableExtra(ChooseActivity.class.getName())!=null
                && data.getSerializableExtra(ChooseActivity.class.getName()) instanceof SyvanixItemValue){

            SyvanixItemValue item = (SyvanixItemValue) data.getSerializableExtra(ChooseActivity.class.getName());

            // inputs keeps the chosen item, and inputLabels keeps the label the choose row shows.
            viewModel.inputs.set(requestCode, item.getItem());

            viewModel.inputLabels.set(requestCode, item.getValue());

            setAdapter();
        }
        // The superclass call runs for every result, whether or not a branch above handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
