/*
 * Gates entry to MainActivity behind a splash screen. On first launch a privacy dialog that cannot
 * be cancelled must be accepted. Then, on API 23 and up, any missing phone-state and camera
 * permissions are requested, and a splash ad is fetched into the container unless a time check on
 * the "splash" key says to skip it. Ad callbacks, a 4000 ms timeout runnable posted on handler,
 * and onPause/onResume share canJump, isPaused, hasAd, timedOut and isADDismissed to decide who
 * starts MainActivity and finishes. A jump that comes due while paused only sets canJump, and
 * onResume completes it.
 */
package com.cytemex.trspscreen;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytemex.trspscreen.utils.AlertDialog;
import com.cytemex.trspscreen.utils.SPUtil;
import com.cytemex.trspscreen.utils.Utils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏页一定要禁止用户对返回按钮的使用 重写onKeyDown，当用户按下返回按钮时禁用，因为一旦开屏页没有被加载或展示完毕，
 * 此时如果用户可以操作APP的其他页面，此时可能会出现异常的bug，所以开屏过程中严格禁止back键的使用
 *
 */
public class MySplashActivity extends Activity implements SplashADListener {

    private SplashAD splashAD;
    private ViewGroup container;
    private TextView skipView;
    private ImageView splashHolder;
    private static final String SKIP_TEXT = "点击跳过 %d";


    /**
     * Set true by onResume and cleared by onPause. next() starts MainActivity when it is already
     * true; otherwise next() only sets it, so a later call or onResume makes the jump.
     */
    public boolean canJump = false;


    private int minSplashTimeWhenNoAD = 2000;
    private long fetchSplashADTime = 0;

    SPUtil spUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        container = this.findViewById(R.id.splash_container);
        skipView = findViewById(R.id.skip_view);
        splashHolder = findViewById(R.id.splash_holder);
        // The logo is hidden only when the launching intent passes need_logo=false; without the
        // extra it stays visible.
        if (!this.getIntent().getBooleanExtra("need_logo", true)) {
            findViewById(R.id.app_logo).setVisibility(View.GONE);
        }


        // Created before the consent branch because showAdvertise posts the timeout on it,
        // whichever path reaches it.
        handler = new Handler();
        spUtil = new SPUtil(this, "hourglass");

