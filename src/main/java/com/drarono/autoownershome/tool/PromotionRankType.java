/*
 * Lists the four ways promotions can be ranked. Each constant carries a request string ("type1" to
 * "type4"), an int from 1 to 4 and a label read from the app's string resources. Because the label
 * is looked up in the enum constructor, the application instance must exist before the enum is
 * first used.
 */
package com.drarono.autoownershome.tool;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;

public enum PromotionRankType {
    BIGGEST_DECLINE("type1", 1, R.string.prom_mode_biggest_decline),
    LATEST_RELEASE("type2", 2, R.string.prom_mode_latest_release),
    MOST_EXPENSIVE("type3", 3, R.string.prom_mode_highest_price),
    CHEAPEST("type4", 4, R.string.prom_mode_lowest_price);

    /**
     * These constants mirror the index values given to the enum constants, so that getEnumFromInt
     * can switch on them.
     */
    private static final int INT_BIGGEST_DECLINE = 1;
    private static final int INT_LATEST_RELEASE = 2;
    private static final int INT_MOST_EXPENSIVE = 3;
    private static final int INT_CHEAPEST = 4;

    private String mTypeString;
    private int mInt;
    private String mReadableText;

    private PromotionRankType(String typeString, int index, int stringId) {
        mTypeString = typeString;
        mInt = index;
        mReadableText = AutoOwnersHomeApplication.getInstance().getString(stringId);
    }
    
    public int getInt() {
        return mInt;
    }
    
    /**
     * Gives the index as text, for example "3" for MOST_EXPENSIVE.
     */
    public String getIntString() {
        return "" + getInt();
    }

    /**
     * Returns the request string, not the constant name, so string concatenation yields "type1"
     * rather than "BIGGEST_DECLINE".
     */
    @Override
    public String toString() {
        return mTypeString;
    }
    
    /**
     * Maps 1 to 4 back to constants. Any other value, such as 0 or 5, falls back to
     * BIGGEST_DECLINE, so the result is never null.
     */
    public static PromotionRankType getEnumFromInt(int index) {
        PromotionRankType type;
        switch (index) {
            case INT_BIGGEST_DECLINE:
                type = BIGGEST_DECLINE;
                break;
            case INT_LATEST_RELEASE:
                type = LATEST_RELEASE;
                break;
            case INT_MOST_EXPENSIVE:
                type = MOST_EXPENSIVE;
                break;
            case INT_CHEAPEST:
                type = CHEAPEST;
                break;
                
            default:
                type = BIGGEST_DECLINE;
                break;
        }
        return type;
    }
    public String getReadableTag(){
        return mReadableText;
    }

}
