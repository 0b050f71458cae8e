/*
 * Plays short car-key sound clips (engine, lock, alarm) from raw resources and shows Google Mobile
 * Ads banners and interstitials, all within one activity that swaps layouts with setContentView.
 * onCreate shows a loading layout and requests an interstitial; the listener moves to the main
 * layout once that first ad closes or fails. Main-layout buttons record iKeyType and open one of
 * two play layouts, whose buttons pick a sound array and index. One MediaPlayer field is shared by
 * every play call, and each AddBannerAdView method must run after the setContentView whose layout
 * holds its banner.
 */
package com.qualenix.gp.caralarm;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {
    /**
     * Shared by all three PlaySound methods; each call releases the previous player before
     * creating the next, so at most one clip plays at a time.
     */
    MediaPlayer SoundPlayer;

    /**
     * Indices into each sound array; every array holds three clips, so only 0 to 2 are valid.
     */
    private static final int SOUND_ID_ENGINE = 0;
    private static final int SOUND_ID_KEY = 1;
    private static final int SOUND_ID_ALARM = 2;

    /**
     * Used when iKeyType is 0; Sound2Array serves key type 2 on layout_play1, and Sound3Array
     * serves layout_play2.
     */
    private static final Integer[] Sound1Array = {
            R.raw.car001, R.raw.car01, R.raw.car1
    };

    private static final Integer[] Sound2Array = {
            R.raw.car002, R.raw.car02, R.raw.car2
    };

    private static final Integer[] Sound3Array = {
            R.raw.car003, R.raw.car03, R.raw.car3
    };

    /**
     * Written by onClickFunctionButton before a play layout appears; only onClickKey1Button reads
     * it, to choose between Sound1Array and Sound2Array.
     */
    private int iKeyType;

    private AdView mAdView1;
    private AdView mAdView2;
    private AdView mAdView3;
    private AdView mAdView4;

    private InterstitialAd mInterstitialAd;

    /**
     * Set to true only in onAdClosed, so the listener moves to the main layout just once; after
     * that, closing an ad only triggers the next load.
     */
    private boolean bFirstInterstialAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialization runs before any banner or interstitial request is built.
        MobileAds.initialize(this, getResources().getString(R.string.ad_app_id));

        // Must precede AddBannerAdView1, which looks up adViewBanner1 in the layout that is
        // current at that moment.
        setContentView(R.layout.layout_loading);

        // Banner ad설정하기
        AddBannerAdView1();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_interstitial_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // Each first-round callback changes the screen only while bFirstInterstialAd is false, so
        // ads loaded later for the back buttons do not pull the user off the current layout.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // load 완료 시 -> display ad
                if(bFirstInterstialAd == false)
                    mInterstitialAd.show();
            }

            // A failed first load also leaves the loading screen, so the user is never stuck on it.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // load 실패 시 -> 메인 화면으로 이동
                if(bFirstInterstialAd == false) {
                    setContentView(R.layout.activity_main);
                    AddBannerAdView2();
                }
            }

            @Override
            public void onAdClosed() {
                // ad 끝났을 때
                if(bFirstInterstialAd == false) {
                    // Once the first ad is closed the main layout replaces the loading screen, and
                    // its banner has to be looked up again on the new views.
                    setContentView(R.layout.activity_main);
                    AddBannerAdView2();
                    bFirstInterstialAd = true;
                }

                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }


    // 첫 번째 Layout에서 선택시 호출되는 Callback Function
    public void onClickFunctionButton(View v)
    {

        // imageButtonMain3 reuses layout_play1 with iKeyType 2, so its clips come from Sound2Array
        // through onClickKey1Button.
        switch(v.getId())
        {
            case R.id.imageButtonMain1:
                iKeyType = 0;
                setContentView(R.layout.layout_play1);
                AddBannerAdView3();
                break;

            case R.id.imageButtonMain2:
                iKeyType = 1;
                setContentView(R.layout.layout_play2);
                AddBannerAdView4();
                break;

            case R.id.imageButtonMain3:
                iKeyType = 2;
                setContentView(R.layout.layout_play1);
                AddBannerAdView3();
                break;

        }
    }

    /**
     * Handles layout_play1; key type 0 plays from Sound1Array and key type 2 from Sound2Array.
     */
    public void onClickKey1Button(View v)
    {
        switch(v.getId()) {
            case R.id.imageButtonKey1Engine:
                if(iKeyType == 0) {
                    PlaySound1(SOUND_ID_ENGINE);
                }
                else
                    PlaySound2(SOUND_ID_ENGINE);
                break;
            case R.id.imageButtonKey1Lock:
                if(iKeyType == 0)
                    PlaySound1(SOUND_ID_KEY);
                else
                    PlaySound2(SOUND_ID_KEY);
                break;
            case R.id.imageButtonKey1Alarm:
                if(iKeyType == 0)
                    PlaySound1(SOUND_ID_ALARM);
                else
                    PlaySound2(SOUND_ID_ALARM);
                break;
            // Back rebuilds the main layout; AddBannerAdView2 must follow because setContentView
            // discards the earlier banner view.
            case R.id.imageButtonKey1Back:
                setContentView(R.layout.activity_main);
                AddBannerAdView2();

                // Show Interstitial Ad
                if (mInterstitialAd.isLoaded())
                    mInterstitialAd.show();
                else
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                break;
        }
    }

    /**
     * Ignores iKeyType; every button on layout_play2 plays from Sound3Array.
     */
    public void onClickKey2Button(View v)
    {
        switch(v.getId()) {
            case R.id.imageButtonKey2Engine:
                PlaySound3(SOUND_ID_ENGINE);
                break;
            case R.id.imageButtonKey2Lock:
                PlaySound3(SOUND_ID_KEY);
                break;
            case R.id.imageButtonKey2Alarm:
                PlaySound3(SOUND_ID_ALARM);
                break;
            case R.id.imageButtonKey2Back:
                setContentView(R.layout.activity_main);
                AddBannerAdView2();

                // Show Interstitial Ad
                if (mInterstitialAd.isLoaded())
                    mInterstitialAd.show();
                else
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                break;
        }
    }

    /**
     *  @Title : void PlaySound1(int)
     *  @Param : int iSoundIndex - index of the sound to play
     *  @Desc  : 음 플레이 루틴
     */
    private void PlaySound1(int iSoundIndex) {
        // player가 instance가 되어 있으면 실행 멈추기
        if (SoundPlayer != null) {
            // Stopping and releasing first cuts off the clip in progress, so tapping Lock while
            // Engine plays ends Engine and starts Lock.
            SoundPlayer.stop();
            SoundPlayer.release();
            SoundPlayer = null;
        }

        // MediaPlayer.create returns an already prepared player, which is why start can be called
        // directly.
        SoundPlayer = MediaPlayer.create(this, Sound1Array[iSoundIndex]);            //Create player instance
        SoundPlayer.start();                    //Start player
    }


    private void PlaySound2(int iSoundIndex) {
        // player가 instance가 되어 있으면 실행 멈추기
        if (SoundPlayer != null) {
            SoundPlayer.stop();
            SoundPlayer.release();
            SoundPlayer = null;
        }

        SoundPlayer = MediaPlayer.create(this, Sound2Array[iSoundIndex]);            //Create player instance
        SoundPlayer.start();                    //Start player
    }


    private void PlaySound3(int iSoundIndex) {
        // player가 instance가 되어 있으면 실행 멈추기
        if (SoundPlayer != null) {
            SoundPlayer.stop();
            SoundPlayer.release();
            SoundPlayer = null;
        }

        // Same order as PlaySound1, with index 2 picking the third alarm clip of Sound3Array.
        SoundPlayer = MediaPlayer.create(this, Sound3Array[iSoundIndex]);            //Create player instance
        SoundPlayer.start();                    //Start player
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the last player created by any PlaySound call when the activity ends.
        if (SoundPlayer != null)
            SoundPlayer.release();
    }


    // google ad 호출 함수 모음
    public void AddBannerAdView1() {
        //Ad banner
        mAdView1 = findViewById(R.id.adViewBanner1);
        // A fresh request per call means each layout switch requests a new banner ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest);
    }


    public void AddBannerAdView2() {
        //Ad banner
        mAdView2 = findViewById(R.id.adViewBanner2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest);
    }

    public void AddBannerAdView3() {
        //Ad banner
        mAdView3 = findViewById(R.id.adViewBanner3);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView3.loadAd(adRequest);
    }

    public void AddBannerAdView4() {
        //Ad banner
        mAdView4 = findViewById(R.id.adViewBanner4);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView4.loadAd(adRequest);
    }





}
