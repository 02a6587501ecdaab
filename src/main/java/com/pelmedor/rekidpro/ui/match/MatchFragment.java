/*
 * Shows the match list as a sectioned RecyclerView. Two radio buttons set the view model's list
 * type and refetch. Each non-null outputs value rebuilds the adapter, and a true
 * rateThisAppCondition may show the rate dialog. The list callbacks read parallel two-level lists
 * from the current MatchOutput, indexed [section][row]. When noDataStatus is set, every callback
 * switches to one empty header and one no-data row. Tapping a row opens DetailActivity with the
 * row's id and the ids of its section.
 */
package com.pelmedor.rekidpro.ui.match;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvanix.core.base.list.SyvanixListFragment;
import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.base.list.IndexPath;
import com.syvanix.core.custom.viewholder.SyvanixHeaderRow;
import com.syvanix.core.custom.viewholder.SyvanixNoDataRow;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.detail.DetailActivity;
import com.pelmedor.rekidpro.ui.detail.DetailParam;
import com.pelmedor.rekidpro.ui.main.MainActivity;

import hotchemi.android.rate.AppRate;

public class MatchFragment extends SyvanixListFragment<MatchViewModel> {

	@BindView(R.id.matchRecycler) RecyclerView matchRecycler;
	@BindView(R.id.matchAdRadio) RadioButton matchAdRadio;
	@BindView(R.id.matchRequestRadio) RadioButton matchRequestRadio;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.match_fragment, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public Class<MatchViewModel> getViewModelClass() {
		return MatchViewModel.class;
	}

	@Override
	public void onFirstStart() {
		((MainActivity)getActivity()).setToolbarText(dataHelper.getString(R.string.match_title));
		matchAdRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				// Unchecking also fires this listener with false; the check keeps a switch from
				// sending more than one request.
				if (isChecked){
					// The ad radio sends "1" and the request radio sends "0"; the view model
					// starts at "0".
					viewModel.currentRadioState = "1";
					viewModel.getMatches();
				}
			}
		});
		matchRequestRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (isChecked){
					viewModel.currentRadioState = "0";
					viewModel.getMatches();
				}
			}
		});

		viewModel.outputs.observe(this, new Observer<MatchOutput>() {
			@Override
			public void onChanged(@Nullable MatchOutput matchOutput) {
				if (matchOutput != null) {
					// A null value is skipped, so the adapter is not rebuilt from a missing
					// output.
					forceSetAdapter();
				}
			}
		});

		viewModel.rateThisAppCondition.observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(@Nullable Boolean condition) {
				if (condition != null && condition){
					// Install days and launch times are set to zero, so those two thresholds never
					// hold the dialog back.
					AppRate.with(getActivity())
							.setDebug(false)
							.setInstallDays(0)
							.setLaunchTimes(0);
					AppRate.showRateDialogIfMeetsConditions(getActivity());
				}
			}
		});
	}

	@Override
	public RecyclerView getRecyclerView() {
		return matchRecycler;
	}

	@Override
	public RecyclerView.LayoutManager getLayoutManager() {
		return new LinearLayoutManager(getActivity());
	}

	@Override
	public int getHeaderLayout(int section) {
		// Each layout method and its matching holder method must branch on the same noDataStatus,
		// so the inflated view fits its holder.
		if (viewModel.noDataStatus){
			return R.layout.syvanix_row_header_empty;
		}
		return R.layout.syvanix_row_header;
	}

	@Override
	public int getRowLayout(int section) {
		if (viewModel.noDataStatus){
			return R.layout.syvanix_row_no_data;
		}
		return R.layout.match_row;
	}

	@Override
	public RecyclerView.ViewHolder getHeaderHolder(int section) {
		if (viewModel.noDataStatus){
			return new SyvanixViewHolder(inflateView(getActivity(), R.layout.syvanix_row_header_empty));
		}
		return new SyvanixHeaderRow(inflateView(getActivity(), R.layout.syvanix_row_header));
	}

	@Override
	public RecyclerView.ViewHolder getRowHolder(int section) {
		if (viewModel.noDataStatus){
			return new SyvanixNoDataRow(inflateView(getActivity(), R.layout.syvanix_row_no_data));
		}
		return new MatchRow(inflateView(getActivity(), R.layout.match_row));
	}

	@Override
	public void onRowBind(RecyclerView.ViewHolder holder, IndexPath indexPath) {
		if (viewModel.noDataStatus){
			((SyvanixNoDataRow)holder).setText(dataHelper.getString(R.string.match_no_data_text));
		}else{
			MatchRow row = (MatchRow) holder;
			// A "1" in data_ismes tints the row as the user's own. Every list must have the same
			// shape as data_ids, or these reads throw.
			row.setIsme(getActivity(), viewModel.outputs.getValue().getData_ismes().get(indexPath.getSection()).get(indexPath.getRow()).equals("1"));
			row.setTexts(
					viewModel.outputs.getValue().getData_prices().get(indexPath.getSection()).get(indexPath.getRow()),
					viewModel.outputs.getValue().getData_titles().get(indexPath.getSection()).get(indexPath.getRow()),
					viewModel.outputs.getValue().getData_subtitles().get(indexPath.getSection()).get(indexPath.getRow()),
					viewModel.outputs.getValue().getData_locations().get(indexPath.getSection()).get(indexPath.getRow())
			);
			row.loadImage(getActivity(), viewModel.outputs.getValue().getData_images().get(indexPath.getSection()).get(indexPath.getRow()));
		}
	}

	@Override
	public int getNumberOfSections() {
		if (viewModel.noDataStatus){
			return 1;
		}
		// Sections are the inner lists of data_ids; for example [[a,b],[c]] gives 2 sections with
		// 2 and 1 rows.
		return viewModel.outputs.getValue().getData_ids().size();
	}

	@Override
	public int getNumberOfRowsInSection(int section) {
		if (viewModel.noDataStatus){
			return 1;
		}
		// A section past the end gives 0 rows instead of throwing.
		try {
			return viewModel.outputs.getValue().getData_ids().get(section).size();
		}catch (IndexOutOfBoundsException e){
			return 0;
		}
	}

	@Override
	public void onRowClick(IndexPath indexPath) {
		if (!viewModel.noDataStatus){
			DetailParam.Type type = DetailParam.Type.AD;
			// A type of "1" opens the detail as REQUEST, and any other value as AD.
			if (viewModel.outputs.getValue().getData_types().get(indexPath.getSection()).get(indexPath.getRow()).equals("1")){
				type = DetailParam.Type.REQUEST;
			}
			// DetailParam receives the tapped id and the full id list of its section.
			viewModel.activityNavigation.setValue(
					new ActivityNavigation.Builder()
							.setDestination(DetailActivity.class)
							.setExtra(new DetailParam(
									type,
									viewModel.outputs.getValue().getData_ids().get(indexPath.getSection()).get(indexPath.getRow()),
									viewModel.outputs.getValue().getData_ids().get(indexPath.getSection())
							))
			);
		}
	}
}
