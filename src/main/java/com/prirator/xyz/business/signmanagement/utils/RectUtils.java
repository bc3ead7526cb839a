/*
 * Merges rects by size alone, ignoring their positions: right and bottom take the largest width
 * and height, and left and top the smallest only if negative, all starting at 0.
 */
package com.prirator.xyz.business.signmanagement.utils;

import android.graphics.Rect;

public class RectUtils {
    public static Rect  maxRect(Rect...rects){
        int left=0;
        int top=0;
        int right=0;
        int bottom=0;
        for (Rect rect : rects) {
           if(rect.width()>right){
                right=rect.width();
           }
           if(rect.width()<left){
               left=rect.width();
           }
           if(rect.height()>bottom){
               bottom=rect.height();
           }
           if(rect.height()<top){
               top=rect.height();
           }
        }
        // Example: 10x20 and 30x5 give Rect(0,0,30,20); with no rects the result is Rect(0,0,0,0).
        return new Rect(left,top,right,bottom);
    }
}
