/*
 * Holds a list of Province entries behind a plain getter and setter that keep the given reference.
 */
package com.prirator.xyz.model.insure.area;

import java.util.ArrayList;

public class AreaBase {
	private ArrayList<Province> areas;

	/**
	 * @return the areas
	 */
	public ArrayList<Province> getAreas() {
		return areas;
	}
	
	public void setAreas(ArrayList<Province> areas){
        this.areas = areas;
    }
}