        // 未同意隐私政策时先弹出提示
        if(!spUtil.isAgreePrivacy()){
            new AlertDialog(this).builder()
                    .setCancelable(false)
                    .setTitle("服务条款和隐私政策提示")
                    .setMsg("欢迎使用本软件！\n在您使用本软件前，请您认真阅读并了解相应的隐私政策和服务协议，以了解我们的服务内容和对您相关个人信息的处理规则。我们将严格的按照隐私政策和服务协议为您提供服务，保护您的个人信息。\n" +
                            "另外为了更好地使用产品功能，需征求您的允许，获得以下权限：\n" +
                            "设备信息。用户根据不同的设备及系统版本来提供不同的功能和体验，获取产品的使用情况及bug信息，帮助我们不断改进产品功能和体验。\n"+"摄像头。透明屏幕或者镜子屏幕功能需要。\n")
                    .setPositiveButton("同意", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Consent is saved first, so later launches take the else branch and
                            // never see the dialog again.
                            spUtil.setIsAgreePrivacy(true);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkAndRequestPermission();
                            } else {
                                //6.0以下(包括未知版本)
                                showAdvertise();
                            }
                        }
                    }).setNegativeButton("不同意并退出>>", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The default Activity back handling finishes the splash, so declining exits
                    // without reaching MainActivity; the key interception in onKeyDown does not
                    // affect this direct call.
                    onBackPressed();
                }
            })
                    .show();


        }else{

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkAndRequestPermission();
            } else {
                //6.0以下(包括未知版本)
                showAdvertise();
            }

        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();

        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.CAMERA);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            showAdvertise();
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs when the dialog for request code 1024 closes; the ad path continues whatever the grant
     * results are.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

            //直接显示广告
            showAdvertise();
    }

    /**
     * 拉取开屏广告。
     *
     * @param activity      展示广告的activity
     * @param adContainer   展示广告的大容器
     * @param skipContainer 自定义的跳过按钮
     * @param posId         广告位ID
     * @param adListener    广告状态监听器
     * @param fetchDelay    拉取广告的超时时长
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
                               String posId, SplashADListener adListener, int fetchDelay) {
        // Rewritten on each retry from onNoAD. The 4000 ms timeout is not reposted, so it still
        // counts from the first fetch in showAdvertise.
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, skipContainer, posId, adListener, fetchDelay);
        splashAD.fetchAndShowIn(adContainer);
    }


    Handler handler= null;
    @Override
    public void onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent");

        // hasAd turns the timeout into a no-op if it still runs; removing the callback stops it
        // running at all.
        hasAd=true;
        if(handler!=null) {
            handler.removeCallbacks(runnable);
            handler=null;
        }

        splashHolder.setVisibility(View.INVISIBLE); // 广告展示后一定要把预设的开屏图片隐藏起来
    }

    @Override
    public void onADClicked() {
        Log.i("AD_DEMO", "SplashADClicked clickUrl: " + (splashAD.getExt() != null ? splashAD.getExt().get("clickUrl") : ""));

    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        Log.i("AD_DEMO", "onADLoaded");
    }

    boolean isADDismissed = false;

    /**
     * 倒计时回调，更新跳过按钮上的剩余秒数，最后两秒内可跳转到主页。
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {

        if(isADDismissed || timedOut) return;

        if(millisUntilFinished>=2000) {
            // The count ends two seconds before the ad does: 4500 ms left shows round(2.5) = 3,
            // and 2400 ms shows round(0.4) = 0.
            skipView.setText(String.format(SKIP_TEXT, Math.round((millisUntilFinished - 2000) / 1000f)));
        }else{
            skipView.setText(String.format(SKIP_TEXT, 0));
        }

        // In the last two seconds the splash may leave early, but only once onResume has armed
        // canJump and the activity is not paused.
        if(millisUntilFinished<2000&&canJump){
            if (!isPaused) {
                Intent in=new Intent(this,MainActivity.class);
                startActivity(in);
                finish();
            }
        }


    }

    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");
    }

    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        // If the timeout already fired, it has navigated or armed canJump itself, so a late
        // dismiss is ignored.
        if(!timedOut) {
            isADDismissed = true;
            next();
        }
    }


    private int noAdCount=0;
    /**
     * 广告加载失败的回调，最多重试5次
     *
     * @param adError 加载失败的具体原因
     */
    @Override
    public void onNoAD(AdError adError) {

        // Values 0 to 4 pass, so at most five refetches follow the first failure; after that a
        // failure does nothing more.
        if(noAdCount<=4) {
            noAdCount++;
            fetchSplashAD(this, container, skipView, getPosId(), this, 0);
        }
    }

    private void next() {
       // When paused, this leaves canJump unchanged. When canJump is false, it only sets it, so
       // the next call or onResume performs the jump.
       if (canJump) {
            if (!isPaused) {
                Intent in=new Intent(this,MainActivity.class);
                startActivity(in);
                finish();
            }
        } else {
           canJump = true;
        }
    }

    @Override
    protected void onPause() {
        // Clearing canJump means a dismiss that arrives in the background only arms the flag, and
        // the jump waits for onResume.
        super.onPause();
        isPaused = true;
        canJump = false;
    }

    private boolean isPaused = false;

    /**
     * 设置一个变量来控制当前开屏页面是否可以跳转，以免用户在开屏广告展示的时候离开本应用至后台，广告结束后会直接开始展示“触发切入后台时的Activity”
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        if(canJump){
            next();
        }

        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private boolean hasAd=false;
    private boolean timedOut=false;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Fires 4000 ms after the fetch. If no ad has appeared by then, it stops waiting and
            // sets timedOut so the tick and dismiss paths stay silent.
            if(!hasAd) {

                if(handler!=null) {
                    handler.removeCallbacks(runnable);
                    handler=null;
                }

                timedOut=true;
                if (!isPaused) {
                    Intent in = new Intent(MySplashActivity.this, MainActivity.class);
                    startActivity(in);
                    finish();
                } else {
                    // While paused the jump is deferred: onResume sees canJump, calls next, and
                    // next opens MainActivity.
                    canJump = true;
                }

            }

        }
    };

    private void showAdvertise(){
        // When the time check reports true, no ad is fetched and the app goes straight to
        // MainActivity; otherwise the fetch starts together with the 4000 ms timeout.
        if(!Utils.isDuringSpecificTime(spUtil,"splash")) {
            fetchSplashAD(this, container, skipView, getPosId(), this, 0);
            handler.postDelayed(runnable, 4000);
        }else{
            Intent in=new Intent(this,MainActivity.class);
            startActivity(in);
            finish();
        }
    }

    private String getPosId(){
        return "YOUR_SPLASH_POS_ID";
    }
}
