/*
 * Holds one match response as eight parallel two-level string lists, one per row attribute, each
 * indexed [section][row]. data_ids sets the shape: the fragment counts sections and rows from it
 * and reads every other list at the same indices, so all eight must match it. The getters return
 * the stored lists themselves, and the setters store the given references.
 */
package com.pelmedor.rekidpro.ui.match;

import com.syvanix.core.base.SyvanixOutput;

import java.util.List;

public class MatchOutput extends SyvanixOutput{
	private List<List<String>> data_ids;
	private List<List<String>> data_images;
	private List<List<String>> data_prices;
	private List<List<String>> data_titles;
	private List<List<String>> data_subtitles;
	private List<List<String>> data_locations;
	/**
	 * The fragment compares these with "1" to mark the user's own rows.
	 */
	private List<List<String>> data_ismes;
	/**
	 * The fragment opens a row as a request when this is "1", and as an ad otherwise.
	 */
	private List<List<String>> data_types;

	public List<List<String>> getData_ids() {
		return data_ids;
	}

	public void setData_ids(List<List<String>> data_ids) {
		this.data_ids = data_ids;
	}

	public List<List<String>> getData_types() {
		return data_types;
	}

	public void setData_types(List<List<String>> data_types) {
		this.data_types = data_types;
	}

	public List<List<String>> getData_images() {
		return data_images;
	}

	public void setData_images(List<List<String>> data_images) {
		this.data_images = data_images;
	}

	public List<List<String>> getData_prices() {
		return data_prices;
	}

	public void setData_prices(List<List<String>> data_prices) {
		this.data_prices = data_prices;
	}

	public List<List<String>> getData_titles() {
		return data_titles;
	}

	public void setData_titles(List<List<String>> data_titles) {
		this.data_titles = data_titles;
	}

	public List<List<String>> getData_subtitles() {
		return data_subtitles;
	}

	public void setData_subtitles(List<List<String>> data_subtitles) {
		this.data_subtitles = data_subtitles;
	}

	public List<List<String>> getData_locations() {
		return data_locations;
	}

	public void setData_locations(List<List<String>> data_locations) {
		this.data_locations = data_locations;
	}

	public List<List<String>> getData_ismes() {
		return data_ismes;
	}

	public void setData_ismes(List<List<String>> data_ismes) {
		this.data_ismes = data_ismes;
	}
}
