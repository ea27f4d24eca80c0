/*
 * Lets the user pick one of 18 bundled background images for the live wallpaper from a
 * three-column grid. Tapping an image opens a confirm dialog, and confirming stores its grid index
 * in two places: WallpaperUtil.whichLivePic and the cur_pic_pos column of a content-provider
 * table. When that table is empty, onCreate inserts a row with index 0. Unless a time check on
 * "pic_bottom_banner" says otherwise, a banner ad is loaded at the bottom; it is retried on
 * failure and destroyed with the activity.
 */
package com.cytemex.trspscreen;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytemex.trspscreen.gridview_tool.NineGirdImageContainer;
import com.cytemex.trspscreen.gridview_tool.NineGridBean;
import com.cytemex.trspscreen.gridview_tool.NineGridView;
import com.cytemex.trspscreen.utils.AlertDialog;
import com.cytemex.trspscreen.utils.GlideImageLoader;
import com.cytemex.trspscreen.utils.SPUtil;
import com.cytemex.trspscreen.utils.Utils;
import com.cytemex.trspscreen.utils.WallpaperUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PictureActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, NineGridView.onItemClickListener {

    NineGridView mNineGridView;
    /**
     * Index of the last tapped image, read when the confirm button is pressed; 0 corresponds to
     * bg_01.
     */
    int selectedPosition = 0;

    private ContentResolver contentResolver;
    /**
     * Table whose cur_pic_pos column holds the chosen background index.
     */
    private Uri contentUri;
    private Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The support action bar can be null depending on the theme, hence the check before hiding
        // it.
        if(getSupportActionBar()!=null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_picture);
        contentResolver = this.getContentResolver();
        contentUri = Uri
                .parse("content://com.longjine.trspscreen/selected_pic_t");

        TextView title = findViewById(R.id.title);
        title.setText("动态壁纸背景选择");

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Looked up before the ad check because both branches use it: the banner is added to it,
        // or it is hidden.
        mContainer=findViewById(R.id.pic_bottom_ad_container);
        //判断广告开关
        if(!Utils.isDuringSpecificTime(new SPUtil(this,"trspscreen"),"pic_bottom_banner")) {
            showPicBannerAd();
        }else {
            mContainer.setVisibility(View.GONE);
        }

        mNineGridView = findViewById(R.id.ninegridview_pic);
        mNineGridView.setImageLoader(new GlideImageLoader());

        mNineGridView.setColumnCount(3);

        mNineGridView.setIsEditMode(false);
        mNineGridView.setSingleImageSize(150);
        mNineGridView.setSingleImageRatio(0.8f);
        mNineGridView.setMaxNum(50);
        mNineGridView.setSpcaeSize(4);
        mNineGridView.setRatioOfDeleteIcon(0.3f);
        mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);

        mNineGridView.setOnItemClickListener(this);
        List<NineGridBean> list = new ArrayList<>();

        Uri uri_0 = Uri.parse("android.resource://"+getApplicationContext().getPackageName()+"/"+R.drawable.bg_01);
        list.add(new NineGridBean(uri_0));
        Uri uri_1 = Uri.parse("android.resource://"+getApplicationContext().getPackageName()+"/"+R.drawable.bg_02);
        list.add(new NineGridBean(uri_1));
        Uri uri_2 = Uri.parse("android.resource://"+getApplicationContext().getPackageName()+"/"+R.drawable.bg_03);
        list.add(new NineGridBean(uri_2));
        Uri uri_3 = Uri.parse("android.resource://"+getApplicationContext().getPackageName()+"/"+R.drawable.bg_04);
        list.add(new NineGridBean(uri_3));
        Uri uri_4 = Uri.parse("android.resource://"+getApplicationContext().getPackageName()+"/"+R.drawable.bg_05);
        list.add(new NineGridBean(uri_4));
        Uri uri_5 = Uri.parse("android.resource://"+getApplicationContext().getPackageName()+"/"+R.drawable.bg_06);
        list.add(new NineGridBean(uri_5));

        Uri uri_6 = Uri.parse("android.resource://"+getApplicationContext().getPackageName()+"/"+R.drawable.bg_07);
        list.add(new NineGridBean(uri_6));

        Uri uri_7 = Uri.parse("android.resource://"+getApplicationContext().getPackageName()+"/"+R.drawable.bg_08);
        list.add(new NineGridBean(uri_7));

        Uri uri_8 = Uri.parse("android.resource://"+getApplicationContext().getPackageName()+"/"+R.drawable.bg_09);
        list.add(new NineGridBean(uri_8));

        Uri uri_9 = Uri.parse("android.resource://"+getApplicationContext().getPackageName()+"/"+R.drawable.bg_10);
        list.add(new NineGridBean(uri_9));

        Uri uri_10 = Uri.parse("android.resource://"+getApplicationContext().getPackageName()+"/"+R.drawable.bg_11);
        list.add(new NineGridBean(uri_10));

        Uri uri_11 = Uri.parse("android.resource://"+getApplicationContext().getPackageName()+"/"+R.drawable.bg_12);
        list.add(new NineGridBean(uri_11));

        Uri uri_12 = Uri.parse("android.resource://"+getApplicationContext().getPackageName()+"/"+R.drawable.bg_13);
        list.add(new NineGridBean(uri_12));

        Uri uri_13 = Uri.parse("android.resource://"+getApplicationContext().getPackageName()+"/"+R.drawable.bg_14);
        list.add(new NineGridBean(uri_13));

        Uri uri_14 = Uri.parse("android.resource://"+getApplicationContext().getPackageName()+"/"+R.drawable.bg_15);
        list.add(new NineGridBean(uri_14));

        Uri uri_15 = Uri.parse("android.resource://"+getApplicationContext().getPackageName()+"/"+R.drawable.bg_16);
        list.add(new NineGridBean(uri_15));

        Uri uri_16 = Uri.parse("android.resource://"+getApplicationContext().getPackageName()+"/"+R.drawable.bg_17);
        list.add(new NineGridBean(uri_16));

        Uri uri_17 = Uri.parse("android.resource://"+getApplicationContext().getPackageName()+"/"+R.drawable.bg_18);
        list.add(new NineGridBean(uri_17));

        mNineGridView.addDataList(list);

        // The click handler only updates existing rows, so on the first visit, when the query
        // finds no row, one is inserted with index 0.
        cursor = contentResolver.query(contentUri, null, null, null, null, null);
        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                // 第一次访问时，因为表无数据；直接新增一条数据即可
                ContentValues values = new ContentValues();
                values.put("cur_pic_pos", 0);
                contentResolver.insert(contentUri, values);
            }
            // If the query returns null, nothing is inserted.
            cursor.close();
        }

    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        mNineGridView.setIsEditMode(isChecked);
    }

    @Override
    public void onNineGirdAddMoreClick(int canAddCount) {


    }

    @Override
    public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
        // Kept in a field so the confirm listener reads the index of this tap.
        selectedPosition = position;
        new AlertDialog(this).builder()
                .setPrivacyAndUserClauseShow(false)
                .setNewFormat()
                .setTitle("温馨提示").setMsg("确定设置该图为动态壁纸背景吗？").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is kept in memory through the static field and persisted through the
                // provider row.
                WallpaperUtil.whichLivePic=selectedPosition;
                ContentValues values = new ContentValues();
                values.put("cur_pic_pos", selectedPosition);
                // A null selection updates every row of the table.
                contentResolver.update(contentUri, values, null, null);
                Utils.popShortShow(PictureActivity.this,"设置成功！可前往“主界面 - 动态壁纸”查看。");
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    @Override
    public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // banner is null when the ad check hid the container, so destroy runs only for a created
        // banner.
        if (banner != null) {
            banner.destroy();
        }
    }

    //广告相关

    private RelativeLayout mContainer;
    private UnifiedBannerView banner=null;

    /**
     * Consecutive failed banner loads; reset to 0 whenever an ad is received.
     */
    private int noAdCount=0;

    private void showPicBannerAd() {

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        banner = new UnifiedBannerView(this, "YOUR_BANNER_POS_ID", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // 加载失败时重试，最多30次
                noAdCount++;
                // Incremented before the test, so a failure streak allows 31 loads: the first plus
                // 30 retries.
                if(noAdCount<=30) {
                    banner.loadAD();
                }
            }

            @Override
            public void onADReceive() {
                noAdCount=0;
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADClosed() {

            }


            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        });
        banner.loadAD();
        // A wrap-content banner pinned to the bottom edge of the RelativeLayout container.
        RelativeLayout.LayoutParams bannerLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mContainer.addView(banner,bannerLp);
    }
}
