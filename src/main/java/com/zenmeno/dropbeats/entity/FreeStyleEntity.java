/*
 * Concrete subclass of BaseFreeStyleEntity that adds only a public no-argument constructor.
 */
package com.zenmeno.dropbeats.entity;

public class FreeStyleEntity extends BaseFreeStyleEntity {

	public FreeStyleEntity(){
		
	}
	
}
