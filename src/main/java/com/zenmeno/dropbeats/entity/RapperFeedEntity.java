/*
 * Holds one page of feed data: two battle lists and five freestyle lists, each filled by Gson from
 * its own JSON key. Alongside the lists it tracks mLastIdLoaded, the smallest id seen across the
 * id-tracked lists. Each setter, append and refresh updates that value through updateLastIdLoaded.
 * Gson fills fields directly rather than through setters, so after deserialization mLastIdLoaded
 * stays -1 until refresh runs or a list is set. addPage merges another page into this one: it
 * adopts the page's list where the list here is null, and otherwise appends only entries whose id
 * is not already present.
 */
package com.zenmeno.dropbeats.entity;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RapperFeedEntity {
	
	public static String RAP_BATTLES_PUBLIC = "public";
	public static String RAP_BATTLES_FRIENDS = "friends";
	public static String RAP_BATTLES_MINE = "me";

	/**
	 * Initialized to an empty list so that a response without this key leaves a list rather than
	 * null; Gson runs these initializers because the class has a no-argument constructor.
	 */
	@Expose
	@SerializedName("FeaturedRap")
	private List<RapBattleEntity> mFeaturedRap = new ArrayList<RapBattleEntity>();

	@Expose
	@SerializedName("RapperFeed")
	private List<RapBattleEntity> mRapperFeed = new ArrayList<RapBattleEntity>();
	
	@Expose
	@SerializedName("Featured_Freestyle")
	private List<FreeStyleEntity> mFeaturedFreestyle = new ArrayList<FreeStyleEntity>();
	
	@Expose
	@SerializedName("Popular")
	private List<FreeStyleEntity> mPopular = new ArrayList<FreeStyleEntity>();
	
	@Expose
	@SerializedName("Freestyles")
	private List<FreeStyleEntity> mFreestyles = new ArrayList<FreeStyleEntity>();
	
	@Expose
	@SerializedName("FreestylesHomies")
	private List<FreeStyleEntity> mFreestylesHomies = new ArrayList<FreeStyleEntity>();
	
	@Expose
	@SerializedName("FreestylesMe")
	private List<FreeStyleEntity> mFreestylesMe = new ArrayList<FreeStyleEntity>();
	
	private long mLastIdLoaded = -1;

	public List<FreeStyleEntity> getPopular() {
		return mPopular;
	}

	public void setPopular(List<FreeStyleEntity> popular) {
		this.mPopular = popular;
	}

	public List<RapBattleEntity> getFeaturedRap() {
		return mFeaturedRap;
	}

	/**
	 * Stores the given list itself, not a copy, then lowers mLastIdLoaded using its ids. Ids from
	 * the replaced list still count toward the minimum until refresh recomputes it.
	 */
	public void setFeaturedRap(List<RapBattleEntity> featuredRap) {
		this.mFeaturedRap = featuredRap;
		checkBattleRapArrayForTheOldersIDLoaded(mFeaturedRap);
	}

	public List<RapBattleEntity> getRapperFeed() {
		return mRapperFeed;
	}

	public void setRapperFeed(List<RapBattleEntity> rapperFeed) {
		this.mRapperFeed = rapperFeed;
		checkBattleRapArrayForTheOldersIDLoaded(mRapperFeed);
	}

	public List<FreeStyleEntity> getFeaturedFreestyle() {
		return mFeaturedFreestyle;
	}

	public void setFeaturedFreestyle(List<FreeStyleEntity> featuredFreestyle) {
		this.mFeaturedFreestyle = featuredFreestyle;
		checkArrayForTheOldersIDLoaded(mFeaturedFreestyle);
	}

	public List<FreeStyleEntity> getFreestyles() {
		return mFreestyles;
	}

	public void setFreestyles(List<FreeStyleEntity> freestyles) {
		this.mFreestyles = freestyles;
		Log.d("DID SET", "truee");
		checkArrayForTheOldersIDLoaded(mFreestyles);
	}

	public List<FreeStyleEntity> getFreestylesHomies() {
		return mFreestylesHomies;
	}

	public void setFreestylesHomies(List<FreeStyleEntity> freestylesHomies) {
		this.mFreestylesHomies = freestylesHomies;
		checkArrayForTheOldersIDLoaded(mFreestylesHomies);
	}
	
	public List<FreeStyleEntity> getFreestylesMe() {
		return mFreestylesMe;
	}

	public void setFreestylesMe(List<FreeStyleEntity> freestylesMe) {
		this.mFreestylesMe = freestylesMe;
		checkArrayForTheOldersIDLoaded(mFreestylesMe);
	}
	
	/**
	 * Ignores a null list. Each entry's id goes through getIdLong, so an entry with a missing or
	 * non-numeric id throws NumberFormatException and stops the scan.
	 */
	private void checkArrayForTheOldersIDLoaded(List<FreeStyleEntity> theArrayList) {
		if(theArrayList == null) {
			return;
		}
		for(int n = 0; n < theArrayList.size(); n++) {
			FreeStyleEntity aFreeStyleEntity = theArrayList.get(n);
			updateLastIdLoaded(aFreeStyleEntity.getIdLong());
		}
	}
	
	private void checkBattleRapArrayForTheOldersIDLoaded(List<RapBattleEntity> theArrayList) {
		if(theArrayList == null) {
			return;
		}
		for(int n = 0; n < theArrayList.size(); n++) {
			RapBattleEntity aRapBattleEntity = theArrayList.get(n);
			updateLastIdLoaded(aRapBattleEntity.getIdLong());
		}
	}
	
	/**
	 * Adds each page entry whose id is absent from originalList, comparing parsed long ids with a
	 * linear scan, so the cost grows as page size times list size. Additions go straight into
	 * originalList, so a repeat later in the same page is also skipped: page ids 7, 8, 7 merged
	 * into an original holding 5 add only 7 and 8. The caller's list is changed in place.
	 */
	public void appendEntitiesIfNeeded(List<FreeStyleEntity> originalList, List<FreeStyleEntity> listPageToAdd) {
		if(originalList == null || listPageToAdd == null) {
			return;
		}
		for(int n = 0; n < listPageToAdd.size(); n++) {
			boolean didRepeat = false;
			FreeStyleEntity entity1 = listPageToAdd.get(n);
			for(int x = 0; x < originalList.size(); x++) {
				FreeStyleEntity entity2 = originalList.get(x);
				if(entity2.getIdLong() == entity1.getIdLong()) {
					didRepeat = true;
					break;
				}
			}
			if(didRepeat == false) {
				originalList.add(entity1);
				updateLastIdLoaded(entity1.getIdLong());
			}
		}
	}
	
	/**
	 * Performs the same merge as appendEntitiesIfNeeded, applied to battle lists.
	 */
	public void appendRapBattleEntitiesIfNeeded(List<RapBattleEntity> originalList, List<RapBattleEntity> listPageToAdd) {
		if(originalList == null || listPageToAdd == null) {
			return;
		}
		for(int n = 0; n < listPageToAdd.size(); n++) {
			boolean didRepeat = false;
			RapBattleEntity entity1 = listPageToAdd.get(n);
			for(int x = 0; x < originalList.size(); x++) {
				RapBattleEntity entity2 = originalList.get(x);
				if(entity2.getIdLong() == entity1.getIdLong()) {
					didRepeat = true;
					break;
				}
			}
			if(didRepeat == false) {
				originalList.add(entity1);
				updateLastIdLoaded(entity1.getIdLong());
			}
		}
	}
	
	/**
	 * Merges only the FreestylesMe, Freestyles, FreestylesHomies, FeaturedFreestyle, FeaturedRap
	 * and RapperFeed lists. The page's Popular list leaves this object unchanged.
	 */
	public void addPage(RapperFeedEntity entity) {
		if(entity == null) {
			return;
		}
		List<FreeStyleEntity> list1 = entity.getFreestylesMe();
		List<FreeStyleEntity> list2 = entity.getFreestyles();
		List<FreeStyleEntity> list3 = entity.getFreestylesHomies();
		List<FreeStyleEntity> list4 = entity.getFeaturedFreestyle();
		List<RapBattleEntity> list5 = entity.getFeaturedRap();
		List<RapBattleEntity> list6 = entity.getRapperFeed();
		
		// A null list here is replaced by the page's list object through the setter, which also
		// records its ids; otherwise the page's entries are merged in.
		if(mFreestylesMe == null) {
			setFreestylesMe(list1);
		} else {
			appendEntitiesIfNeeded(mFreestylesMe, list1);
		}
		
		if(mFreestyles == null) {
			Log.d("SET INITIAL", "true");
			setFreestyles(list2);
		} else {
			Log.d("SET INITIAL", "false");
			appendEntitiesIfNeeded(mFreestyles, list2);
		}
		
		if(mFreestylesHomies == null) {
			setFreestylesHomies(list3);
		} else {
			appendEntitiesIfNeeded(mFreestylesHomies, list3);
		}
		
		if(mFeaturedFreestyle == null) {
			setFeaturedFreestyle(list4);
		} else {
			appendEntitiesIfNeeded(mFeaturedFreestyle, list4);
		}
		
		if(mFeaturedRap == null) {
			setFeaturedRap(list5);
		} else {
			appendRapBattleEntitiesIfNeeded(mFeaturedRap, list5);
		}
		
		if(mRapperFeed == null) {
			setRapperFeed(list6);
		} else {
			appendRapBattleEntitiesIfNeeded(mRapperFeed, list6);
		}
		
	}
	
	/**
	 * Keeps the minimum: starting from -1, the ids 40, 35 and 50 leave the value at 40, then 35,
	 * then 35.
	 */
	public void updateLastIdLoaded(long id) {
		if(mLastIdLoaded < 0) {
			//first
			mLastIdLoaded = id;
		} else {
			mLastIdLoaded = Math.min(id, mLastIdLoaded);
		}
	}
	
	public long getLastIdLoaded() {
		return mLastIdLoaded;
	}
	
	/**
	 * Recomputes from scratch over all six id-tracked lists. Popular is not scanned.
	 */
	public void refresh() {
		// The reset comes first because updateLastIdLoaded can only lower the value; without it,
		// ids of entries removed from a list would still hold the minimum.
		mLastIdLoaded = -1;
		checkArrayForTheOldersIDLoaded(mFeaturedFreestyle);
		checkArrayForTheOldersIDLoaded(mFreestyles);
		checkArrayForTheOldersIDLoaded(mFreestylesHomies);
		checkArrayForTheOldersIDLoaded(mFreestylesMe);
		checkBattleRapArrayForTheOldersIDLoaded(mRapperFeed);
		checkBattleRapArrayForTheOldersIDLoaded(mFeaturedRap);
	}

}
