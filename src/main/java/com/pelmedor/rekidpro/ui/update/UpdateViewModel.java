/*
 * Loads an update form layout from the server and sends the filled values back as a multipart
 * request. viewFirstStart fetches the layout once and replaces the four parallel lists with the
 * server's lists before publishing it on layoutData. sendInputs reads those lists by field index:
 * it checks the values, drops the confirm and send fields, turns the rest into JSON and attaches
 * the file named by the photo field. It reports the outcome through progressStatus, backStatus and
 * dialogStatus.
 */
package com.pelmedor.rekidpro.ui.update;

import android.arch.lifecycle.MutableLiveData;
import android.net.Uri;

import com.syvanix.core.base.SyvanixOutput;
import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.utils.FileUploadUtils;
import com.syvanix.core.utils.ListUtils;
import com.syvanix.core.utils.TextUtils;
import com.syvanix.core.utils.dialog.Dialog;
import com.syvanix.core.utils.networking.ServiceProvider;
import com.google.gson.Gson;
import com.pelmedor.rekidpro.R;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds the update form as parallel lists (inputs, inputLabels, posts, types) that are read by the
 * same field index, so all four must stay the same length and order.
 */
public class UpdateViewModel extends SyvanixListViewModel {

    /**
     * Current field values and their labels, filled from the layout's getValues and getValues_
     * lists; inputLabels is read only when a field is posted as "companies".
     */
    public List<String> inputs, inputLabels;
    /**
     * Post name of each field; sendInputs compares these with "companies".
     */
    public List<String> posts;
    public boolean isChecked;

    public Uri imageUri;

    /**
     * Sent as the company form part; stays "" until a send finds a "companies" field, then keeps
     * the last value found across later sends.
     */
    public String customCompany = "";
    /**
     * Passed unchanged as the type argument of api.sendInputs.
     */
    public String registerType = "1";

    /**
     * Set to true when a send starts and back to false in both the success and failure listeners.
     */
    public MutableLiveData<Boolean> progressStatus = new MutableLiveData<>();
    public MutableLiveData<UpdateLayoutOutput> layoutData = new MutableLiveData<>();
    /**
     * Input type of each field, compared with the INPUT_ constants below.
     */
    private List<String> types;

    /**
     * Values the layout's types list is compared with: confirm and send fields are left out of the
     * JSON, and the photo field holds a file path.
     */
    public static final String INPUT_TEXT="text";
    public static final String INPUT_PASS="pass";
    public static final String INPUT_PHOTO="photo";
    public static final String INPUT_PHONE="phone";
    public static final String INPUT_EMAIL="email";
    public static final String INPUT_BASIC="basic";
    public static final String INPUT_CHOOSE="choose";
    public static final String INPUT_CONFIRM="confirm";
    public static final String INPUT_SEND="send";

    /**
     * Starting with empty lists lets the loops in this class run over nothing before the layout
     * arrives.
     */
    public UpdateViewModel() {
        inputs = new ArrayList<>();
        inputLabels = new ArrayList<>();
        posts = new ArrayList<>();
        types = new ArrayList<>();
    }

    @Override
    public void viewStart() {

    }

    @Override
    public void viewFirstStart() {
        UpdateApi api = new ServiceProvider<UpdateApi>().getSecureApi(UpdateApi.class);

        Single<UpdateLayoutOutput> layout = api.getLayout();

        NetworkObserver<UpdateLayoutOutput> observer = new NetworkObserver<>();
        observer.observe(layout, this, new NetworkObserver.SuccessListener<UpdateLayoutOutput>() {
            @Override
            public void onSuccess(UpdateLayoutOutput data) {
                // All four lists come from the same response, which keeps their indices aligned;
                // the constructor's empty lists are replaced, not filled.
                inputs = data.getValues();
                inputLabels = data.getValues_();
                posts = data.getPosts();
                types = data.getTypes();

                // Posted after the lists are assigned, so observers of layoutData see the updated
                // lists.
                layoutData.setValue(data);
            }
        });
    }

    private boolean checkFields() {
        // Inputs after the first one may not contain the "pelmedor" keyword
        if (isPelmedorKeywordContained()) {
            dialogStatus.setValue(new Dialog.Builder()
                    .setTitle(dataHelper.getString(R.string.all_error))
                    .setText(dataHelper.getString(R.string.register_pelmedor_contained))
                    .setPositiveText(dataHelper.getString(R.string.all_ok))
                    .create());

            return false;
        }

        return true;
    }

