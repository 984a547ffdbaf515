/*
 * Second concrete subclass of BaseFreeStyleEntity, likewise adding only a public no-argument
 * constructor.
 */
package com.zenmeno.dropbeats.entity;

public class FreeStyleHomieEntity extends BaseFreeStyleEntity {

	public FreeStyleHomieEntity(){
		
	}
	
}
