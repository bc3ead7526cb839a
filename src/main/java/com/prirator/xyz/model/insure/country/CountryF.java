package com.prirator.xyz.model.insure.country;

public class CountryF {
    /**
     * Starts at 0 from the constructor; the setter accepts any int.
     */
    private int save;
    
    public CountryF(){
        save = 0;
    }

    /**
     * @return the save
     */
    public int getSave() {
        return save;
    }

    /**
     * @param save
     *            the save to set
     */
    public void setSave(int save) {
        this.save = save;
    }
}
