/*
 * Holds app-wide settings (base and API URLs, an error dialog, the Application) that are set
 * through a fluent Builder. The builder writes straight into one config instance, and build
 * returns that same object. A setter called on the builder after build therefore still changes the
 * returned config.
 */
package com.syvanix.core.config;

import android.app.Application;

import com.syvanix.core.utils.dialog.Dialog;

public class SyvanixConfig {



  /**
   * Both URLs stay empty strings, not null, when their setters are never called.
   */
  private String baseUrl = "";

  private String apiUrl = "";

  private Dialog errorDialog;

  private Application baseApplication;


  public String getBaseUrl() {
    return baseUrl;
  }

  public String getApiUrl() {
    return apiUrl;
  }

  public Dialog getErrorDialog() {
    return errorDialog;
  }

  public Application getBaseApplication() {
    return baseApplication;
  }

  public static class Builder {
    private SyvanixConfig config;

    public Builder() {
      this.config = new SyvanixConfig();
    }

    public Builder setApplication(Application baseApplication) {
      this.config.baseApplication = baseApplication;
      return this;
    }

    public Builder setApiUrl(String apiUrl) {
      this.config.apiUrl = apiUrl;
      return this;
    }

    public Builder setBaseUrl(String baseUrl) {
      this.config.baseUrl = baseUrl;
      return this;
    }

    public Builder setErrorDialog(Dialog errorDialog) {
      this.config.errorDialog = errorDialog;
      return this;
    }

    public SyvanixConfig build() {
      return this.config;
    }
  }


}
