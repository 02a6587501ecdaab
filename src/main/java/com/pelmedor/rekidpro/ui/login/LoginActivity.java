/*
 * Runs the login screen and passes each user action to LoginViewModel: phone and password login,
 * moving to the registration or LinkedIn screens, and Facebook login. Facebook login goes through
 * the Facebook SDK, and the access token it returns feeds a Graph request whose email, name, id
 * and picture go to the view model. onCreate binds the views and click handlers with ButterKnife
 * and creates callbackManager, so both exist before any click or activity result arrives.
 * Navigation and dialogs are not started here; they are set on the view model's activityNavigation
 * and dialogStatus values.
 */
package com.pelmedor.rekidpro.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvanix.core.base.SyvanixActivity;
import com.syvanix.core.utils.TextUtils;
import com.syvanix.core.utils.dialog.Dialog;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.linkedin.platform.LISessionManager;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.landing.LandingActivity;
import com.pelmedor.rekidpro.ui.linkedin.LinkedinActivity;
import com.pelmedor.rekidpro.ui.register.RegisterActivity;
import com.santalu.widget.MaskEditText;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends SyvanixActivity<LoginViewModel> {

    /**
     * Created in onCreate. It receives the results passed on by onActivityResult and hands them to
     * the callback registered in onFacebookClicked.
     */
    private CallbackManager callbackManager;

    @BindView(R.id.loginFBButton)
    LoginButton fbButton;
    @BindView(R.id.loginPasswordEdit)
    EditText loginPasswordEdit;
    @BindView(R.id.loginPhoneEdit)
    MaskEditText loginPhoneEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);

        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public Class<LoginViewModel> getViewModelClass() {
        return LoginViewModel.class;
    }

    @Override
    public void onFirstStart() {
        // The landing screen is requested only while dataHelper reports that the app was not
        // opened before.
        if (!dataHelper.isOpenedBefore())
            viewModel.activityNavigation.setValue(new ActivityNavigation.Builder().setDestination(LandingActivity.class));
    }

    @OnClick(R.id.loginButton)
    public void onLoginClicked() {
        // The unmasked text from getRawText must be exactly 10 characters. Nine typed digits or an
        // empty field show the phone error dialog, and no request is sent.
        if (TextUtils.isNotNullOrEmpty(loginPhoneEdit.getRawText()) && loginPhoneEdit.getRawText().length() == 10) {
            viewModel.requestLogin(loginPhoneEdit.getRawText(), loginPasswordEdit.getText().toString());
        } else {
            viewModel.dialogStatus.setValue(new Dialog.Builder()
                    .setTitle(dataHelper.getString(R.string.all_error))
                    .setText(dataHelper.getString(R.string.login_phone_error))
                    .setPositiveText(dataHelper.getString(R.string.all_ok))
                    .create());
        }
    }

    @OnClick(R.id.loginRegisterButton)
    public void registerButtonClicked() {
        viewModel.activityNavigation.setValue(new ActivityNavigation.Builder().setDestination(RegisterActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook's callbackManager gets the result first, so the callback from onFacebookClicked
        // receives the login outcome. The LinkedIn session manager gets it next, and the base
        // class last.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        LISessionManager.getInstance(getApplicationContext()).onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.loginFacebookButton)
    public void onFacebookClicked() {
        // Logging out first drops any earlier Facebook session, so each click starts a new login
        // that asks for the email and public_profile permissions.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
        // The callback is registered on the same callbackManager that onActivityResult feeds.
        // Cancel and error do nothing, so only a successful login goes on to setFacebookData.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        setFacebookData(loginResult);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException error) {
                    }
                });
    }

    @OnClick(R.id.loginLinkedinButton)
    public void onLinkedinClicked() {
        viewModel.activityNavigation.setValue(new ActivityNavigation.Builder().setDestination(LinkedinActivity.class));
    }

    /**
     * Turns the Facebook access token into profile fields with an asynchronous Graph "me" request
     * limited to id, email, first_name and last_name.
     */
    private void setFacebookData(final LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            Log.i("Response", response.toString());

                            // Fields are read from the response's JSON. If one is absent, for
                            // example when email was not granted, getString throws JSONException,
                            // so the login ends with only a printed stack trace.
                            String email = response.getJSONObject().getString("email");
                            String firstName = response.getJSONObject().getString("first_name");
                            String lastName = response.getJSONObject().getString("last_name");

                            String fid = Profile.getCurrentProfile().getId();
                            // The picture is a 400 by 400 profile image URI as text, or an empty
                            // string when there is no current profile.
                            String pictureUrl = Profile.getCurrentProfile() != null ? String.valueOf(Profile.getCurrentProfile().getProfilePictureUri(400, 400)) : "";
                            // The name is joined with one space, so first "Ana" and last "Ruiz"
                            // give "Ana Ruiz".
                            viewModel.attemptToFbLogin(fid, email, firstName + " " + lastName, pictureUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,email,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

}
