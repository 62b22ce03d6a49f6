/*
 * Turns an integer ad network code into a readable platform name. It looks the code up in a fixed
 * table of 42 entries, whose values are Latin or Chinese names.
 */
package com.oo.sdk.ad.topon.utils;

import java.util.HashMap;
import java.util.Map;

public class ToponNetworkName {



    public static String getAdPlatformName(int platformCode){
        // The table is built again on every call, so each lookup allocates a new HashMap and fills
        // it with all 42 entries. The codes are not contiguous: 18, 20, 27, 30 and 31, among
        // others, have no entry.
        Map<Integer, String> adPlatformMap = new HashMap<>();
        adPlatformMap.put(1,"Facebook (Meta)");
        adPlatformMap.put(2,"Admob");
        adPlatformMap.put(3,"Inmobi");
        adPlatformMap.put(4,"Flurry");
        adPlatformMap.put(5,"Applovin");
        adPlatformMap.put(6,"Mintegral");
        adPlatformMap.put(7,"Mopub");
        adPlatformMap.put(8,"腾讯广告 (GDT)");
        adPlatformMap.put(9,"Chartboost");
        adPlatformMap.put(10,"Tapjoy");
        adPlatformMap.put(11,"Ironsource");
        adPlatformMap.put(12,"UnityAds");
        adPlatformMap.put(13,"Vungle");
        adPlatformMap.put(14,"Adcolony");
        adPlatformMap.put(15,"穿山甲 (CSJ)");
        adPlatformMap.put(16,"聚量传媒");
        adPlatformMap.put(17,"Oneway");
        adPlatformMap.put(19,"金山云");
        adPlatformMap.put(21,"Appnext");
        adPlatformMap.put(22,"百度");
        adPlatformMap.put(23,"Nend");
        adPlatformMap.put(24,"Maio");
        adPlatformMap.put(25,"Start.io");
        adPlatformMap.put(26,"SuperAwesome");
        adPlatformMap.put(28,"快手");
        adPlatformMap.put(29,"Sigmob");
        adPlatformMap.put(32,"myTarget");
        adPlatformMap.put(33,"Google Ad Manager");
        adPlatformMap.put(34,"Yandex");
        adPlatformMap.put(35,"交叉推广 (MyOffer)");
        adPlatformMap.put(36,"Ogury");
        adPlatformMap.put(37,"Fyber");
        adPlatformMap.put(39,"Huawei");
        adPlatformMap.put(40,"Helium");
        adPlatformMap.put(45,"Kidoz");
        adPlatformMap.put(49,"米盟");
        adPlatformMap.put(50,"Pangle");
        adPlatformMap.put(51,"游可赢 (Klevin)");
        adPlatformMap.put(58,"PubNative");
        adPlatformMap.put(59,"Bigo");
        adPlatformMap.put(66,"TopOn Adx");
        adPlatformMap.put(69,"TapTap");
        // The int is autoboxed to an Integer key, so getAdPlatformName(2) returns "Admob". A code
        // with no entry, such as 18, 0 or any negative number, returns null, so callers must check
        // for null before using the name.
        return adPlatformMap.get(platformCode);
    }


}
