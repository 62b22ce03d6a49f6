/*
 * Turns screen touches into interstitial ads shown through BusinessAd.showInsertNoCD. In long
 * mode, a down event records the time and posts longTouch after the configured delay, and an up
 * event before that delay cancels it. In click mode, each up event adds to a counter, which resets
 * when it equals the configured target. Both paths then require a config rate check before the ad
 * is shown.
 */
package com.oo.sdk.business;

import android.view.MotionEvent;

import com.oo.sdk.BusinessAd;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.utils.YDLog;

import java.util.Date;

public class TouchEventBusiness {

    private static TouchEventBusiness touchEventBusiness = new TouchEventBusiness();

    public enum TouchType{
        TOUCH_CLICK,TOUCH_LONG,
    }

    //长按屏幕
    private long downTime = 0L;
    private long upTime = 0L;

    private int longTouchTime = 0;

    public int clickCount = 0;

    private TouchEventBusiness(){ }

    public static TouchEventBusiness getInstance(){
        return touchEventBusiness;
    }

    public void showTouchClickAd(MotionEvent ev, TouchType touchType){
        int action = ev.getAction();
        if(touchType == TouchType.TOUCH_LONG){
            if(action == MotionEvent.ACTION_UP){
                upTime = new Date().getTime();
                // Example: with longTouchTime 2000, a down at 0 and an up at 1500 give 1500 <
                // 2000, so the callback is removed. An up at 2500 comes after it has already run.
                // When longTouchTime is 0 nothing is posted, and 0 < 0 is false.
                if(upTime - downTime < longTouchTime){
                    //大于定时器长按直接触发接口,否则移除定时器
                    BusinessAd.mHandler.removeCallbacks(longTouch);
                }
                upTime = 0L;
                downTime = 0L;
            }else if(action == MotionEvent.ACTION_DOWN){
                downTime = new Date().getTime();
                longTouchTime = ConfigParser.getInstance().getLongTouchTime();
                if(longTouchTime != 0){
                    BusinessAd.mHandler.postDelayed(longTouch,longTouchTime);
                }
            }
        }else if(touchType == TouchType.TOUCH_CLICK){
            if(action == MotionEvent.ACTION_UP){
                clickCount += 1;
                int touchEventClickCount = ConfigParser.getInstance().getTouchEventClickCount();
                // The test is for equality. With a target of 5, the fifth up event resets the
                // count to 0 whether or not the rate check then passes. A target of 0 turns this
                // feature off.
                if(touchEventClickCount != 0 && touchEventClickCount == clickCount){
                    YDLog.i("屏幕点击了:"+clickCount+"次, 触发次数达到");
                    clickCount = 0;
                    if(ConfigParser.getInstance().getTouchEventClickRate()){
                        YDLog.d("点击屏幕n次误触插屏概率满足,展示插屏广告");
                        BusinessAd.getInstance().showInsertNoCD();
                    }
                }
            }
        }
    }

    /**
     * 长按误触
     */
    Runnable longTouch = new Runnable() {
        @Override
        public void run() {
            if(ConfigParser.getInstance().getLongTouchEventRate()){
                YDLog.d("长按屏幕"+longTouchTime+"ms误触概率满足,展示插屏广告");
                BusinessAd.getInstance().showInsertNoCD();
            }
        }
    };

}
