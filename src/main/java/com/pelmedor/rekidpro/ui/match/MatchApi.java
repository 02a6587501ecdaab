/*
 * Retrofit interface: a GET on matcheds sends the list type as the forads query parameter and
 * returns a single MatchOutput.
 */
package com.pelmedor.rekidpro.ui.match;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchApi {

	@GET("matcheds")
	Single<MatchOutput> getMatches(
			@Query("forads") String forAds
	);
}
