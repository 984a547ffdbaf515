/*
 * Wraps the SearchResult list from a user search response.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchForUsersEntity {

	/**
	 * Starts null, unlike the lists in RapperFeedEntity, so a response without this key leaves
	 * getSearchResult returning null.
	 */
	@Expose
	@SerializedName("SearchResult")
	private List<SearchResultEntity> searchResult = null;

	public List<SearchResultEntity> getSearchResult() {
		return searchResult;
	}

	public void setSearchResult(List<SearchResultEntity> searchResult) {
		this.searchResult = searchResult;
	}

}
