/*
 * Maps one row of the dealer_city table, holding a car id, a city id and an isprovince value as
 * strings tied to their columns through @Column.
 */
package com.drarono.autoownershome.db.model;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

@Table(DealerCity.TABLE_NAME)
public class DealerCity extends CachedModel {

    public static final String TABLE_NAME = "dealer_city";

    public static final String DEALERCITY_CARID = "carid";
    @Column(DEALERCITY_CARID)
    private String carid;

    /**
     * The column is lowercase cityid here, while the dealer table uses cityId, so the two column
     * names differ.
     */
    public static final String DEALERCITY_CITY = "cityid";
    @Column(DEALERCITY_CITY)
    private String cityid;

    /**
     * isProvince is a string, so no true or false form is enforced here.
     */
    public static final String DEALERCITY_ISPROVINCE = "isprovince";
    @Column(DEALERCITY_ISPROVINCE)
    private String isProvince;

    public DealerCity() {
        super();
    }

    public void setCarid(final String carid) {
        this.carid = carid;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(final String cityid) {
        this.cityid = cityid;
    }

    public String getIsProvince() {
        return isProvince;
    }

    public void setIsProvince(final String isProvince) {
        this.isProvince = isProvince;
    }

}
