/*
 * Runs the registration form. viewFirstStart builds a RegisterLayoutOutput from parallel per-row
 * lists (types, values, labels, posts, required flags, headers), publishes it through layoutData
 * and keeps the lists in its own fields. sendInputs first runs checkFields, which tests the values
 * in a fixed order and posts one error dialog on the first failure. When every check passes, it
 * serialises the inputs to JSON and sends them with the Facebook and LinkedIn ids from the
 * RegisterParam extra. The response decides whether credentials are saved and which screen opens,
 * and progressStatus is true from the send until either outcome.
 */
package com.pelmedor.rekidpro.ui.register;

import android.arch.lifecycle.MutableLiveData;

import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.data.prefs.PreferenceHelper;
import com.syvanix.core.utils.ListUtils;
import com.syvanix.core.utils.TextUtils;
import com.syvanix.core.utils.dialog.Dialog;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.syvanix.core.utils.networking.ServiceProvider;
import com.google.gson.Gson;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.service.push.CustomFirebaseInstanceIdService;
import com.pelmedor.rekidpro.ui.login.LoginActivity;
import com.pelmedor.rekidpro.ui.login.LoginOutput;
import com.pelmedor.rekidpro.ui.main.MainActivity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RegisterViewModel extends SyvanixListViewModel {

    /**
     * Keys naming the kind of each row; types holds one per row, and isAllFieldsFilled and
     * subtractUnusedInputs skip rows typed INPUT_CONFIRM or INPUT_SEND.
     */
    public static final String INPUT_BASIC = "basic";
    public static final String INPUT_TYPE = "type";
    public static final String INPUT_TEXT = "text";
    public static final String INPUT_PHONE = "phone";
    public static final String INPUT_EMAIL = "email";
    public static final String INPUT_PASS = "pass";
    public static final String INPUT_CONFIRM = "confirm";
    public static final String INPUT_CHOOSE = "choose";
    public static final String INPUT_PHOTO = "photo";
    public static final String INPUT_SEND = "send";

    /**
     * Set in sendInputs to the label of the first row whose post is "companies"; if no such row is
     * found it keeps its previous value.
     */
    public String customCompany = "";
    /**
     * Value of each row by position, assigned from the layout's values in viewFirstStart;
     * inputLabels, posts and requireds use the same positions, and a required flag of "1" marks a
     * row that isAllFieldsFilled demands.
     */
    public List<String> inputs = new ArrayList<>();
    public List<String> inputLabels = new ArrayList<>();
    public List<String> posts = new ArrayList<>();
    public List<String> requireds = new ArrayList<>();

    /**
     * True while the register request runs; the success and failure callbacks both set it back to
     * false.
     */
    public MutableLiveData<Boolean> progressStatus = new MutableLiveData<>();
    public MutableLiveData<RegisterLayoutOutput> layoutData = new MutableLiveData<>();
    public String email;
    /**
     * Must be true for checkFields to pass; it is tested only after the phone, email and password
     * rules.
     */
    public boolean isChecked;

    /**
     * Taken from the view's extra; viewFirstStart replaces a null with an empty RegisterParam, so
     * sendInputs can read its ids.
     */
    private RegisterParam param;
    private List<String> types = new ArrayList<>();

    @Override
    public void viewFirstStart() {
        RegisterLayoutOutput data = new RegisterLayoutOutput();

        // Seven types, but only six values, labels and required flags, and four posts; loops
        // bounded by inputs.size() cover rows 0 to 5, and the INPUT_CONFIRM row at index 6 has no
        // value.
        data.setTypes(Arrays.asList(INPUT_TYPE, INPUT_TEXT, INPUT_PHONE, INPUT_EMAIL, INPUT_PASS, INPUT_PASS, INPUT_CONFIRM));
        data.setPosts(Arrays.asList("", "", "", ""));
        // The type row, index 0, starts as "0" and every other value starts blank, so checkFields
        // fails on the phone rule until values are entered.
        data.setValues(Arrays.asList("0", "", "", "", "", ""));
        data.setValues_(Arrays.asList("", "", "", "", "", ""));
        data.setRequireds(Arrays.asList("1", "1", "1", "1", "1", "1"));
        data.setHeaders(Arrays.asList("ÜYELİK MODELİNİZ", "ADINIZ SOYADINIZ", "CEP TELEFONU NUMARANIZ", "E-POSTA ADRESİNİZ", "ŞİFRENİZ", "ŞİFRENİZ (TEKRAR)", ""));

        inputs = data.getValues();
        inputLabels = data.getValues_();
        posts = data.getPosts();
        types = data.getTypes();
        requireds = data.getRequireds();

        layoutData.setValue(data);

        param = (RegisterParam) extra;
        if (param == null)
            param = new RegisterParam();
    }

    @Override
    public void viewStart() {

    }

    public void sendInputs() {
        if (checkFields()) {
            progressStatus.setValue(true);
            // The JSON holds the values left after subtractUnusedInputs, in row order.
            String inputsJson = new Gson().toJson(subtractUnusedInputs(inputs));
            // The loop runs to inputs.size() but also reads posts and inputLabels. If either list
            // is shorter, the catch ends the search and customCompany keeps its previous value.
            try {
                for (int i = 0; i < inputs.size(); i++) {
                    // With the initial four blank posts, no match is found, the read at index 4
                    // throws, and customCompany is left unchanged.
                    if (posts.get(i).equals("companies")) {
                        customCompany = inputLabels.get(i);
                        break;
                    }
                }
            } catch (IndexOutOfBoundsException ignored) {
            }

            RequestBody inputsBody = RequestBody.create(MultipartBody.FORM, inputsJson);
            // Both ids come from param, which is non-null once viewFirstStart has run.
            RequestBody fbId = RequestBody.create(MultipartBody.FORM, param.getFacebookId());
            RequestBody linkedinId = RequestBody.create(MultipartBody.FORM, param.getLinkedInId());
            RegisterApi service = new ServiceProvider<RegisterApi>().getSecureApi(RegisterApi.class);
            Single<LoginOutput> request = service.sendInputs(inputsBody, fbId, linkedinId);
            new NetworkObserver<LoginOutput>().observe(request, this, true, new NetworkObserver.SuccessListener<LoginOutput>() {
                @Override
                public void onSuccess(LoginOutput response) {
                    // Success only when ok equals TextUtils.getOkFlag(); any other value shows the
                    // register_failed dialog and leaves the user on this screen.
                    if (response.getOk().equals(TextUtils.getOkFlag())) {
                        // Key and token must both be non-empty to log in directly; otherwise the
                        // user is sent to LoginActivity to sign in.
                        if (TextUtils.isNotNullOrEmpty(response.getKey()) && TextUtils.isNotNullOrEmpty(response.getToken())) {
                            // The phone value at index 2 is stored together with the key and
                            // token.
                            dataHelper.saveCredentials(response.getKey(), response.getToken(), layoutData.getValue().getValues().get(2));
                            PreferenceHelper.getInstance().putBoolean("FACEBOOK_REVIEW", false);
                            PreferenceHelper.getInstance().putBoolean("LINKEDIN_REVIEW", false);

                            CustomFirebaseInstanceIdService.sendRegistrationToServer(dataHelper.getFCMToken());

                            activityNavigation.setValue(new ActivityNavigation.Builder().setDestination(MainActivity.class));
                        } else
                            activityNavigation.setValue(new ActivityNavigation.Builder().setDestination(LoginActivity.class));
                    } else {
                        dialogStatus.setValue(new Dialog.Builder()
                                .setTitle(dataHelper.getString(R.string.all_error))
                                .setText(dataHelper.getString(R.string.register_failed))
                                .setPositiveText(dataHelper.getString(R.string.all_ok)).create());
                    }
                    // Runs after every branch above, so the progress indicator clears whether the
                    // server accepted or rejected the form.
                    progressStatus.setValue(false);
                }
            }, new NetworkObserver.FailureListener() {
                @Override
                public void onFailed() {
                    progressStatus.setValue(false);
                }
            });
        }
    }

    /**
     * Tests the rules in order and stops at the first failure, posting one dialog: the phone at
     * value 2 must be exactly 10 characters, the email at 3 must be non-empty, the passwords at 4
     * and 5 must be non-empty and equal, isChecked must be true, every required row must be
     * filled, and no value may contain the keyword. For example, a 9-character phone fails with
     * register_phone_error_dialog before the email is looked at.
     */
    private boolean checkFields() {
        if (((!layoutData.getValue().getValues().get(2).isEmpty() && layoutData.getValue().getValues().get(2).length() == 10))) {
            if (layoutData.getValue().getValues().get(3).isEmpty()) {
                dialogStatus.setValue(new Dialog.Builder()
                        .setTitle(dataHelper.getString(R.string.all_error))
                        .setText(dataHelper.getString(R.string.register_email_error_dialog))
                        .setPositiveText(dataHelper.getString(R.string.all_ok)).create());
                return false;
            }
            if (!layoutData.getValue().getValues().get(4).isEmpty() && !layoutData.getValue().getValues().get(5).isEmpty()
                    && layoutData.getValue().getValues().get(4).equals(layoutData.getValue().getValues().get(5))) {
                if (isChecked) {
                    if (isAllFieldsFilled()) {
                        if (!isPelmedorKeywordContained())
                            return true;
                        else {
                            dialogStatus.setValue(new Dialog.Builder()
                                    .setTitle(dataHelper.getString(R.string.all_error))
                                    .setText(dataHelper.getString(R.string.register_pelmedor_contained))
                                    .setPositiveText(dataHelper.getString(R.string.all_ok)).create());
                            return false;
                        }
                    } else {
                        dialogStatus.setValue(new Dialog.Builder()
                                .setTitle(dataHelper.getString(R.string.all_error))
                                .setText(dataHelper.getString(R.string.register_fill_all_fields))
                                .setPositiveText(dataHelper.getString(R.string.all_ok)).create());
                        return false;
                    }
                } else {
                    dialogStatus.setValue(new Dialog.Builder()
                            .setTitle(dataHelper.getString(R.string.all_error))
                            .setText(dataHelper.getString(R.string.register_check_err))
                            .setPositiveText(dataHelper.getString(R.string.all_ok)).create());
                    return false;
                }
            } else {
                dialogStatus.setValue(new Dialog.Builder()
                        .setTitle(dataHelper.getString(R.string.all_error))
                        .setText(dataHelper.getString(R.string.register_password_error_dialog))
                        .setPositiveText(dataHelper.getString(R.string.all_ok)).create());
                return false;
            }
        } else {
            dialogStatus.setValue(new Dialog.Builder()
                    .setTitle(dataHelper.getString(R.string.all_error))
                    .setText(dataHelper.getString(R.string.register_phone_error_dialog))
                    .setPositiveText(dataHelper.getString(R.string.all_ok)).create());
            return false;
        }
    }

    /**
     * Returns false at the first row whose value is null or empty, whose type is neither
     * INPUT_CONFIRM nor INPUT_SEND, and whose required flag is "1". types and requireds are read
     * at the same index as inputs, so both must be at least as long as inputs.
     */
    private boolean isAllFieldsFilled() {
        for (int i = 0; i < inputs.size(); i++)
            if (!TextUtils.isNotNullOrEmpty(inputs.get(i)) && !types.get(i).equals(INPUT_CONFIRM) && !types.get(i).equals(INPUT_SEND) && requireds.get(i).equals("1"))
                return false;
        return true;
    }

    /**
     * Copies inputs through ListUtils and removes positions whose type is INPUT_CONFIRM or
     * INPUT_SEND. With the layout from viewFirstStart, the confirm row is at index 6, past the six
     * inputs, so the copy keeps all six values.
     */
    private List<String> subtractUnusedInputs(List<String> list) {
        List<String> clone = new ListUtils<String>().cloneList(inputs);
        for (int i = 0; i < inputs.size(); i++) {
            if (types.get(i).equals(INPUT_CONFIRM) || types.get(i).equals(INPUT_SEND))
                clone.remove(i);
        }
        return clone;
    }

    /**
     * Returns the value of the first row of the given type when index is 0, and
     * TextUtils.getEmpty() for any other index or when no type matches; for example, INPUT_PASS
     * with index 0 gives inputs.get(4).
     */
    private String getValueFromType(String type, int index) {
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).equals(type)) {
                if (index == 0)
                    return inputs.get(i);
            }
        }
        return TextUtils.getEmpty();
    }

    /**
     * Returns the index of the first row with the given type, or -1.
     * Only position 0 is looked up.
     *
     * @param type     one of the INPUT_ constants
     * @param position occurrence of the type
     * @return the row index, or -1 if none was found
     */
    public int getIndexFromType(String type, int position) {
        // For example, INPUT_PASS gives 4 for position 0, although row 5 is also a password row,
        // and -1 for position 1.
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).equals(type)) {
                if (position == 0)
                    return i;
            }
        }
        return -1;
    }

    /**
     * The check ignores case and skips index 0, the type row. For example, "PelmeDor Ltd" in any
     * other row counts as a match.
     */
    public boolean isPelmedorKeywordContained() {
        // Counts rows by hand so that the for-each loop can still skip row 0.
        int index = 0;
        for (String value : inputs) {
            if (value.toLowerCase().contains("pelmedor") && index != 0)
                return true;
            index++;
        }
        return false;
    }
}
