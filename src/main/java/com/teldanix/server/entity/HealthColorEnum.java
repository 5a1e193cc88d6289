/*
 * Maps health levels 1 to 5 to color resource ids, and looks up a color by level.
 */
package com.teldanix.server.entity;

import com.teldanix.server.R;

public enum  HealthColorEnum {
    ONE(1 ,R.color.c_61A7EE) ,
    TWO(2 ,R.color.c_1CBD4E) ,
    THIRD(3 ,R.color.c_F9DA79) ,
    FOUR(4 ,R.color.c_F99179) ,
    FIVE(5 ,R.color.c_D34747) ;


    public int state;
    public int colorResId;

    HealthColorEnum(int state,int colorResId){
        this.state = state;
        this.colorResId = colorResId;
    }

    /**
     * Does a linear scan over the constants. Any level outside 1 to 5, such as 0 or 6, falls back
     * to the color used for level 1.
     */
    public static int getStateColor(int state){
        for (HealthColorEnum c : HealthColorEnum.values()){
            if(state == c.state){
                return c.colorResId;
            }
        }
        return R.color.c_61A7EE;
    }
}
