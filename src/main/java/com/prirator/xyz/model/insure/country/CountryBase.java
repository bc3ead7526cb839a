/*
 * Holds a list of Continent entries in the field named areas, with a plain getter and setter that
 * keep the given reference.
 */
package com.prirator.xyz.model.insure.country;

import java.util.ArrayList;

public class CountryBase {
    private ArrayList<Continent> areas;

    /**
     * @return the areas
     */
    public ArrayList<Continent> getAreas() {
        return areas;
    }
    
    public void setAreas(ArrayList<Continent> areas){
        this.areas = areas;
    }

}
