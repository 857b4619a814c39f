/*
 * Runs the app's main screen. onCreate wires the views, starts the ad, consent and
 * remote-configuration loads, and installs click handlers that mostly set public static fields:
 * run state, the chosen mode's ping parameters and the pending action of the shared alert overlay.
 * ConfigFetchTask downloads a page and splits it on "<br/>" into remoteLines, and its
 * onPostExecute picks the ads, dialogs, promotion and chained PageFetchTask downloads by fixed
 * index into that array. alertLayout serves three purposes (exit, turn on, watch ads), and the
 * flag set just before it opens decides what its positive button does. Instant ping runs on a
 * worker thread through PingSetup and PingReset, and results are appended on the UI thread.
 */
package com.melririo.superpingerantilag;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import c.a.b.c.c_2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.melririo.superpingerantilag.ping.PingReset;
import com.melririo.superpingerantilag.ping.PingSetup;
import com.melririo.superpingerantilag.ping.PingStage10;
import com.melririo.superpingerantilag.ping.PingStage11;
import com.melririo.superpingerantilag.ping.PingStage12;
import com.melririo.superpingerantilag.ping.PingStage13;
import com.melririo.superpingerantilag.ping.PingStage14;
import com.melririo.superpingerantilag.ping.PingStage15;
import com.melririo.superpingerantilag.ping.PingStage16;
import com.melririo.superpingerantilag.ping.PingStage17;
import com.melririo.superpingerantilag.ping.PingStage18;
import com.melririo.superpingerantilag.ping.PingStage19;
import com.melririo.superpingerantilag.ping.PingStage2;
import com.melririo.superpingerantilag.ping.PingStage20;
import com.melririo.superpingerantilag.ping.PingStage3;
import com.melririo.superpingerantilag.ping.PingStage4;
import com.melririo.superpingerantilag.ping.PingStage5;
import com.melririo.superpingerantilag.ping.PingStage6;
import com.melririo.superpingerantilag.ping.PingStage7;
import com.melririo.superpingerantilag.ping.PingStage8;
import com.melririo.superpingerantilag.ping.PingStage9;
import com.melririo.superpingerantilag.ping.PingTask;
import com.melririo.superpingerantilag.result.PingError;
import com.melririo.superpingerantilag.result.PingResult;
import com.melririo.superpingerantilag.result.PingUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
	/**
	 * Each digit "1", "2" or "3" in this string switches on one native ad slot in loadNativeAds.
	 * ConfigFetchTask fills it from remoteLines[4].
	 */
	String nativeLayoutFlags = "";
	/**
	 * Taken from remoteLines[2]. It is only tested for "ca-app-pub" before loadBannerAd runs; the
	 * banner itself is requested with bannerAdUnitId.
	 */
	String remoteBannerId = "";
	/**
	 * URL for the next PageFetchTask. fetchPage sets it just before each execute, and it is read
	 * on the background thread.
	 */
	String pendingUrl;
	/**
	 * Text of ipAddressInput when an instant ping was last requested. setupInstantPing checks only
	 * whether it is null.
	 */
	String lastInput;
	/**
	 * Built by buildTips, which replaces both lists and adds tipLines as the single group.
	 */
	ArrayList<ArrayList<String>> tipGroups;
	ArrayList<String> tipLines;
	/**
	 * Page downloaded by ConfigFetchTask; every remote-controlled behaviour below comes from its
	 * "<br/>"-separated lines.
	 */
	public String configUrl = "https://www.developer.example/url/setting/settingnew.html";
	/**
	 * Null until ConfigFetchTask finishes. buildTips, fetchPage and the three dialog methods index
	 * into it, so they are only reached from that task's onPostExecute or later.
	 */
	String[] remoteLines;
	String remoteNativeId = "";
	String remoteFlagV = "";
	String remoteFlagW;
	String remoteFlagY;
	String remoteFlagA;
	/**
	 * Step counter for the fetchPage chain. Steps 1 to 10 map to remoteLines[31] to
	 * remoteLines[40]. It is never reset, so a later fetchPage call resumes where the chain
	 * stopped.
	 */
	int fetchStep = 1;
	/**
	 * Set true when an instant ping run starts and false in its onFinished, so a Go press during a
	 * run does nothing.
	 */
	boolean pingRunning;
	/**
	 * Set by the rewarded-ad reward together with boostPingsLeft = 4. The instant ping button
	 * opens its panel only while this is true.
	 */
	boolean instantBoostActive;
	/**
	 * Counts the instant ping panel openings left after a reward; each press of instantPingButton
	 * while boosting takes one.
	 */
	int boostPingsLeft;
	/**
	 * Set by markOverlayGranted. onCreate clears it only when introShown is false.
	 */
	boolean overlayGranted;

	public static Button modeButton1;
	public static Button modeButton2;
	public static Button modeButton3;
	public static Button modeButton4;
	public static Button modeButton5;
	public static Button modeButton6;
	public static Button modeButton7;
	public static Button modeButton8;
	public static Button modeButton9;
	public static Button modeButton10;
	public static Button modeButton11;

	public static Button openSettingsButton;
	public static FrameLayout settingsLayout;
	public static Button closeSettingsButton;
	public static Button statusOnButton;
	public static Button statusOffButton;
	public static boolean introShown;

	public static RadioGroup modeRadioGroup;
	public static RadioGroup speedRadioGroup;

	public static Button changeModeButton;
	public static Button promotionButton;

	public static Button infoButton;
	public static Button rateButton;
	public static Button shareButton;

	Button instantPingButton;
	FrameLayout instantPingLayout;

	public static RelativeLayout loadingLayout;
	public static RelativeLayout splashLayout;

	public static FrameLayout alertLayout;
	public static Button dialogTitle;
	public static Button dialogImage;
	public static Button positiveButton;
	public static Button negativeButton;

	public static boolean watchAdsPending;
	public static boolean turnOnPending;

	public static TextView modeLabel;
	public static String currentModeName = "";
	public static String elapsedText;

	public static int modeIndex;
	
	public static boolean useSpecialMode;
	/**
	 * Default timeout; each mode button replaces it (300, or 100 for the two automatic modes).
	 */
	public static int pingTimeout = 1000;
	public static int probeLevel = 1;
	/**
	 * Each mode button writes this. Speed radio option 0 also clears it to 0, so choosing that
	 * option after a mode drops the mode's packet size until a mode is chosen again.
	 */
	public static int packetSize = 0;
	public static int baseCount;
	/**
	 * Written only by modeButton10 (1) and modeButton11 (4); the other modes leave the last value
	 * in place.
	 */
	public static int tuneMode;
	/**
	 * 1 after the user confirms TURN ON, 0 after resetPingState.
	 */
	public static int runState;
	/**
	 * Set by the speed radio group to 0, 2, 4 or 8.
	 */
	public static int extraCount = 0;

	private FrameLayout bannerVisibilityFrame;

	private FrameLayout bannerContainer;
	public static AdView bannerAdView;

	TextView instantPingResult;
	ScrollView resultScroll;
	EditText ipAddressInput;
	EditText ipAddressEdit;
	Button instantPingGoButton;
	Button instantPingCloseButton;

	public static boolean serviceStarted;
	public static boolean probeReady;
	public static boolean notificationMode;
	public static boolean floatingEnabled;
	public static boolean showPingText;
	public static boolean exitRequested;

	public String promoText;
	public String promoUrl;
	public static Boolean useTestAds = false;

	public static String appOpenAdUnitId;
	public static String bannerAdUnitId;
	public static String nativeAdUnitId;
	public static String rewardedAdUnitId;
	public static String spareAdUnitId;
	/**
	 * Null means no rewarded ad is held. loadRewardedAd requests only while it is null, and it is
	 * cleared again when showing fails or the ad is dismissed.
	 */
	private com.google.android.gms.ads.g0.b_2 rewardedAd;

	public static int elapsedSeconds;
	/**
	 * resetPingState sets this to zero, and onResume loads native ads again only when it is above
	 * 1.
	 */
	public static int elapsedMinutes;

	/**
	 * Armed by the first back press for 2000 ms; a second press inside that window opens the exit
	 * confirmation.
	 */
	public static boolean backPressedOnce;

	/**
	 * Holds this activity so that the static-context code (applyMode's toast, the overlay
	 * permission checks) has a Context.
	 */
	public static Context appContext;

	private c_2 consentInfo;

	private c.a.b.c.b_2 consentForm;

	/**
	 * Static app-open ad slot. loadAppOpenAd fills it, and its callback sets it back to null on
	 * dismissal or failure to show, so showAppOpenAd never shows the same instance twice.
	 */
	public static com.google.android.gms.ads.d0.a_2 appOpenAd;

	public static float pingMs;
	public static float lastPingMs;

	public static int pingCount;

	/**
	 * Persists the notice flag that the remoteLines[15] logic and showUpdateDialog toggle between
	 * launches.
	 */
	private AppPreferences prefs;
	/**
	 * One field per native slot. Before a newly loaded ad replaces the stored one, a() is called
	 * on the stored ad.
	 */
	private NativeAd nativeAd;
	private NativeAd nativeAd2;
	private NativeAd nativeAdAlert;

	public static String modeNameStable = "STABLE MODE";
	public static String modeNameSuperStable = "SUPER STABLE MODE";
	public static String modeNameMid = "MID MODE";
	public static String modeNameExtreme = "EXTREME MODE";
	public static String modeNameSuperExtreme = "SUPER EXTREME MODE";
	public static String modeNameSuperExtremeV2 = "SUPER EXTREME MODE v2";
	public static String modeNameHybrid1 = "PING HYBRID MODE#1";
	public static String modeNameHybrid2 = "PING HYBRID MODE#2";
	public static String modeNameHybrid3 = "PING HYBRID MODE#3";
	public static String modeNameAuto1 = "AUTOMATIC MODE#1";
	public static String modeNameAuto2 = "AUTOMATIC MODE#2";
	/**
	 * Host pinged by runInstantPing, which does not use what was typed into the address field.
	 */
	public static String pingHost = "8.8.8.8";

	/**
	 * Shows loadingLayout for one second. A CountDownTimer whose interval equals its total length
	 * fires onFinish once after 1000 ms. loadingLayout is static and set in onCreate, so calls
	 * before onCreate would fail.
	 */
	public static void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		new CountDownTimer(1000, 1000) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				loadingLayout.setVisibility(View.GONE);
			}
		}.start();
	}

	private void loadRewardedAd() {
		// Requests a new ad only while none is held, so repeated calls, such as the one after each
		// reward, do not start overlapping loads.
		if (rewardedAd == null) {
			AdRequest adRequest = new AdRequest.Builder().build();
			com.google.android.gms.ads.g0.b_2.a(this,
					rewardedAdUnitId, adRequest, new com.google.android.gms.ads.g0.c_2() {
						@Override
						public void a(com.google.android.gms.ads.g0.b_2 ad) {
							// The loaded ad is stored for showRewardedAd and for the watch-ads
							// branch of the positive button.
							MainActivity.this.rewardedAd = ad;
							Log.d("MainActivity", "onAdLoaded");
						}

						@Override
						public void a(LoadAdError loadAdError) {
							Log.d("MainActivity", loadAdError.c());
							// After a failed load the field stays null, so the watch-ads button
							// shows the "not ready" toast until a later call succeeds.
							rewardedAd = null;
						}
					});
		}
	}

	/**
	 * Each call builds a fresh AdView, replaces the static bannerAdView and clears bannerContainer
	 * first, so the container never holds more than one banner.
	 */
	private void loadBannerAd() {

		bannerAdView = new AdView(this);
		bannerAdView.setAdUnitId(bannerAdUnitId);

		bannerContainer.removeAllViews();
		bannerContainer.addView(bannerAdView);

		// The adaptive size is worked out from the container's width, so it matches where the
		// banner actually sits.
		AdSize adSize = getAdSize();
		bannerAdView.setAdSize(adSize);

		AdRequest adRequest = new AdRequest.Builder().build();
		bannerAdView.loadAd(adRequest);
	}

	/**
	 * Runs on the thread started by instantPingGoButton. synchronized together with the
	 * pingRunning check means a second Go press during a run changes nothing. All text output goes
	 * through appendResult because this thread cannot touch views.
	 */
	private synchronized void runInstantPing() throws UnknownHostException {
		this.lastInput = this.ipAddressInput.getText().toString();
		if (!this.pingRunning) {
			// Disable scrolling until complete.
			this.resultScroll.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			// Posted so the scroll happens after the view has laid out the latest text.
			this.resultScroll.post(new Runnable() { // Scrollview to bottom.
				public void run() {
					resultScroll.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});


			// Cleared only in onFinished below, which keeps further Go presses out while the 20
			// pings run.
			this.pingRunning = true;
			if (TextUtils.isEmpty(pingHost)) {
				appendResult("Invalid Ip Address");
			} else {
				// A single setup ping, whose resolved address is printed in the header line before
				// the series starts.
				PingSetup pingSetup = PingSetup.forAddress(pingHost);
				pingSetup.setTimeoutMillis(1000);
				appendResult("Running instan ping analyze - test pinging to : " + pingSetup.ping().getAddress().getHostAddress());
				// Series of 20 pings, each with a 1000 ms timeout and 600 ms between them. Every
				// reply calls onResult, and the summary arrives once in onFinished.
				PingReset pingReset = PingReset.forAddress(pingHost);
				pingReset.setTimeoutMillis(1000);
				pingReset.setDelayMillis(600);
				pingReset.setCount(20);
				pingReset.start(new PingReset.Listener() {

					@Override
					public void onResult(PingResult pingResult) {
						appendResult(String.format("64 bytes from : " + pingHost + " time=%.2f ms", pingResult.getTimeMs()));
						resultScroll.post(new Runnable() { // Scrollview to bottom.
							public void run() {
								resultScroll.fullScroll(ScrollView.FOCUS_DOWN);
							}
						});
					}

					@Override
					public void onError(Exception exception) {
					}


					@Override
					public void onFinished(PingError pingError) {
						// Cleared first so the user can start another run as soon as the summary
						// is printed.
						pingRunning = false;

						// The average in ms falls into one half-open band, each including its
						// lower bound: under 30 gives 100%, 30 to under 60 gives 90%, then 80%,
						// 70%, 60% and 40%, and 220 or more gives 20%. For example 75 ms lands in
						// 60 to 90 and prints 80%, and exactly 30.0 prints 90%. A negative average
						// prints no score line.
						if (pingError.getAverage() >= 0f) {
							if (pingError.getAverage() < 30f) {
								appendResult("\nYOU USE " + currentModeName + "\nSCORE : 100% (NO LAG ANYMORE)");
							}
						}

						if (pingError.getAverage() >= 30f) {
							if (pingError.getAverage() < 60f) {
								appendResult("\nYOU USE " + currentModeName + "\nSCORE : 90% (NICE LETS START IN REAL GAME)");
							}
						}

						if (pingError.getAverage() >= 60f) {
							if (pingError.getAverage() < 90f) {
								appendResult("\nYOU USE " + currentModeName + "\nSCORE : 80% (GOOD LETS START IN REAL GAME)");
							}
						}

						if (pingError.getAverage() >= 90f) {
							if (pingError.getAverage() < 120f) {
								appendResult("\nYOU USE " + currentModeName + "\nSCORE : 70% (NICE BUT TRY TO TEST IN REAL GAME)");
							}
						}

						if (pingError.getAverage() >= 120f) {
							if (pingError.getAverage() < 160f) {
								appendResult("\nYOU USE " + currentModeName + "\nSCORE : 60% (GOOD BUT TRY TO TEST IN REAL GAME)");
							}
						}

						if (pingError.getAverage() >= 160f) {
							if (pingError.getAverage() < 220f) {
								appendResult("\nYOU USE " + currentModeName + "\nSCORE : 40% (BAD IT WILL GET SOME LAG IN GAME)");
							}
						}

						if (pingError.getAverage() >= 220f) {
							appendResult("\nYOU USE " + currentModeName + "\nSCORE : 20% (TRY CHANGE YOUR MODE)");
						}


						// Best, average and highest jump are printed with two decimals, for
						// example 42.5 becomes "42.50 ms".
						appendResult(String.format("\nBEST PING : %.2f ms", pingError.getBest()));
						appendResult(String.format("\nAVERAGE PING : %.2f ms", pingError.getAverage()));
						appendResult(String.format("\nHIGHEST PING JUMP : %.2f ms", pingError.getHighestJump()) + "\n\n\n\n");
						resultScroll.post(new Runnable() { // Scrollview to bottom.
							public void run() {
								resultScroll.fullScroll(ScrollView.FOCUS_DOWN);
							}
						});
						// Removing the consuming touch listener installed at the start lets the
						// user scroll the results again.
						resultScroll.setOnTouchListener(null); // Enable Scroll.

					}
				});

			}
		}

	}

	/**
	 * Converts the banner container's width to dp for AdSize.a. Example: before layout the width
	 * is 0, so the screen's widthPixels is used instead; 1080 px at density 2.75 gives (int) 392.7
	 * = 392 dp.
	 */
	private AdSize getAdSize() {
		// Determine the screen width to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();

		display.getMetrics(outMetrics);
		float density = outMetrics.density;


		float adWidthPixels = bannerContainer.getWidth();

		// If the ad hasn't been laid out, default to the full screen width
		if (adWidthPixels == 0) {
			adWidthPixels = outMetrics.widthPixels;
		}
		int adWidth = (int) (adWidthPixels / density);
		return AdSize.a(this, adWidth);
	}

	/**
	 * Remembers that the overlay permission has been granted.
	 */
	private void markOverlayGranted() {
		// Only sets the flag; nothing here reads it back.
		if (!overlayGranted) {

			overlayGranted = true;
		}
	}

	/**
	 * getActiveNetworkInfo returns null when there is no active network, which counts as offline
	 * here just like a network that is present but not connected.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}


	/*
	native ad
	 */

	private void loadNativeAd1() {

		// Fills slot nativeads1 with a native ad using the native_tanpamedia layout, bound without
		// a media view. If the activity is destroyed, finishing or being recreated when the ad
		// arrives, a() is called on the new ad and it is never attached to a view. Load failures
		// are ignored, so the slot keeps whatever it showed before.
		AdLoader.Builder builder = new AdLoader.Builder(this, nativeAdUnitId);
		builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
			@Override
			public void onNativeAdLoaded(NativeAd ad) {
				// isDestroyed exists only from API 17, so older devices fall back to isFinishing
				// and isChangingConfigurations.
				boolean isDestroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? isDestroyed() : false;
				if (isDestroyed || isFinishing() || isChangingConfigurations()) {
					ad.a();
					return;
				}
				// A() is called on the previous ad of this slot before the field is overwritten,
				// so each slot holds one ad at a time.
				if (nativeAd != null) {
					nativeAd.a();
				}
				nativeAd = ad;

				FrameLayout frameLayout =
						findViewById(R.id.nativeads1);
				NativeAdView adView =
						(NativeAdView) getLayoutInflater().inflate(R.layout.native_tanpamedia, null);
				bindNativeAd(ad, adView);
				frameLayout.removeAllViews();
				frameLayout.addView(adView);
			}

		});
		AdListener adListener = new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
			}
		};

		VideoOptions videoOptions = new VideoOptions.Builder().a(true).build();

		NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

		builder.withNativeAdOptions(nativeAdOptions);

		builder.withAdListener(adListener).build().loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Same flow as loadNativeAd1 but for slot nativeads2 and the field nativeAd2, so the two slots
	 * load and replace their ads independently.
	 */
	private void loadNativeAd2() {

		AdLoader.Builder builder = new AdLoader.Builder(this, nativeAdUnitId);
		builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
			@Override
			public void onNativeAdLoaded(NativeAd ad) {
				boolean isDestroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? isDestroyed() : false;
				if (isDestroyed || isFinishing() || isChangingConfigurations()) {
					ad.a();
					return;
				}
				if (nativeAd2 != null) {
					nativeAd2.a();
				}
				nativeAd2 = ad;

				FrameLayout frameLayout =
						findViewById(R.id.nativeads2);
				NativeAdView adView =
						(NativeAdView) getLayoutInflater().inflate(R.layout.native_tanpamedia, null);
				bindNativeAd(ad, adView);
				frameLayout.removeAllViews();
				frameLayout.addView(adView);
			}

		});
		AdListener adListener = new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
			}
		};

		VideoOptions videoOptions = new VideoOptions.Builder().a(true).build();

		NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

		builder.withNativeAdOptions(nativeAdOptions);

		builder.withAdListener(adListener).build().loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Fills the ad area inside the alert overlay using the native_alert layout with media. On
	 * success dialogImage is hidden and on failure it is shown, so the alert shows either the ad
	 * or the fallback image.
	 */
	private void loadNativeAdAlert() {

		AdLoader.Builder builder = new AdLoader.Builder(this, nativeAdUnitId);
		builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
			@Override
			public void onNativeAdLoaded(NativeAd ad) {
				boolean isDestroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? isDestroyed() : false;
				if (isDestroyed || isFinishing() || isChangingConfigurations()) {
					ad.a();
					return;
				}
				if (nativeAdAlert != null) {
					nativeAdAlert.a();
				}
				nativeAdAlert = ad;

				FrameLayout frameLayout =
						findViewById(R.id.nativeadsALERT);
				NativeAdView adView =
						(NativeAdView) getLayoutInflater().inflate(R.layout.native_alert, null);
				bindNativeAdWithMedia(ad, adView);
				frameLayout.removeAllViews();
				frameLayout.addView(adView);
				dialogImage.setVisibility(View.GONE);

			}

		});
		AdListener adListener = new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				dialogImage.setVisibility(View.VISIBLE);
			}
		};

		VideoOptions videoOptions = new VideoOptions.Builder().a(true).build();

		NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

		builder.withNativeAdOptions(nativeAdOptions);

		builder.withAdListener(adListener).build().loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Registers every asset view before setNativeAd is called at the end, so the SDK sees the
	 * complete view set. An optional view is hidden when its getter returns null. Most hidden
	 * views use INVISIBLE, which keeps their layout space, while the icon uses GONE, which
	 * collapses it.
	 */
	private void bindNativeAdWithMedia(NativeAd nativeAd,
											  NativeAdView adView) {
		MediaView mediaView = adView.findViewById(R.id.ad_media);
		adView.setMediaView(mediaView);
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setPriceView(adView.findViewById(R.id.ad_price));
		adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
		adView.setStoreView(adView.findViewById(R.id.ad_store));
		adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

		((TextView) adView.getHeadlineView()).setText(nativeAd.e());
		// Unlike bindNativeAd, this version also passes media content to the media view, so the
		// layout must contain ad_media.
		adView.getMediaView().setMediaContent(nativeAd.g());

		if (nativeAd.c() == null) {
			adView.getBodyView().setVisibility(View.INVISIBLE);
		} else {
			adView.getBodyView().setVisibility(View.VISIBLE);
			((TextView) adView.getBodyView()).setText(nativeAd.c());
		}

		if (nativeAd.d() == null) {
			adView.getCallToActionView().setVisibility(View.INVISIBLE);
		} else {
			adView.getCallToActionView().setVisibility(View.VISIBLE);
			((Button) adView.getCallToActionView()).setText(nativeAd.d());
		}

		if (nativeAd.f() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(
					nativeAd.f().a());
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.h() == null) {
			adView.getPriceView().setVisibility(View.INVISIBLE);
		} else {
			adView.getPriceView().setVisibility(View.VISIBLE);
			((TextView) adView.getPriceView()).setText(nativeAd.h());
		}

		if (nativeAd.j() == null) {
			adView.getStoreView().setVisibility(View.INVISIBLE);
		} else {
			adView.getStoreView().setVisibility(View.VISIBLE);
			((TextView) adView.getStoreView()).setText(nativeAd.j());
		}

		if (nativeAd.i() == null) {
			adView.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {
			((RatingBar) adView.getStarRatingView())
					.setRating(nativeAd.i().floatValue());
			adView.getStarRatingView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.b() == null) {
			adView.getAdvertiserView().setVisibility(View.INVISIBLE);
		} else {
			((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
			adView.getAdvertiserView().setVisibility(View.VISIBLE);
		}

		adView.setNativeAd(nativeAd);

		nativeAd.g().getVideoController();


	}

	/**
	 * Posts the text, plus a newline, to the UI thread, so PingReset callbacks and the worker
	 * thread can call it directly.
	 */
	private void appendResult(final String text) {
		runOnUiThread(new Runnable() { // UI can only be updated from UI thread.
			@Override
			public void run() {
				instantPingResult.append(text + "\n");
			}
		});

	}

	/**
	 * Same binding as bindNativeAdWithMedia without the media view, for layouts that have no
	 * ad_media view.
	 */
	private void bindNativeAd(NativeAd nativeAd,
											  NativeAdView adView) {
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setPriceView(adView.findViewById(R.id.ad_price));
		adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
		adView.setStoreView(adView.findViewById(R.id.ad_store));
		adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

		((TextView) adView.getHeadlineView()).setText(nativeAd.e());

		if (nativeAd.c() == null) {
			adView.getBodyView().setVisibility(View.INVISIBLE);
		} else {
			adView.getBodyView().setVisibility(View.VISIBLE);
			((TextView) adView.getBodyView()).setText(nativeAd.c());
		}

		if (nativeAd.d() == null) {
			adView.getCallToActionView().setVisibility(View.INVISIBLE);
		} else {
			adView.getCallToActionView().setVisibility(View.VISIBLE);
			((Button) adView.getCallToActionView()).setText(nativeAd.d());
		}

		if (nativeAd.f() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(
					nativeAd.f().a());
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.h() == null) {
			adView.getPriceView().setVisibility(View.INVISIBLE);
		} else {
			adView.getPriceView().setVisibility(View.VISIBLE);
			((TextView) adView.getPriceView()).setText(nativeAd.h());
		}

		if (nativeAd.j() == null) {
			adView.getStoreView().setVisibility(View.INVISIBLE);
		} else {
			adView.getStoreView().setVisibility(View.VISIBLE);
			((TextView) adView.getStoreView()).setText(nativeAd.j());
		}

		if (nativeAd.i() == null) {
			adView.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {
			((RatingBar) adView.getStarRatingView())
					.setRating(nativeAd.i().floatValue());
			adView.getStarRatingView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.b() == null) {
			adView.getAdvertiserView().setVisibility(View.INVISIBLE);
		} else {
			((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
			adView.getAdvertiserView().setVisibility(View.VISIBLE);
		}

		adView.setNativeAd(nativeAd);


	}
	/**
	 * Stops every ping runner class (PingReset, PingTask and PingStage2 to PingStage20), zeroes
	 * the elapsed counters and pingMs, sets runState to 0 and swaps the status buttons back to ON.
	 * It runs before any mode or output change, so a new configuration never starts while the old
	 * pinger is still running.
	 */
	public void resetPingState() {

		elapsedMinutes = 0;
		elapsedSeconds = 0;
		pingMs = 0f;

		// The banner frame is hidden when the user turns pinging on, and shown again here.
		bannerVisibilityFrame.setVisibility(View.VISIBLE);

		PingReset.stopAll();
		PingTask.stop();
		PingStage2.stop();
		PingStage3.stop();
		PingStage4.stop();
		PingStage5.stop();
		PingStage6.stop();
		PingStage7.stop();
		PingStage8.stop();
		PingStage9.stop();
		PingStage10.stop();
		PingStage11.stop();
		PingStage12.stop();
		PingStage13.stop();
		PingStage14.stop();
		PingStage15.stop();
		PingStage16.stop();
		PingStage17.stop();
		PingStage18.stop();
		PingStage19.stop();
		PingStage20.stop();



		runState = 0;
		statusOnButton.setVisibility(View.VISIBLE);
		statusOffButton.setVisibility(View.GONE);


	}

	/**
	 * Loads the consent form into the consentForm field and shows it only in the status case noted
	 * below. Because the show callback calls this method again, every dismissal loads the form
	 * again and shows it while that status persists.
	 */
	public void requestConsent() {
		c.a.b.c.f.a(this, new c.a.b.c.f.b_2() {
					@Override
					public void a(c.a.b.c.b_2 consentForm) {

						MainActivity.this.consentForm = consentForm;
						// status 2: consent is required
						if (MainActivity.this.consentInfo.b() == 2) {
							consentForm.a(MainActivity.this,
									new c.a.b.c.b_2.a_2() {
										@Override
										public void a(c.a.b.c.e formError) {

											// Handle dismissal by reloading form.
											requestConsent();
										}
									});
						}
					}

				},
				new c.a.b.c.f.a_2() {
					@Override
					public void a(c.a.b.c.e formError) {

					}
				});
	}

	/**
	 * Thin wrapper so ConfigFetchTask can restart the app-open ad load.
	 */
	public void reloadAppOpen() {

		loadAppOpenAd();

	}

	/**
	 * Copies remoteLines[80] to remoteLines[95], 16 entries, each prefixed with a space. The
	 * config must have at least 96 lines, or an ArrayIndexOutOfBoundsException is thrown. Each
	 * call rebuilds both lists from scratch.
	 */
	public void buildTips() {
		tipGroups = new ArrayList<>();
		tipLines = new ArrayList<>();
		tipLines.add(" " + remoteLines[80]);
		tipLines.add(" " + remoteLines[81]);
		tipLines.add(" " + remoteLines[82]);
		tipLines.add(" " + remoteLines[83]);
		tipLines.add(" " + remoteLines[84]);
		tipLines.add(" " + remoteLines[85]);
		tipLines.add(" " + remoteLines[86]);
		tipLines.add(" " + remoteLines[87]);
		tipLines.add(" " + remoteLines[88]);
		tipLines.add(" " + remoteLines[89]);
		tipLines.add(" " + remoteLines[90]);
		tipLines.add(" " + remoteLines[91]);
		tipLines.add(" " + remoteLines[92]);
		tipLines.add(" " + remoteLines[93]);
		tipLines.add(" " + remoteLines[94]);
		tipLines.add(" " + remoteLines[95]);

		tipGroups.add(tipLines);
	}
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// 2084 is the request code used when opening the overlay permission settings in the status
		// ON handler; other codes go to the superclass.
		if (requestCode == 2084) {
			if (resultCode == RESULT_OK) {
				markOverlayGranted(); // this package gets overlay permission.
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Hidden on every back press, including the first one that only arms the double-press
		// window.
		settingsLayout.setVisibility(View.GONE);
		// Double-press pattern: the first press sets backPressedOnce and a Handler clears it 2000
		// ms later, and a second press inside that window fills the shared alert as an exit
		// confirmation. Only exitRequested is left true, so the positive button takes the exit
		// path.
		if (backPressedOnce) {
			exitRequested = true;
			turnOnPending = false;
			watchAdsPending = false;
			dialogTitle.setText("Are you sure to exit?");
			positiveButton.setText("EXIT");
			alertLayout.setVisibility(View.VISIBLE);
		} else {
			backPressedOnce = true;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					backPressedOnce = false;
				}
			}, 2000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		prefs = new AppPreferences(this);

		// Static context used by code that has no activity reference; it is replaced each time the
		// activity is created.
		appContext = MainActivity.this;
		// Picks one of two sets of five ad unit ids. This must happen before the loads below,
		// which read these static fields.
		if (useTestAds) {
			appOpenAdUnitId = "ca-app-pub-3940256099942544/1033173712";
			bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
			nativeAdUnitId = "ca-app-pub-3940256099942544/2247696110";
			rewardedAdUnitId = "ca-app-pub-3940256099942544/5224354917";
			spareAdUnitId = "ca-app-pub-3940256099942544/3419835294";
		}

		else {
			appOpenAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
			bannerAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
			nativeAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
			rewardedAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
			spareAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
		}
		MobileAds.initialize(this, new OnInitializationCompleteListener() {

			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {

			}
		});
		// A placeholder; loadBannerAd replaces it with the banner that is actually shown.
		bannerAdView = new AdView(this);
		bannerVisibilityFrame = findViewById(R.id.bannershoworhide);
		bannerContainer = this.findViewById(R.id.LAYOUT_banner_admob);


		bannerContainer.post(new Runnable() {
			@Override
			public void run() {

			}
		});


		// These loads start before the network check; when offline, the timer below starts them
		// again once.
		loadAppOpenAd();
		loadRewardedAd();

		// Offline start: one retry after 10 s. If the device is online by then, the config fetch
		// and ad loads start. If not, nothing else retries, and any exception inside the retry is
		// dropped.
		if (!isOnline()) {
			new CountDownTimer(10000, 10000) {

				public void onTick(long millisUntilFinished) {

				}

				public void onFinish() {

					try {
						if (isOnline()) {
							new ConfigFetchTask().execute();
							loadAppOpenAd();
							loadRewardedAd();
						}
					} catch (Exception e) {

					}
				}
			}.start();

		} else {
			// Online start: the config fetch begins immediately, and all remote-driven behaviour
			// waits for its onPostExecute.
			new ConfigFetchTask().execute();
		}

		c.a.b.c.d params =
				new c.a.b.c.d.a_2().a();

		consentInfo = c.a.b.c.f.a(this);
		consentInfo.a(this, params,
				new c_2.b_2() {
					@Override
					public void a() {

						// The consent information state was updated.
						// You are now ready to check if a form is available.

						if (consentInfo.a()) {
							requestConsent();
						}


					}
				},
				new c_2.a_2() {
					@Override
					public void a(c.a.b.c.e error) {

						// Handle the error.
					}
				});
		modeLabel = findViewById(R.id.textMODEBERAPA);

		settingsLayout = findViewById(R.id.LAYOUTSETTINGX);
		instantPingLayout = findViewById(R.id.layoutINSTANPING);

		loadingLayout = findViewById(R.id.LAYOUTLOADINGAPP);
		splashLayout = findViewById(R.id.LAYOUTSPLASHSCREEN);

		instantPingButton = findViewById(R.id.buttonINSTANPING);
		changeModeButton = findViewById(R.id.buttonCHANGEMODE);
		instantPingButton = findViewById(R.id.buttonINSTANPING);

		statusOnButton = findViewById(R.id.buttonstatusON);
		statusOffButton = findViewById(R.id.buttonstatusOFF);

		// These two views are assigned again by setupInstantPing below, which points
		// instantPingResult and resultScroll at the instant ping panel.
		instantPingResult = findViewById(R.id.CHECKresultText);
		resultScroll = findViewById(R.id.CHECKscrollview);
		promotionButton = findViewById(R.id.PROMOTION_button);
		openSettingsButton = findViewById(R.id.button_openLAYOUTSETTINGX);
		closeSettingsButton = findViewById(R.id.button_closeLAYOUTSETTINGX);


		infoButton = findViewById(R.id.BUTTON_informationrmation);
		rateButton = findViewById(R.id.BUTTON_rate);
		shareButton = findViewById(R.id.BUTTON_share);
		dialogTitle = findViewById(R.id.judul_DIALOG);
		dialogImage = findViewById(R.id.image_DIALOG);
		alertLayout = findViewById(R.id.LAYOUTALERT);
		positiveButton = findViewById(R.id.positive_button);
		negativeButton = findViewById(R.id.negative_button);
		ipAddressEdit = findViewById(R.id.INSTANPINGeditipaddress_PING);

		// Must run after the findViewById block above, because it overwrites instantPingResult and
		// resultScroll. Changing the order would send instant ping output to different views.
		setupInstantPing();

		infoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setTitle("INFORMATION");

				builder.setMessage("WELCOME TO SUPER PING" + "\nThis pinger now can use \"draw other app permission\" to keep pinger is active and running in background" + "\nWhat different with super ping and pinger v2, super ping app its focus on ping native with some tweak cmd ping,and pinger v2 its focus on ping cmd with some tweak native ping" + "\n\nExplain new mode :" + "\n1.STABLE - EXTREME = each mode have different tweak ping" + "\n2.HYBRID MODE = hybrid ping native + ping cmd with packetsize tweak/script" + "\n3.AUTOMATIC MODE = its have AI to change automatic configuration when ping its too high" + "\n4.*default *+2 ping *+4 ping *8 ping = its add default cmd ping but some time if your ping is to highest the ping result will freeze for seconds"
						+ "\n\nHow to use :" + "\n1.clear all recent task" + "\n2.choose ping mode (you can try 1 by 1)" + "\n3.active pinger and minimize app" + "\n4.lets play your game" + "\n\nnote : you can change mode when you are already in game" + "\nif 'PING NOTIFICATION' is closed in middle game, try 'PING OVERLAY'"
						+ "\nBuy pro version to unlock :" + "\n1.ads free (no ads and app loading faster)" + "\n\n")
						.setCancelable(true)

						.setNeutralButton("DEVELOPER PAGE", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/url/setting/moreapp.php"));
								startActivity(myIntent);
							}
						})

						.setNegativeButton("OLD VERSION", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://super-ping.id.uptodown.com/android/versions"));
								startActivity(myIntent);
							}
						});

				builder.create().show();

			}
		});
		rateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Store URL built from the app's own package name, so it follows the
				// applicationId.
				final String url = "https://play.google.com/store/apps/details?id=" + getPackageName();

				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			}

		});
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, "Share");
				String shareText = "Download link : " + "https://play.google.com/store/apps/details?id=" + getPackageName();
				i.putExtra(Intent.EXTRA_TEXT, shareText);
				startActivity(Intent.createChooser(i, "Share URL DOWNLOAD"));
			}
		});

		instantPingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// After a reward (boostPingsLeft = 4) the first four presses open the panel and
				// count down to 0. The fifth press only clears the boost without opening anything,
				// and from the sixth press on the watch-ads prompt appears. The reward itself also
				// opens the panel without using a press.
				if (instantBoostActive) {
					if (boostPingsLeft > 0) {
						instantPingLayout.setVisibility(View.VISIBLE);
						boostPingsLeft--;
					} else {
						instantBoostActive = false;
					}
				} else {
					exitRequested = false;
					turnOnPending = false;
					// Only watchAdsPending is left true, so the positive button takes the
					// rewarded-ad path.
					watchAdsPending = true;
					positiveButton.setText("watch ads");
					dialogTitle.setText("Watch to unlock features get 4x");
					alertLayout.setVisibility(View.VISIBLE);
				}
			}
		});



		if (PingUtil.getInstance() != null) {
			ipAddressEdit.setText("8.8.8.8");
		}
		// introShown is static, so here it still holds the previous instance's value: true if that
		// instance finished its splash and did not go through forceExit. It is cleared on the next
		// line for this instance.
		if (!introShown) {
			overlayGranted = false;
		}
		// Every creation starts with the service flagged as not started and notification output
		// selected, matching radio option 1.
		serviceStarted = false;
		introShown = false;
		MyForegroundService.stopRequested = false;
		probeReady = false;
		notificationMode = true;
		floatingEnabled = false;


		// The settings panel is shown under the splash, so after 1.5 s the user lands on the mode
		// choice; the timer also marks introShown.
		splashLayout.setVisibility(View.VISIBLE);
		settingsLayout.setVisibility(View.VISIBLE);
		new CountDownTimer(1500, 1500) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				splashLayout.setVisibility(View.GONE);
				introShown = true;
			}
		}.start();

		statusOnButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Cleared so that a stop requested earlier by forceExit does not carry over into
				// this start.
				MyForegroundService.stopRequested = false;


				// Notification output: the service is started at most once per activity instance
				// (serviceStarted guards it), then the alert is filled as a TURN ON confirmation.
				// runState changes only when the user confirms.
				if (notificationMode) {

					if (!serviceStarted)
					{
						Intent svc = new Intent(v.getContext(), MyForegroundService.class);
						svc.setAction("music.action.start");
						startService(svc);
						serviceStarted = true;
					}
					probeReady = true;


					turnOnPending = true;
					exitRequested = false;
					exitRequested = false;
					watchAdsPending = false;
					positiveButton.setText("TURN ON");
					dialogTitle.setText("You use " + currentModeName);
					alertLayout.setVisibility(View.VISIBLE);


				}

				// Overlay output. From API 23 the app needs the draw-over-apps permission. Without
				// it, a dialog explains this and can open the settings screen for a result. With
				// it, the service starts as in notification mode, showPingText is set and the TURN
				// ON confirmation appears.
				if (floatingEnabled) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(appContext)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);


						LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
						View customLayout = inflater.inflate(R.layout.imagedialog, null);
						builder.setView(customLayout);


						// AlertDialog.Builder keeps one neutral button, so the later
						// setNeutralButton call below replaces this one.
						builder.setNeutralButton("Here!", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
							}
						});


						builder.setTitle("INFORMATION");

						builder.setMessage("This app need to checklist on draw overlay permission")
								.setCancelable(true)

								.setPositiveButton("how to?", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/url/setting/tutorialpinger.php"));
										startActivity(myIntent);
									}
								})

								.setNeutralButton("Checklist on setting", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(appContext)) {
											// ACTION_MANAGE_OVERLAY_PERMISSION => Permits an app to draw on top of other apps. It will navigate you to Settings.
											Intent i = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
													Uri.parse("package:" + getPackageName()));
											// The result comes back to onActivityResult with code
											// 2084.
											startActivityForResult(i, 2084);
										} else {
											markOverlayGranted(); // this package gets overlay permission.
										}
									}
								});

						builder.create().show();
					} else {
						if (!serviceStarted)
						{
							Intent svc = new Intent(v.getContext(), MyForegroundService.class);
							svc.setAction("music.action.start");
							startService(svc);
							serviceStarted = true;
						}
						showPingText = true;
						probeReady = true;

						turnOnPending = true;
						exitRequested = false;
						watchAdsPending = false;
						positiveButton.setText("TURN ON");
						dialogTitle.setText("You use " + currentModeName);
						alertLayout.setVisibility(View.VISIBLE);
						markOverlayGranted();
					}


				}
			}
		});


		statusOffButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {


				// Stops every pinger and resets the UI first, then asks the service to refresh its
				// overlay so it reflects the stopped state.
				resetPingState();
				MyForegroundService.refreshOverlay();
			}

		});


		// Positive button of the alert popup
		positiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The three flags are checked in this order. Each handler that opens the alert
				// leaves exactly one of them true, so only one branch applies per confirmation.
				if (exitRequested) {

					forceExit();

				}

				// Confirming TURN ON hides the banner frame, sets runState to 1 and swaps the
				// status buttons; resetPingState undoes all three.
				if (turnOnPending) {
					bannerVisibilityFrame.setVisibility(View.GONE);

					remoteFlagV.contains("1");

					runState = 1;

					statusOffButton.setVisibility(View.VISIBLE);
					statusOnButton.setVisibility(View.GONE);
				}


				// Without a loaded rewarded ad this returns before hiding the alert, so the prompt
				// stays open after the toast.
				if (watchAdsPending) {
					if (rewardedAd == null) {
						Toast.makeText(MainActivity.this, "Reward ad not ready to show", Toast.LENGTH_SHORT).show();
						Log.d("TAG", "The rewarded ad wasn't ready yet.");
						return;
					} else {
						showRewardedAd();
					}
				}

				// Reached for the exit and turn-on branches, and for watch-ads once the ad has
				// been handed to showRewardedAd.
				alertLayout.setVisibility(View.GONE);

				showLoading();
			}
		});
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only hides the alert; the pending flag stays set but is read only when the
				// positive button is pressed again.
				alertLayout.setVisibility(View.GONE);
			}
		});
		// open settings group
		changeModeButton.setOnClickListener(new View.OnClickListener() {
			// Reopening the mode list first stops any running pinger, since a new mode takes
			// effect only after TURN ON again.
			@Override
			public void onClick(View view) {
				settingsLayout.setVisibility(View.VISIBLE);
				showLoading();
				resetPingState();
			}
		});

		openSettingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				settingsLayout.setVisibility(View.VISIBLE);
				showLoading();
				resetPingState();

			}
		});

		closeSettingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				settingsLayout.setVisibility(View.GONE);

			}
		});

		modeButton1 = findViewById(R.id.buttonMODE1);
		modeButton2 = findViewById(R.id.buttonMODE2);
		modeButton3 = findViewById(R.id.buttonMODE3);
		modeButton4 = findViewById(R.id.buttonMODE4);
		modeButton5 = findViewById(R.id.buttonMODE5);
		modeButton6 = findViewById(R.id.buttonMODE6);
		modeButton7 = findViewById(R.id.buttonMODE7);
		modeButton8 = findViewById(R.id.buttonMODE8);
		modeButton9 = findViewById(R.id.buttonMODE9);
		modeButton10 = findViewById(R.id.buttonMODE10);
		modeButton11 = findViewById(R.id.buttonMODE11);

		modeButton1.setText(modeNameStable);
		modeButton2.setText(modeNameSuperStable);
		modeButton3.setText(modeNameMid);
		modeButton4.setText(modeNameExtreme);
		modeButton5.setText(modeNameSuperExtreme);
		modeButton6.setText(modeNameSuperExtremeV2);
		modeButton7.setText(modeNameHybrid1);
		modeButton8.setText(modeNameHybrid2);
		modeButton9.setText(modeNameHybrid3);
		modeButton10.setText(modeNameAuto1);
		modeButton11.setText(modeNameAuto2);


		// Each mode button writes a preset of modeIndex, useSpecialMode, pingTimeout, probeLevel,
		// packetSize and baseCount, names the mode, then calls applyMode. Example: STABLE sets
		// timeout 300, probeLevel 2, packet 64, baseCount 1. The preset changes only the static
		// fields; a running pinger is not restarted here.
		modeButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modeIndex = 1;
				useSpecialMode = false;
				pingTimeout = 300;
				probeLevel = 2;
				packetSize = 64;
				baseCount = 1;

				currentModeName = modeNameStable;
				modeLabel.setText(modeNameStable);

				applyMode();
			}
		});

		modeButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modeIndex = 2;
				useSpecialMode = false;
				pingTimeout = 300;
				probeLevel = 2;
				packetSize = 150;
				baseCount = 1;

				currentModeName = modeNameSuperStable;
				modeLabel.setText(modeNameSuperStable);

				applyMode();

			}
		});

		modeButton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modeIndex = 3;
				useSpecialMode = false;
				pingTimeout = 300;
				probeLevel = 5;
				packetSize = 64;
				baseCount = 0;

				currentModeName = modeNameMid;
				modeLabel.setText(modeNameMid);
				applyMode();
			}
		});

		modeButton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modeIndex = 4;
				useSpecialMode = false;
				pingTimeout = 300;
				probeLevel = 9;
				packetSize = 32;
				baseCount = 0;

				currentModeName = modeNameExtreme;
				modeLabel.setText(modeNameExtreme);
				applyMode();
			}
		});

		modeButton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modeIndex = 5;
				useSpecialMode = false;
				pingTimeout = 300;
				probeLevel = 13;
				packetSize = 32;
				baseCount = 0;

				currentModeName = modeNameSuperExtreme;
				modeLabel.setText(modeNameSuperExtreme);
				applyMode();
			}
		});

		modeButton6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modeIndex = 6;
				useSpecialMode = false;
				pingTimeout = 300;
				probeLevel = 17;
				packetSize = 32;
				baseCount = 0;

				currentModeName = modeNameSuperExtremeV2;
				modeLabel.setText(modeNameSuperExtremeV2);
				applyMode();
			}
		});

		modeButton7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modeIndex = 7;
				useSpecialMode = false;
				pingTimeout = 300;
				probeLevel = 2;
				packetSize = 300;
				baseCount = 1;
				currentModeName = modeNameHybrid1;
				modeLabel.setText(modeNameHybrid1);
				applyMode();
			}
		});

		modeButton8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modeIndex = 8;
				useSpecialMode = false;
				pingTimeout = 300;
				probeLevel = 4;
				packetSize = 300;
				baseCount = 1;
				currentModeName = modeNameHybrid2;
				modeLabel.setText(modeNameHybrid2);
				applyMode();
			}
		});

		modeButton9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modeIndex = 9;
				useSpecialMode = false;
				pingTimeout = 300;
				probeLevel = 4;
				packetSize = 600;
				baseCount = 10;
				currentModeName = modeNameHybrid3;
				modeLabel.setText(modeNameHybrid3);
				applyMode();
			}
		});

		modeButton10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modeIndex = 10;
				// Only the two automatic modes set useSpecialMode and a tuneMode (1 here, 4 for
				// modeButton11), and they use a shorter 100 ms timeout.
				useSpecialMode = true;
				pingTimeout = 100;
				probeLevel = 2;
				packetSize = 100;
				baseCount = 1;
				tuneMode = 1;
				currentModeName = modeNameAuto1;
				modeLabel.setText(modeNameAuto1);
				applyMode();
			}
		});

		modeButton11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modeIndex = 11;
				useSpecialMode = true;
				pingTimeout = 100;
				probeLevel = 10;
				packetSize = 100;
				baseCount = 1;
				tuneMode = 4;
				currentModeName = modeNameAuto2;
				modeLabel.setText(modeNameAuto2);
				applyMode();
			}
		});
		// The branch depends on the position of the checked button within the group: child 0
		// chooses overlay output, child 1 notification output, and any later child does nothing.
		// Both branches stop the pinger first so the next TURN ON uses the new output. Reordering
		// the layout's children changes the meaning.
		modeRadioGroup = findViewById(R.id.button_radio_modeping);
		modeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				View mode = modeRadioGroup.findViewById(i);
				int childIndex = modeRadioGroup.indexOfChild(mode);
				if (childIndex != 0)
				{
					if (childIndex != 1)
					{

					}
					else {
						resetPingState();
						showLoading();
						notificationMode = true;
						floatingEnabled = false;
					}
				} else {
					resetPingState();
					showLoading();
					notificationMode = false;
					floatingEnabled = true;
				}
			}
		});
		speedRadioGroup = findViewById(R.id.button_radio_modetambahankecepatan);
		speedRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				View speed = speedRadioGroup.findViewById(i);
				int childIndex = speedRadioGroup.indexOfChild(speed);

				// Child position maps to extraCount 0, 2, 4 or 8. Only option 0 also clears
				// packetSize, and other positions leave both fields as they are.
				switch (childIndex) {
					case 0:
						extraCount = 0;
						packetSize = 0;
						break;
					case 1:
						extraCount = 2;
						break;
					case 2:
						extraCount = 4;
						break;
					case 3:
						extraCount = 8;
						break;
				}

			}
		});
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		return true;


	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		// Same share chooser as shareButton with different wording; the item is still passed on to
		// the superclass.
		if (id == R.id.action_share) {

			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
			String shareText = "Download here : " + "https://play.google.com/store/apps/details?id=" + getPackageName();
			sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
			startActivity(Intent.createChooser(sendIntent, "Share URL"));
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {

		// Native ads are reloaded on resume only after elapsedMinutes exceeds 1, which
		// resetPingState sets back to zero.
		if (elapsedMinutes > 1) {

			loadNativeAds();


		}

		super.onResume();


	}

	/**
	 * Downloads remote pages one after another. fetchStep 1 to 10 selects remoteLines[31] to
	 * remoteLines[40], and each PageFetchTask completion increments fetchStep and calls this
	 * method again. The chain stops at the first entry without "http". Example: entries 31 and 32
	 * hold URLs and 33 does not, so two fetches run and fetchStep ends at 3. Because the first
	 * test is "<= 1", a step of 0 or below also uses entry 31.
	 */
	public void fetchPage() {

		if (fetchStep <= 1) {
			if (remoteLines[31].contains("http")) {

				pendingUrl = remoteLines[31];

				new PageFetchTask().execute();

			}

		}


		if (fetchStep == 2) {
			if (remoteLines[32].contains("http")) {

				pendingUrl = remoteLines[32];
				new PageFetchTask().execute();

			}

		}

		if (fetchStep == 3) {
			if (remoteLines[33].contains("http")) {

				pendingUrl = remoteLines[33];
				new PageFetchTask().execute();

			}

		}

		if (fetchStep == 4) {
			if (remoteLines[34].contains("http")) {

				pendingUrl = remoteLines[34];
				new PageFetchTask().execute();

			}

		}

		if (fetchStep == 5) {
			if (remoteLines[35].contains("http")) {

				pendingUrl = remoteLines[35];
				new PageFetchTask().execute();

			}

		}
		if (fetchStep == 6) {
			if (remoteLines[36].contains("http")) {

				pendingUrl = remoteLines[36];
				new PageFetchTask().execute();

			}

		}
		if (fetchStep == 7) {
			if (remoteLines[37].contains("http")) {

				pendingUrl = remoteLines[37];
				new PageFetchTask().execute();

			}

		}
		if (fetchStep == 8) {
			if (remoteLines[38].contains("http")) {

				pendingUrl = remoteLines[38];
				new PageFetchTask().execute();

			}

		}
		if (fetchStep == 9) {
			if (remoteLines[39].contains("http")) {

				pendingUrl = remoteLines[39];
				new PageFetchTask().execute();

			}

		}
		if (fetchStep == 10) {
			if (remoteLines[40].contains("http")) {

				pendingUrl = remoteLines[40];
				new PageFetchTask().execute();

			}

		}



	}

	/**
	 * Downloads pendingUrl on a background thread. A non-200 answer or an I/O error yields an
	 * empty string instead of an exception.
	 */
	class PageFetchTask extends AsyncTask<String, Void, String> {

		public PageFetchTask() {
		}

		@Override
		protected String doInBackground(String... arg0) {

			String data = "";
			HttpURLConnection urlConnection = null;
			try {
				URL url = new URL(pendingUrl + " ");
				urlConnection = (HttpURLConnection) url.openConnection();
				int responseCode = urlConnection.getResponseCode();
				if (responseCode == HttpURLConnection.HTTP_OK) {
					InputStream in = new BufferedInputStream(urlConnection.getInputStream());
					BufferedReader r = new BufferedReader(new InputStreamReader(in));
					String line;
					while ((line = r.readLine()) != null) {
						// Lines are joined without separators, so the response's own line breaks
						// are lost.
						data += line;

					}
					in.close();
				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread whatever the response, so a failed or empty download still
			// advances to the next step.
			fetchStep = fetchStep + 1;
			fetchPage();
			super.onPostExecute(result);
		}

	}

	/**
	 * Downloads configUrl in the background and, on the UI thread, parses it into remoteLines and
	 * applies it. Lines are concatenated without breaks, so "<br/>" is the only record separator.
	 */
	class ConfigFetchTask extends AsyncTask<String, Void, String> {

		public ConfigFetchTask() {
		}

		@Override
		protected String doInBackground(String... arg0) {

			String data = "";
			HttpURLConnection urlConnection = null;
			try {
				URL url = new URL(configUrl);
				urlConnection = (HttpURLConnection) url.openConnection();
				int responseCode = urlConnection.getResponseCode();
				if (responseCode == HttpURLConnection.HTTP_OK) {
					InputStream in = new BufferedInputStream(urlConnection.getInputStream());
					BufferedReader r = new BufferedReader(new InputStreamReader(in));
					String line;
					while ((line = r.readLine()) != null) {
						data += line;

					}
					in.close();
				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();

			} finally {
				urlConnection.disconnect();
			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {

			remoteLines = result.split("<br/>");
			// The header line must contain one of the markers, or none of the settings below are
			// applied. Index mapping: [1] to remoteFlagA, [2] banner id, [3] native id, [4]
			// nativeLayoutFlags and remoteFlagW, [5] remoteFlagY and remoteFlagV.
			if (remoteLines[0].contains("aktif") || remoteLines[0].contains("list") || remoteLines[0].contains("list banned")) {
				remoteFlagA = remoteLines[1];
				remoteBannerId = remoteLines[2];
				remoteNativeId = remoteLines[3];
				nativeLayoutFlags = remoteLines[4];
				remoteFlagY = remoteLines[5];
				remoteFlagW = remoteLines[4];
				remoteFlagV = remoteLines[5];

				// A "forceclose" marker in the header exits the app straight away through
				// forceExit.
				if (remoteLines[0].contains("forceclose")) {

					forceExit();

				}

				// When the header contains this app's package name, only the tips are built and,
				// if [26] holds a URL, the 20-second exit dialog is shown; no app-open, native or
				// banner ads are loaded in this branch.
				if (remoteLines[0].contains(getPackageName())) {

					buildTips();

					if (remoteLines[26].contains("http")) {
						showTimedExitDialog();

					}
				}

				else {

					reloadAppOpen();

					buildTips();

					// Ads load only when the remote ids contain "ca-app-pub"; the loaders still
					// request the locally chosen unit ids.
					if (remoteNativeId.contains("ca-app-pub")) {
						loadNativeAds();
					}

					if (remoteBannerId.contains("ca-app-pub")) {
						loadBannerAd();
					}




				}

				// [11] supplies the promotion button text and [12] its URL, and the button is
				// shown only when [12] contains "http".
				if (remoteLines[12].contains("http")) {
					promoText = remoteLines[11];
					promoUrl = remoteLines[12];
					promotionButton.setVisibility(View.VISIBLE);
					promotionButton.setText(promoText);

				}

				// [15] drives a persisted notice flag. With "1" the update dialog appears once,
				// then the flag turns true so later launches skip it. With "2" it appears while
				// the flag is true and then clears it. "Not now" in the dialog flips the flag
				// back, so the notice returns next launch.
				if (remoteLines[15].contains("1")) {
					if (!prefs.getNoticeFlag()) {
						showUpdateDialog();
						prefs.setNoticeFlag(true);
					}
				}

				if (remoteLines[15].contains("2")) {
					if (prefs.getNoticeFlag()) {
						showUpdateDialog();
						prefs.setNoticeFlag(false);
					}
				}

				if (remoteLines[22].contains("http")) {
					showInfoDialog();

				}


				// Starts the page chain with fetchStep at its current value, which is 1 on the
				// first run.
				if (remoteLines[31].contains("http")) {

					fetchPage();

				}

			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Asks the service to stop through its static flag and clears introShown, so the next onCreate
	 * also resets overlayGranted. Calling super.onBackPressed skips this class's double-press
	 * handling.
	 */
	void forceExit() {

		MyForegroundService.stopRequested = true;
		introShown = false;
		finish();
		super.onBackPressed();
	}

	public void applyMode() {
		// The three numbers are concatenated without separators, so STABLE (index 1, packet 64,
		// probe 2) shows "1642".
		Toast.makeText(appContext, currentModeName + "\n CONFIG CHANGE TO : " + modeIndex + packetSize + probeLevel, Toast.LENGTH_LONG).show();
		showLoading();
		settingsLayout.setVisibility(View.GONE);
		// Shows an app-open ad only if one is already loaded; otherwise the mode change completes
		// without an ad.
		showAppOpenAd();
	}

	/**
	 * Points instantPingResult, ipAddressInput and resultScroll at the views of the instant ping
	 * panel and hides the panel.
	 */
	public void setupInstantPing() {

		instantPingLayout.setVisibility(View.GONE);
		instantPingResult = findViewById(R.id.INSTANPINGresultText);
		ipAddressInput = findViewById(R.id.INSTANPINGeditipaddress_PING);
		// lastInput is non-null only after a ping has run in this instance, and then the field is
		// reset to the default host text.
		if (lastInput != null) {
			ipAddressInput.setText("8.8.8.8");
		}
		pingRunning = false;
		instantPingGoButton = findViewById(R.id.INSTANPINGpingbutton);
		instantPingGoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each Go press starts a new thread. The pingRunning check inside runInstantPing
				// keeps overlapping presses from starting a second series, and any exception,
				// including UnknownHostException, is only logged.
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							runInstantPing();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				thread.start();
			}
		});

		instantPingCloseButton = findViewById(R.id.INSTANPINGclosebutton);
		instantPingCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				instantPingLayout.setVisibility(View.GONE);
			}
		});

		// Replaces the scroll view assigned in onCreate, so auto-scroll and scroll locking act on
		// the instant ping panel.
		resultScroll = findViewById(R.id.INSTANPINGscrollview); // Use the instant ping layout's scrollview.

	}

	/**
	 * Loads an app-open ad into the static appOpenAd and attaches a FullScreenContentCallback to
	 * it right away, so the field is cleared however a later show ends.
	 */
	void loadAppOpenAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		com.google.android.gms.ads.d0.a_2.a(this, appOpenAdUnitId, adRequest,
				new com.google.android.gms.ads.d0.b_2() {
					@Override
					public void a(com.google.android.gms.ads.d0.a_2 ad) {
						// showAppOpenAd uses this field; it stays set until the ad is dismissed,
						// fails to show or a load fails.
						appOpenAd = ad;
						Log.i("MainActivity", "onAdLoaded");
						ad.a(new FullScreenContentCallback() {
									@Override
									public void onAdFailedToShowFullScreenContent(AdError adError) {
				
										MainActivity.appOpenAd = null;
										Log.d("TAG", "The ad failed to show.");
									}

									@Override
									public void b() {

										MainActivity.appOpenAd = null;
										Log.d("TAG", "The ad was dismissed.");

									}

									@Override
									public void d() {
										Log.d("TAG", "The ad was shown.");
									}
								});
					}
					@Override
					public void a(LoadAdError loadAdError) {
						appOpenAd = null;

					}
				});
	}

	/**
	 * Cancelable notice whose text is remoteLines[21]; OK opens remoteLines[22] in a viewer and
	 * closes the dialog.
	 */
	public void showInfoDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle("INFORMATION");

		builder.setMessage(remoteLines[21] + " ")
				.setCancelable(true)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(remoteLines[22]));
						startActivity(myIntent);
						dialog.cancel();
					}
				})
				.setNegativeButton("close", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Non-cancelable notice with text [25]. OK opens [26] but leaves the dialog up. A 20-second
	 * timer then calls forceExit whatever the user did, and an exception from it is dropped.
	 */
	public void showTimedExitDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle("INFORMATION");

		builder.setMessage("" + remoteLines[25])
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(remoteLines[26]));
						startActivity(myIntent);

					}
				});
		builder.create().show();
		new CountDownTimer(20000, 20000) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {

				try {

					forceExit();

				} catch (Exception e) {
				}
			}
		}.start();
	}

	/**
	 * Update notice with text [16]; OK opens [17]. "Not now" undoes the flag change
	 * ConfigFetchTask just made. Example: with "1" the flag became true when shown, and Not now
	 * sets it false, so the notice appears again next launch; "2" works the same way in the other
	 * direction.
	 */
	public void showUpdateDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle("INFORMATION");

		builder.setMessage(remoteLines[16] + " ")
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(remoteLines[17]));
						startActivity(myIntent);
						dialog.cancel();
					}
				})
				.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						if (remoteLines[15].contains("1")) {
							if (prefs.getNoticeFlag()) {
								prefs.setNoticeFlag(false);
							}
						}
						if (remoteLines[15].contains("2")) {
							if (!prefs.getNoticeFlag()) {
								prefs.setNoticeFlag(true);
							}
						}


						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Gated on the remote native id looking like an ad unit. Each digit in nativeLayoutFlags picks
	 * a slot: "13" loads slot 1 and the alert ad, and "" loads none.
	 */
	public void loadNativeAds() {

		if (remoteNativeId.contains("ca-app-pub")) {
		if (nativeLayoutFlags.contains("1")) {
			loadNativeAd1();
		}

		if (nativeLayoutFlags.contains("2")) {
			loadNativeAd2();
		}

		if (nativeLayoutFlags.contains("3")) {
			loadNativeAdAlert();
		}

	}}

	/**
	 * Attaches the full-screen callback before showing, so dismissal or failure always clears
	 * rewardedAd. Dismissal also preloads the next ad.
	 */
	public void showRewardedAd() {
		if (rewardedAd == null) {
			Log.d("TAG", "The rewarded ad wasn't ready yet.");
			return;
		}

		rewardedAd.a(new FullScreenContentCallback() {
			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				// Called when fullscreen content failed to show.
				Log.d("MainActivity", "onAdFailedToShowFullScreenContent");
				rewardedAd = null;
			}

			@Override
			public void b() {
				// Called when fullscreen content is dismissed.
				// Make sure to set your reference to null so you don't
				// show it a second time.
				rewardedAd = null;
				Log.d("MainActivity", "onAdDismissedFullScreenContent");
				// Preload the next rewarded ad.
				loadRewardedAd();
			}

			@Override
			public void d() {
				// Called when fullscreen content is shown.
				Log.d("MainActivity", "onAdShowedFullScreenContent");
			}
		});

		rewardedAd.a(MainActivity.this, new OnUserEarnedRewardListener() {
			@Override
			public void onUserEarnedReward(com.google.android.gms.ads.g0.a_2 rewardItem) {
				// Handle the reward.
				Log.d("TAG", "The user earned the reward.");

				rewardItem.b();
				rewardItem.a();
				// The reward unlocks four later openings of the instant ping panel and opens it at
				// once without using one of them.
				instantBoostActive = true;
				instantPingLayout.setVisibility(View.VISIBLE);
				boostPingsLeft = 4;
				Toast.makeText(MainActivity.this, "Get 4x instan ping", Toast.LENGTH_SHORT).show();

				// loadRewardedAd requests only when rewardedAd is already null; the reload in the
				// dismissal callback covers the case where it is not yet cleared.
				loadRewardedAd();
			}
		});

	}

	/**
	 * Shows the stored ad only if one is loaded, then schedules a new load 32 seconds later. With
	 * no ad loaded it does nothing and schedules nothing.
	 */
	public void showAppOpenAd() {

		if (appOpenAd != null) {
			appOpenAd.a(MainActivity.this);


			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadAppOpenAd();

				}
			}, 32000);
		}
	}

}
