/*
 * View model for the main screen. It builds a NetworkParam from a fresh NetworkResult's selections
 * and, on first start, stores the selected location's item and value in preferences under
 * NETWORK_LOCATION_ID and NETWORK_LOCATION_NAME.
 */
package com.pelmedor.rekidpro.ui.main;

import com.syvanix.core.base.SyvanixViewModel;
import com.pelmedor.rekidpro.ui.network.NetworkParam;
import com.pelmedor.rekidpro.ui.network.NetworkResult;

public class MainViewModel extends SyvanixViewModel{
	@Override
	public void viewStart() {

	}

	public boolean defaultLocationObtained;
	public NetworkResult networkResult = new NetworkResult();
	/**
	 * Field initializers run in textual order, so networkResult already exists when this reads its
	 * selections.
	 */
	public NetworkParam networkParam = new NetworkParam(
			networkResult.getSelectedCompanies(),
			networkResult.getSelectedLocation(),
			networkResult.getDefaultSelectedLocation(),
			networkResult.isAllCompainesSelected(),
			true
	);

	@Override
	public void viewFirstStart() {
		// getSelectedLocation() must return non-null here, or both writes fail with a
		// NullPointerException.
		dataHelper.preferences().putString("NETWORK_LOCATION_ID", networkParam.getSelectedLocation().getItem());
		dataHelper.preferences().putString("NETWORK_LOCATION_NAME", networkParam.getSelectedLocation().getValue());
	}
}
