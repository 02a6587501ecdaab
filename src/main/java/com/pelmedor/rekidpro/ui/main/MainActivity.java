/*
 * Runs the app's main screen: a toolbar with a settable title, a bottom navigation bar, a settings
 * button and an invite area around a NavHostFragment. onCreate binds the views, installs the
 * toolbar as the action bar and links both the bottom bar and the action bar to the host's
 * NavController. A listener then clears the up arrow on every navigation. Moves to other
 * activities go through the view model's activityNavigation value rather than direct intents.
 * onFirstStart does the one-time work: it resets the filter selections, shows the tip screen once,
 * wires the invite share and clears a network flag.
 */
package com.pelmedor.rekidpro.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvanix.core.base.SyvanixActivity;
import com.syvanix.core.utils.ShareUtils;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.filter.FilterDiscoverBridge;
import com.pelmedor.rekidpro.ui.menu.MenuActivity;
import com.pelmedor.rekidpro.ui.tip.TipActivity;

public class MainActivity extends SyvanixActivity<MainViewModel>{

	@BindView(R.id.mainNavigation) BottomNavigationView mainNavigation;
	@BindView(R.id.mainToolbar) Toolbar mainToolbar;
	@BindView(R.id.mainToolbarText) TextView mainToolbarText;
	@BindView(R.id.mainInviteLinear) LinearLayout mainInviteLinear;

	private NavHostFragment mainHostFragment;
	public MainViewModel model;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ButterKnife.bind(this);
		// Copies the inherited viewModel reference into the public model field, so code holding
		// this activity reads the same instance.
		model = viewModel;

		// This must come before setupActionBarWithNavController, because that call works on
		// whatever getSupportActionBar returns.
		setSupportActionBar(mainToolbar);

		// The cast requires the layout's mainHostFragment to be a NavHostFragment; a missing
		// fragment gives a NullPointerException on the next line.
		mainHostFragment = (NavHostFragment) getSupportFragmentManager()
				.findFragmentById(R.id.mainHostFragment);

		NavigationUI.setupWithNavController(mainNavigation, mainHostFragment.getNavController());
		NavigationUI.setupActionBarWithNavController(this, mainHostFragment.getNavController());
		// setupActionBarWithNavController can show an up arrow on inner destinations; this
		// listener turns it off on each navigation.
		mainHostFragment.getNavController().addOnNavigatedListener(new NavController.OnNavigatedListener() {
			@Override
			public void onNavigated(@NonNull NavController controller, @NonNull NavDestination destination) {
				if (getSupportActionBar() != null) {
					getSupportActionBar().setDisplayHomeAsUpEnabled(false);
				}
			}
		});
	}

	@OnClick(R.id.mainSettingsIButton)
	public void settingsClicked(){
		viewModel.activityNavigation.setValue(
				new ActivityNavigation.Builder()
						.setDestination(MenuActivity.class)
		);
	}

	@Override
	public Class<MainViewModel> getViewModelClass() {
		return MainViewModel.class;
	}

	@Override
	public void onFirstStart() {
		FilterDiscoverBridge.clearSelectedValues(dataHelper);

		// The flag is written straight after navigation is requested, so the tip screen opens at
		// most once per stored preferences, even if it is closed at once.
		if (!dataHelper.preferences().getBoolean("TIP_SHOWED")){
			viewModel.activityNavigation.setValue(
					new ActivityNavigation.Builder()
							.setDestination(TipActivity.class)
			);
			dataHelper.preferences().putBoolean("TIP_SHOWED", true);
		}

		// Builds a referral link from dataHelper.getKey() and shares the invite message, a newline
		// and the link through a chooser titled with all_choose.
		mainInviteLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String url = "http://invite.example/?ref=" + dataHelper.getKey();
				String shareMessageTitle = dataHelper.getString(R.string.menu_invite_message);
				ShareUtils.shareText(MainActivity.this, dataHelper.getString(R.string.all_choose), shareMessageTitle + "\n" + url);
			}
		});

		// Resets NETWORK_CHANGED to false each time this first-start hook runs.
		dataHelper.preferences().putBoolean("NETWORK_CHANGED", false);
	}

	/**
	 * Fragments call this through a cast of getActivity(), as MatchFragment does, to set the title
	 * in the custom toolbar TextView.
	 */
	public void setToolbarText(String text){
		mainToolbarText.setText(text);
	}
}
