/*
 * Connects LoginActivity to its layout. The constructor looks up the two edit fields and the
 * Facebook LoginButton and stores them in the activity's fields. It then attaches click listeners
 * to four buttons, each calling the matching handler method. The button views are kept in fields
 * so that unbind can detach their listeners. unbind then clears the activity's fields and leaves
 * the binding unusable.
 */
package com.pelmedor.rekidpro.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.pelmedor.rekidpro.R;
import com.santalu.widget.MaskEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginButtonView;
  private View loginRegisterButtonView;
  private View loginFacebookButtonView;
  private View loginLinkedinButtonView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form searches the whole window, using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type. A layout mismatch therefore fails at bind time rather than leaving a
    // null field.
    target.loginPasswordEdit = Utils.findRequiredViewAsType(source, R.id.loginPasswordEdit, "field 'loginPasswordEdit'", EditText.class);
    target.loginPhoneEdit = Utils.findRequiredViewAsType(source, R.id.loginPhoneEdit, "field 'loginPhoneEdit'", MaskEditText.class);
    target.fbButton = Utils.findRequiredViewAsType(source, R.id.loginFBButton, "field 'fbButton'", LoginButton.class);
    view = Utils.findRequiredView(source, R.id.loginButton, "method 'onLoginClicked'");
    loginButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives right after one it already handled,
    // so a quick double tap starts a single login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginRegisterButton, "method 'registerButtonClicked'");
    loginRegisterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.registerButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginFacebookButton, "method 'onFacebookClicked'");
    loginFacebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFacebookClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginLinkedinButton, "method 'onLinkedinClicked'");
    loginLinkedinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLinkedinClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPasswordEdit = null;
    target.loginPhoneEdit = null;
    target.fbButton = null;

    // Removing each listener stops the views from holding references back to the activity through
    // the handler objects.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    loginRegisterButtonView.setOnClickListener(null);
    loginRegisterButtonView = null;
    loginFacebookButtonView.setOnClickListener(null);
    loginFacebookButtonView = null;
    loginLinkedinButtonView.setOnClickListener(null);
    loginLinkedinButtonView = null;
  }
}