    public void sendInputs() {

        // A rejected form returns before progressStatus is set, so no progress shows.
        if (!checkFields()) return;

        progressStatus.setValue(true);

        // First photo field's value, or TextUtils.getEmpty() when the layout has no photo field.
        String pictureUri = getValueFromType(INPUT_PHOTO, 0);
        List<String> inputClone = subtractUnusedInputs(inputs);

        // The JSON string is built here, before the photo slot is blanked below, so the blanking
        // does not change what is sent.
        String json = new Gson().toJson(inputClone);

        UpdateApi api = new ServiceProvider<UpdateApi>().getSecureApi(UpdateApi.class);

        File imageFile = new File(pictureUri);
        MultipartBody.Part pic = null;

        // When no file exists at pictureUri, pic stays null and the request carries no picture
        // part.
        if (imageFile.exists()) {
            inputs.set(getIndexFromType(INPUT_PHOTO,0),"");
            pic = FileUploadUtils.createMultipartBody(imageFile,"profile_pic", "profile_pic.jpg", "image/*");
        }

        // Sends the inputLabels value of the first field posted as "companies". If posts or
        // inputLabels is shorter than inputs, the exception ends the search and customCompany
        // keeps its previous value.
        try {
            for (int i = 0; i < inputs.size(); i += 1) {
                if (posts.get(i).equals("companies")) {
                    customCompany = inputLabels.get(i);
                    break;
                }
            }
        } catch (IndexOutOfBoundsException e) {
        }

        RequestBody inputsBody =
                RequestBody.create(
                        MultipartBody.FORM, json);

        RequestBody companyBody =
                RequestBody.create(
                        MultipartBody.FORM, customCompany);

        Single<SyvanixOutput> request = api.sendInputs(pic,registerType,inputsBody,companyBody);

        new NetworkObserver<SyvanixOutput>().observe(request, this, true, new NetworkObserver.SuccessListener<SyvanixOutput>() {
            @Override
            public void onSuccess(SyvanixOutput data) {
                // Any reply whose ok value differs from TextUtils.getOkFlag() is treated as a
                // failed update and shows the update_error dialog.
                if (data.getOk().equals(TextUtils.getOkFlag())) {
                    backStatus.setValue(true);
                } else {
                    // A picked photo blanked above goes back into the form for the next send.
                    if (imageFile.exists()) inputs.set(getIndexFromType(INPUT_PHOTO, 0), pictureUri);
                    dialogStatus.setValue(new Dialog.Builder()
                            .setTitle(dataHelper.getString(R.string.all_error))
                            .setText(dataHelper.getString(R.string.update_error))
                            .setPositiveText(dataHelper.getString(R.string.all_ok))
                            .create());
                }
                progressStatus.setValue(false);
            }
        }, new NetworkObserver.FailureListener() {
            @Override
            public void onFailed() {
                // Network failure puts the photo path back and stops progress but posts no dialog
                // here.
                if (imageFile.exists()) inputs.set(getIndexFromType(INPUT_PHOTO, 0), pictureUri);
                progressStatus.setValue(false);
            }
        });
    }

    private boolean isAllFieldsFilled() {
        for (int i = 0; i < inputs.size(); i += 1) {
            if (!TextUtils.isNotNullOrEmpty(inputs.get(i)) && !types.get(i).equals(INPUT_CONFIRM) && !types.get(i).equals(INPUT_SEND)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads this.inputs, not the parameter. For types [text, confirm, send, photo], indices 2 then
     * 1 are removed, leaving the values at 0 and 3.
     */
    private List<String> subtractUnusedInputs(List<String> inputs) {
        ListUtils<String> listUtils = new ListUtils<>();

        List<String> inputClone = listUtils.cloneList(this.inputs);
        // Walk backwards so removals don't shift the indices still to be checked
        for (int i = this.inputs.size() - 1; i >= 0; i -= 1) {
            if (types.get(i).equals(INPUT_CONFIRM) || types.get(i).equals(INPUT_SEND)) {
                inputClone.remove(i);
            }
        }

        return inputClone;
    }

    /**
     * Matches only when position is 0; any other position returns the empty value.
     */
    private String getValueFromType(String type, int position) {
        for (int i = 0; i < types.size(); i += 1) {
            if (types.get(i).equals(type) && position == 0) {
                return inputs.get(i);
            }
        }

        return TextUtils.getEmpty();
    }

    /**
     * Returns the first index of the type, or -1 when there is none or position is not 0.
     */
    public int getIndexFromType(String type, int position) {
        for (int i = 0; i < types.size(); i += 1) {
            if (types.get(i).equals(type) && position == 0) {
                return i;
            }
        }

        return -1;
    }


    /**
     * Lower-cases each value, so "PELMEDOR" also matches; ["Pelmedor Ltd", "x"] gives false
     * because index 0 is skipped, while ["a", "my Pelmedor"] gives true.
     */
    public boolean isPelmedorKeywordContained() {
        int index = 0;
        for (String s: inputs) {
            if (s.toLowerCase().contains("pelmedor") && index != 0)
                return true;
            index++;
        }
        return false;
    }

}
