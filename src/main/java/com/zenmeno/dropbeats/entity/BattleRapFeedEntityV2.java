/*
 * Keeps a battle-rap feed as three lists read from the JSON keys BattleRaps, PopularBattleRaps and
 * BattleRapsMe, and grows it page by page. addPage merges a later page's main and user lists into
 * this object through appendRapBattleEntitiesIfNeeded, which skips entries whose id is already
 * present. The popular list keeps whatever was set or parsed first. The lists start empty, but the
 * setters accept any list, including null.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BattleRapFeedEntityV2 {

	@SerializedName("BattleRaps")
	@Expose
	private List<BattleRapEntityV2> mBattleRaps = new ArrayList<BattleRapEntityV2>();
	@SerializedName("PopularBattleRaps")
	@Expose
	private List<BattleRapEntityV2> mPopularBattleRaps = new ArrayList<BattleRapEntityV2>();
	
	
	@SerializedName("BattleRapsMe")
	@Expose
	private List<BattleRapEntityV2> mBattleRapsUser = new ArrayList<BattleRapEntityV2>();
	
	/**
	 * Has no Gson annotations; it starts at 0, and refresh is the only method here that changes
	 * it, setting it to -1.
	 */
	long mLastIdLoaded = 0;
	
		
	public List<BattleRapEntityV2> getBattleRaps() {
		return mBattleRaps;
	}

	public void setBattleRaps(List<BattleRapEntityV2> battleRaps) {		
		mBattleRaps = battleRaps;
	}
	
	public List<BattleRapEntityV2> getUserBattleRaps() {
		return mBattleRapsUser;
	}

	public void setBattleRapsUser(List<BattleRapEntityV2> battleRaps) {		
		mBattleRapsUser = battleRaps;
	}


	public List<BattleRapEntityV2> getPopularBattleRaps() {
		return mPopularBattleRaps;
	}

	public void setPopularBattleRaps(List<BattleRapEntityV2> popularBattleRaps) {				
		mPopularBattleRaps = popularBattleRaps;
	}
	
	private void checkArrayForTheOldersIDLoaded(List<FreeStyleEntity> battleRaps){
		if(battleRaps != null)
		{
			for (int i = 0; i < battleRaps.size(); i++) {				
				FreeStyleEntity obj = battleRaps.get(i);
			}	
		}
	}
	
	private void checkBattleRapArrayForTheOldersIDLoaded(List<BattleRapEntityV2> battleRaps){
		if(battleRaps != null)
		{
			for (int i = 0; i < battleRaps.size(); i++) {				
				BattleRapEntityV2 obj = battleRaps.get(i);
			}	
		}
	}	
	
	/**
	 * Appends each new free-style entity whose getIdLong value is not already in currentList, in
	 * the order given, and changes currentList in place. A null list on either side makes the call
	 * do nothing.
	 */
	public void appendEntitiesIfNeeded(List<FreeStyleEntity> currentList, List<FreeStyleEntity> newFreeStyleEntities){
		if(currentList != null && newFreeStyleEntities != null)
		{
			for (int i = 0; i < newFreeStyleEntities.size(); i++) {
				boolean entityExist = false;
				FreeStyleEntity newFreeStyleEntity = newFreeStyleEntities.get(i);
				
				for (int j = 0; j < currentList.size(); j++) 
				{
					FreeStyleEntity currentFreeStyleEntity = currentList.get(j);
					if(currentFreeStyleEntity.getIdLong() == newFreeStyleEntity.getIdLong())
					{
						entityExist = true;
						break;
					}
				}
				
				if(!entityExist)
					currentList.add(newFreeStyleEntity);
				
			}
		}		
	}
	
	/**
	 * Does the same merge for battle raps, matching on the id string and treating two null ids as
	 * equal. Accepted items join currentList at once, so repeats inside the new page are dropped
	 * too: current ids [1, 2] with new [2, 3, 3] end as [1, 2, 3]. Each new item scans the whole
	 * current list, so the cost grows with the product of both sizes.
	 */
	public void appendRapBattleEntitiesIfNeeded(List<BattleRapEntityV2> currentList, List<BattleRapEntityV2> newBattleRapEntities){
		if(currentList != null && newBattleRapEntities != null)
		{
			for (int i = 0; i < newBattleRapEntities.size(); i++) {
				boolean entityExist = false;
				BattleRapEntityV2 newBattleRapEntity = newBattleRapEntities.get(i);
				
				for (int j = 0; j < currentList.size(); j++) 
				{
					BattleRapEntityV2 currentBattleRapEntity = currentList.get(j);
					String currentId = currentBattleRapEntity.getId();
					if(currentId == null ? newBattleRapEntity.getId() == null : currentId.equals(newBattleRapEntity.getId()))
					{
						entityExist = true;
						break;
					}
				}
				
				if(!entityExist)
					currentList.add(newBattleRapEntity);
				
			}
		}		
	}
	
	public void addPage(BattleRapFeedEntityV2 battleRapFeedEntityV2){
		if(battleRapFeedEntityV2 != null)
		{			  
			List<BattleRapEntityV2> entities = battleRapFeedEntityV2.getBattleRaps();
			List<BattleRapEntityV2> userEntities = battleRapFeedEntityV2.getUserBattleRaps();
			// A null field takes the page's list object itself rather than a copy, so later merges
			// add to that same list.
			if(mBattleRapsUser == null)
				setBattleRapsUser(userEntities);
			else
				appendRapBattleEntitiesIfNeeded(mBattleRapsUser,userEntities);
			
			
			if(mBattleRaps == null)
				setBattleRaps(entities);
			else
				appendRapBattleEntitiesIfNeeded(mBattleRaps,entities);
		}		
	}
	
	public long getLastIdLoaded(){
		return mLastIdLoaded;
	}
	
	public void refresh(){
		mLastIdLoaded = -1;
		checkBattleRapArrayForTheOldersIDLoaded(mBattleRaps);
		checkBattleRapArrayForTheOldersIDLoaded(mPopularBattleRaps);	
	}
	
}
