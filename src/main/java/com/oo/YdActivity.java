package com.oo;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;

import com.oo.sdk.BusinessAd;
import com.wonder.common.activity.SplashActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

public class YdActivity extends SplashActivity {

    static final int HANDLER_MSG_CALLJAVA = 1000;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        BusinessAd.getInstance().init(this);

        Context context = getApplicationContext();

        // 获取包名
        String packageName = context.getPackageName();


        // 根据数据目录和包名计算保存路径
        String playerPrefsPath =
                context.getApplicationInfo().dataDir + File.separator
                        + "shared_prefs" + File.separator
                        + packageName + ".v2.playerprefs.xml";

        String copySavePath =
                context.getApplicationInfo().dataDir + File.separator
                        + "shared_prefs";

        String copyFileName = packageName + ".v2.playerprefs.xml";

        boolean isExistFile= isAssetFileExist(context,copyFileName);

        if(isExistFile==false){

            Log.e("ydgame", copyFileName+" 不存在");

            return;
        }
        // 检测目标文件是否存在
        boolean isFileExist = new File(playerPrefsPath).exists();

        if (isFileExist) {
            // 文件存在，可以根据需要进行后续操作
            Log.e("ydgame", "文件存在");
        } else {
            // 文件不存在，从assets拷贝
            Log.e("ydgame", "文件不存在");

            createDirectory(copySavePath);

            try {
                copyFileFromAssets(context, copyFileName, playerPrefsPath);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            Log.e("ydgame","文件拷贝成功");

        }

    }

    private static boolean createDirectory(String filePath) {
        File file = new File(filePath);
        return file.mkdirs();
    }

    private static void copyFileFromAssets(Context context, String assetsFileName, String destinationPath)throws IOException {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            inputStream = assetManager.open(assetsFileName);
            outputStream = new FileOutputStream(destinationPath);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    public static boolean isAssetFileExist(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(filePath);
            // 文件存在
            inputStream.close();
            return true;
        } catch (Exception e) {
            // 文件不存在
            return false;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch rules run later on the main handler, so they get a copy of the event.
        BusinessAd.getInstance().showTouchEvent(MotionEvent.obtain(ev));
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {

        Log.d("ydgame", "start activity");
        Uri uri = intent.getData();
        if (uri != null) {
            Log.d("ydgame", "url: " + uri.toString());
            if(uri.toString().startsWith("http"))
            {
                Log.d("ydgame", "屏蔽外链");
                return;
            }
        }
        super.startActivity(intent, options);
    }

    public static void showYdCustomAd(String adType) {
        if (adType.equals("setting")) {
            Log.d("ydgame", "点击设置!------------>插屏");
            BusinessAd.getInstance().showInsert();
        }
        if (adType.equals("comeLevel")) {
            Log.d("ydgame", "进入关卡------------>全屏");
            BusinessAd.getInstance().showFullVideo(null);
        }
        if (adType.equals("tip")) {
            Log.d("ydgame", "游戏内点击提示------------>全屏");
            BusinessAd.getInstance().showMistake("buttonMistouchRate");
        }
        if (adType.equals("nextLevel")) {
            Log.d("ydgame", "点击下一关卡------------>全屏");
            BusinessAd.getInstance().showFullVideo(null);
        }
    }


    public void onJniCall(String val)
    {
        Message msg = new Message();
        msg.what = HANDLER_MSG_CALLJAVA;
        msg.obj = val;
        handler.sendMessage(msg);
    }

    private void callJava(String val)
    {
        if(val.equals("OnTick") == false)
        {
            Log.i("ydgame", "callJava: " + val);
        }

        if(val.equals("ShowBanner") == true)
        {
            // 横幅广告在此不做处理
        }
        else if(val.equals("ShowRewarVideoAd") == true)
        {
            try {
                Class bussniessClass = Class.forName("com.oo.sdk.BusinessAd");
                Method getInstance = bussniessClass.getDeclaredMethod("getInstance");
                Object businessObj = getInstance.invoke(null);
                Method showReward = bussniessClass.getMethod("showReward", Class.forName("com.oo.sdk.proxy.listener.IRewardProxyListener"));
                showReward.invoke(businessObj, (Object) null);
            }catch (Exception e){
                Log.e("ydgame", "BusinessAd.getInstance().showReward(null); invoke error");
            }

        }
        else if(val.equals("ShowInsert") == true)
        {

            BusinessAd.getInstance().showInsert();
        }
        else if(val.equals("ShowFullScreen") == true)
        {

            try {
                Class bussniessClass = Class.forName("com.oo.sdk.BusinessAd");
                Method getInstance = bussniessClass.getDeclaredMethod("getInstance");
                Object businessObj = getInstance.invoke(null);
                Method showFullVideo = bussniessClass.getMethod("showFullVideo", Class.forName("com.oo.sdk.proxy.listener.IFullVideoProxyListener"));
                showFullVideo.invoke(businessObj, (Object) null);
            }catch (Exception e){
                Log.e("ydgame", "BusinessAd.getInstance().showFullVideo(null); invoke error");
            }


        }
        else if(val.equals("ShowMistakeRewardAd") == true)
        {
            BusinessAd.getInstance().showMistake("buttonMistouchRate");
        }
    }

    final Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            if(msg.what == HANDLER_MSG_CALLJAVA)
            {
                String str = (String) msg.obj;
                callJava(str);
            }
            super.handleMessage(msg);
        }

    };

    public native String registerUnityHook();

    public native void registerCallBack(Object unityContext);
}
