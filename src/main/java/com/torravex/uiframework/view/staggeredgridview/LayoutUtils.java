package com.torravex.uiframework.view.staggeredgridview;

import android.content.Context;
import android.view.WindowManager;

import java.util.Random;

public class LayoutUtils {
    /**
     * 获取屏幕宽度
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context){
        return ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * 计算比例，限制在0.7到1.5之间
     * @return
     */
    public static double computeRatio(int position, int numCol, int startOffset){
        // When numCol/2 equals startOffset the division gives infinity, held at 0.7 or 1.5, or NaN
        // at position 0; any other result is never below 0.7 or above 1.5.
        double ratio = (double) position/(numCol/2-startOffset);

        if( ratio <= 0.7 ){
            ratio = 0.7;
        }else if( ratio >= 1.5 ){
            ratio = 1.5;
        }

        return ratio;
    }

    /**
     * 返回1.0到1.5之间的随机系数
     * @return
     */
    public static double randomScale(){
        // nextDouble is in [0, 1), so the result is in [1.0, 1.5).
        return 1+new Random().nextDouble()/2;
    }
}
