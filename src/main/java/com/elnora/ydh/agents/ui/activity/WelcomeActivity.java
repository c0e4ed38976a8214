/*
 * Shows the splash screen and decides where the app goes next. If the user has not yet accepted
 * the privacy terms, it fetches the brand's term links and asks for consent before anything else.
 * Once consent is given or not needed, it starts the SDKs and customer service, asks for storage
 * permissions, and then picks a target ("guide", "login", "main" or "lock") from the first-launch
 * flag, the cached user and the login state. The move to that target is posted so the splash shows
 * for at least SPLASH_DELAY_MS in total, and it is cancelled by Back or destroy.
 */
package com.elnora.ydh.agents.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.elnora.cache.core.CacheManager;
import com.elnora.ydh.agents.R;
import com.elnora.ydh.agents.app.AppApplication;
import com.elnora.ydh.agents.data.bean.PrivacyContent;
import com.elnora.ydh.agents.data.bean.PrivacyData;
import com.elnora.ydh.agents.data.bean.UserAccountVo;
import com.elnora.ydh.agents.data.bean.base.MResponse;
import com.elnora.ydh.agents.http.HttpClient;
import com.elnora.ydh.agents.http.ParamEncoder;
import com.elnora.ydh.agents.ui.activity.gesturepassword.PasswordLockUnlockForStartActivity;
import com.elnora.ydh.agents.ui.dialog.ConfirmDialog;
import com.elnora.ydh.agents.ui.dialog.PermissionPrivacyDialog;
import com.elnora.ydh.agents.ui.dialog.PrivacyDialog;
import com.elnora.ydh.agents.utils.ActivityHelper;
import com.elnora.ydh.agents.utils.SessionCleaner;
import com.elnora.ydh.agents.utils.login.LoginStateHelper;
import com.elnora.ydh.agents.utils.simple.ConfigPreferences;
import com.elnora.ydh.agents.utils.simple.ThreadUtils;
import com.elnora.ydh.compat.User;
import com.elnora.ydh.compat.UserFinderImpl;
import com.jxccp.im.chat.manager.JXImManager;
import com.jxccp.ui.service.JXCustomerService;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;

import java.net.URLEncoder;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class WelcomeActivity extends FragmentActivity implements EasyPermissions.PermissionCallbacks{
	private static final String TAG = "WelcomeActivity";

	/**
	 * Request code for the app-settings dialog; onActivityResult matches it to re-check
	 * permissions when the user comes back from system settings.
	 */
	protected static final int REQUEST_CODE_SETTINGS = 125;
	/**
	 * 总延时t ms = 真正加载下一个activity的时间 ，t毫秒是经验值，执行加载线程 + delay线程 的时间共t秒
	 * 真正加载下一个activity的时间 + delay线程的时间 = 执行加载的时间
	 * delay线程的时间 ——> 给应用加载的足够时间
	 * 真正加载下一个activity的时间 ——> 如果超过t毫秒，new 一个 Handler线程处理，因为没有该线程 将会导致界面出现白屏
	 */
	private static final long SPLASH_DELAY_MS = 1500;
	/**
	 * Key under which the "ydh_agents.xml" preferences hold the last username, used by
	 * getCurrentUser when the cache has no user.
	 */
	private static final String USERNAME_KEY = "username";
	/**
	 * Preference flag set to true once the user accepts a privacy dialog; while false, every
	 * launch fetches the term links again.
	 */
	private static final String PRIVACY_KEY = "privacy";
	/**
	 * The pending navigation posted by navigateDelayed, kept so onKeyDown and onDestroy can cancel
	 * it.
	 */
	private Runnable delayedNavigationTask;
	/**
	 * Read once in onCreate, so later writes of "first_into_app" by initAppData do not change it
	 * for this instance; onDestroy uses it.
	 */
	private boolean firstIntoApp;
	private View rootView;
	private View welcomeView;
	private PrivacyContent privacyContent;
	private String privacyUrl;
	private String registerTermUrl;

private static final int PERMISSION_REQUEST_CODE = 100;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ConfigPreferences preferences = ConfigPreferences
				.getInstance(WelcomeActivity.this);
		// Captures the first-launch flag before initAppData may set it to false.
		firstIntoApp = preferences.getBoolean("first_into_app", true);

		// 2、隐藏标题，当Activity继承自AppCompatActivity 时，不能 requestFeature
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 3、隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 再加载具体UI
		setContentView(R.layout.activity_welcome);
		// Starts the consent or permission chain and then sets up the splash views.
		initViews(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityHelper.register(this);
	}

	protected void initViews(Bundle savedInstanceState) {
		final ConfigPreferences preferences = ConfigPreferences
				.getInstance(WelcomeActivity.this);
		// Consent not yet stored: fetch the term links first, and only after that reach
		// checkPermissions.
		if (!preferences.getBoolean(PRIVACY_KEY, false)) {
			fetchPrivacyUrl();
		} else {
			checkPermissions();
		}
		rootView = findViewById(R.id.llRoot);
		int color = getResources().getColor(R.color.brand_bg_login);
		rootView.setBackgroundColor(color);
		welcomeView = findViewById(R.id.welcome);
		ImageView welcomeImage = welcomeView.findViewById(R.id.ivImage);
	}

	/**
	 * Builds the consent dialog; the title slot gets the terms page URL and the content slot the
	 * privacy page URL, with null or empty values passed as "".
	 */
	private void showPrivacyDialog(String registerTermUrl, String privacyUrl, PrivacyContent privacyContent) {
		PrivacyDialog privacyDialog = new PrivacyDialog.Builder(this)
				.setTitle(TextUtils.isEmpty(registerTermUrl) ? "" : registerTermUrl)
				.setContent(TextUtils.isEmpty(privacyUrl) ? "" : privacyUrl)
				.setPrivacyContent(privacyContent)
				.build();
		privacyDialog.setOnAgreeListener(new PrivacyDialog.OnAgreeListener() {
			@Override
			public void onAgree() {
				final ConfigPreferences preferences = ConfigPreferences
						.getInstance(WelcomeActivity.this);
				// Storing the flag makes later launches skip fetchPrivacyUrl and go straight to
				// checkPermissions.
				preferences.put(PRIVACY_KEY, true);
				checkPermissions();
			}

			@Override
			public void onCancel() {
				// Declining the terms ends the whole process, so the app cannot be used without
				// consent.
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});
		privacyDialog.show();
	}
	/**
	 * The annotation lets EasyPermissions call this method again once every requested permission
	 * is granted, so it runs once per grant cycle as well as on direct calls.
	 */
	@AfterPermissionGranted(PERMISSION_REQUEST_CODE)
	private void checkPermissions() {
        // Every call repeats the SDK setup and starts the customer service again, which happens
        // each time the permission loop comes back here.
        UMShareAPI.get(this);
		UMConfigure.init(this, 1, "");


        initJXService();
        String[] permissions = new String[] {
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // With both storage permissions already held it goes straight to routing; otherwise the
        // system prompt is shown and the result comes back through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            Log.d(TAG, "onActivityResult  hasPermissions :");
            initAppData();
        } else {
            // Do not have permissions, request them now
            Log.d(TAG, "onActivityResult  requestPermissions :");
            Log.d(TAG, "checkInitPermission: currentUser:"+ CacheManager.getInstance(this).get("CurrentUser", String.class));
            EasyPermissions.requestPermissions(this, getString(R.string.main_prem_info),
                    PERMISSION_REQUEST_CODE, permissions);
        }
    }

	/**
	 * Errors from the chat SDK or from starting the service are only printed, so a failure here
	 * does not stop the splash flow.
	 */
	private void initJXService() {
		try {
            JXImManager.getInstance().init(getApplicationContext(), "YOUR_JX_APP_KEY");
			JXImManager.getInstance().setDebugMode(false);
			Log.d(TAG, "JXCustomerService  initJXService: ");
			Intent customerIntent = new Intent(WelcomeActivity.this, JXCustomerService.class);
			startService(customerIntent);
			Log.d(TAG, "JXCustomerService  initJXService: end");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the user in the cache first; if none is found, it falls back to the saved username
	 * and the user finder, and returns null when both fail.
	 */
	private User getCurrentUser() {
        User user = CacheManager.getInstance(this).get("CurrentUser", User.class);
        if (user == null) {
            SharedPreferences tokenPrefs = getSharedPreferences(
                    "ydh_agents.xml", MODE_PRIVATE);
            String username = tokenPrefs.getString(
                    USERNAME_KEY, null);
            if (!TextUtils.isEmpty(username)) {
                UserFinderImpl userFinder = new UserFinderImpl(this);
                user = userFinder.findUser(username);
                Log.d(TAG, "checkInitPermission: currentUser" + user);
            }
        }
        return user;
    }

	/**
	 * Routes on the first-launch flag. On a first launch with a known user it saves the account
	 * info and main URL and goes to "main". On a first launch without a user it goes to "guide",
	 * unless the build is a brand build with the guide turned off. On any later launch the login
	 * state decides.
	 */
	private void initAppData() {
        /*
         * 获取当前时间 通过获取当前时间，来判断，跳转页面的时间
         */
		final long first = SystemClock.elapsedRealtime();
		final ConfigPreferences preferences = ConfigPreferences
				.getInstance(WelcomeActivity.this);
		//判断是否第一次进入app
		if (preferences.getBoolean("first_into_app", true)) {

			User user = getCurrentUser();
			if (user != null) {
				int userType;
				String userId = user.getId() + "";
				// 添加登录的用户信息
				String account = user.getUsername();
				String password = user.getAccessToken();
				String sign = "";
				// The sign is the part of the access token from index 32 onward; a 40-character
				// token gives an 8-character sign, while a token of 32 characters or fewer keeps
				// sign empty.
				if (!TextUtils.isEmpty(password) && password.length() >= 33)
					sign = password.substring(32, password.length());
				userType = user.getUserType();
				Long expiresIn = user.getExpiresIn();

				String isAgent = "false";
				String appUrl = "https://agent.orders.example/app/index.html";
				// User type 1 is stored as "corp" with the corp main URL; any other type is stored
				// as "agent" with the agent URL set above.
				if (userType == 1) {
					isAgent = "corp";
					appUrl = "https://corp.orders.example/app/index.html";
				} else {
					isAgent = "agent";
				}
				UserAccountVo userAccountVo = new UserAccountVo(account, expiresIn, password, isAgent, System.currentTimeMillis(), sign);
				userAccountVo.setInMain(true);
				// navigateTo("main") later reads "appMainUrl" back, so both values must be stored
				// before navigateDelayed.
				preferences.put("userAccountInfo", userAccountVo);

				preferences.put("appMainUrl", appUrl);
				//记录用户信息结束
				preferences.put("first_into_app", false); //非第一次进入app,第一次才会跳转到欢迎页
				preferences.put("inMain", true);
				Log.d(TAG, "initAppData: userAccountVo:"+userAccountVo);
				navigateDelayed(first, "main");
			} else {

				boolean isBrand = isBrand();
				Log.d(TAG, "initAppData: isBrand:"+isBrand);
				if (isBrand && !getResources().getBoolean(R.bool.brand_guide_enable)) {
					// A brand build with the guide disabled skips the guide and routes as if the
					// app had been opened before.
					navigateByLoginState(first);
				} else {
					navigateDelayed(first, "guide");
					preferences.put("first_into_app", false); //非第一次进入app,第一次才会跳转到欢迎页
				}
			}
		} else {
			navigateByLoginState(first);
		}
	}

	/**
	 * Logged-in users go to the lock screen if a lock is enabled and to main otherwise; users who
	 * are not logged in go to login.
	 */
	private void navigateByLoginState(long start) {
		boolean isLockEnable = LoginStateHelper.getInstance(this).isLockEnabled();
		if (LoginStateHelper.getInstance(this).isLoggedIn()) {
			if (isLockEnable) {
				// Run action after certain time
				navigateDelayed(start, "lock");
			} else {
				// Run action after certain time
				navigateDelayed(start, "main");
			}
		} else {
			// Run action after certain time
			navigateDelayed(start, "login");

		}
	}

	/**
	 * Navigates to the target once the rest of the splash delay has passed.
	 * @param first elapsed realtime at which loading started
	 * @param target one of "guide", "login", "main" or "lock"
	 */
	public void navigateDelayed(long first, final String target) {
		// Waits only for whatever is left of SPLASH_DELAY_MS. With first = 1000 and end = 1400,
		// intervalMs is 400 and the post is delayed by 1100 ms. With an interval of 2000 the delay
		// is 0, and at exactly 1500 the else branch also gives 0.
		long end = SystemClock.elapsedRealtime();
		long intervalMs = end - first;

		int delayMs = 0;

		if (intervalMs > SPLASH_DELAY_MS) {
			delayMs = 0;
		} else {
			delayMs = (int) (SPLASH_DELAY_MS - intervalMs);
		}
		// Replaces any earlier task reference, so only the most recently posted navigation can be
		// cancelled through this field.
		delayedNavigationTask = new Runnable() {
			@Override
			public void run() {
				navigateTo(target);
			}
		};
		ThreadUtils.postDelayed(delayedNavigationTask, delayMs);
	}

	/**
	 * Each handled target starts its next screen and finishes this one, so Back does not return to
	 * the splash; an unknown target does nothing.
	 */
	private void navigateTo(String target) {
		switch (target) {
			case "lock":
				PasswordLockUnlockForStartActivity.start(this);
				WelcomeActivity.this.finish();
				break;
			case "main":
				if ("2".equals("0")) {
					String url = "https://agent.orders.example/app/groupStore.html?groupStoreDbid="
							+ getResources().getInteger(R.integer.brand_dbid) + "#!page=groupHome";
					ConfigPreferences.getInstance(WelcomeActivity.this).put("appMainUrl", url);
					CordovaMainActivity.start(WelcomeActivity.this, url, null, false);
					WelcomeActivity.this.finish();
					break;
				}
				// Opens the web main screen with the URL saved in preferences, or "" if none was
				// ever stored.
				CordovaMainActivity.start(WelcomeActivity.this, ConfigPreferences.getInstance(WelcomeActivity.this).getString("appMainUrl", ""), null, false);
				WelcomeActivity.this.finish();
				break;
			case "login":
				OpenMallActivity.start(this);
				WelcomeActivity.this.finish();
				break;
			case "guide":
				// Brand builds use GuideActivity and other builds use GuideCorpActivity; both
				// intents are built from the application context.
				boolean isBrand = isBrand();
				if (isBrand) {
					Intent intent = new Intent(AppApplication.getInstance(), GuideActivity.class);

					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(AppApplication.getInstance(), GuideCorpActivity.class);
					startActivity(intent);
					finish();
				}
				break;
			default:
				break;

		}
	}

	private boolean isBrand() {
		return getResources().getBoolean(R.bool.is_brand);
	}


    @Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

	@Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permissions have been denied
		// (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
		// This will display a dialog directing them to enable the permission in app settings.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Log.d(TAG, "onActivityResult somePermissionPermanentlyDenied: ");
            new AppSettingsDialog.Builder(this, getString(R.string.permissions_request_info))
					.setTitle(getString(R.string.permissions_request))
                    .setPositiveButton(getString(R.string.main_setting))
					.setNegativeButton(getString(R.string.main_cancle), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Carries on routing even though storage permissions are missing.
                            initAppData();
                        }
                    })
                    .setRequestCode(REQUEST_CODE_SETTINGS)
					.build()
					.show();
        } else {
            // 容忍度 一次不同意 ，重复提醒，直到同意为止
            Log.d(TAG, "onActivityResult ConfirmDialog: ");
			// After an ordinary denial, confirming carries on without the permissions, while
			// cancelling asks again. Choosing cancel each time keeps the user in the permission
			// loop.
			ConfirmDialog.create(this)
					.setMessage(getString(R.string.main_prem_info))
					.setCancelText(getString(R.string.main_cancle))
					.setConfirmText(getString(R.string.main_ok))
					.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
						@Override
						public void onConfirm() {
							initAppData();
						}
					})
					.setOnCancelListener(new ConfirmDialog.OnCancelListener() {
						@Override
						public void onCancel() {
							checkPermissions();
						}
					})
					.show();
        }
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult requestCode: " +requestCode+",resultCode:"+resultCode);
		// Only the settings dialog's return is handled; permissions are checked again because the
		// user may have granted them there.
		if (requestCode == REQUEST_CODE_SETTINGS) {
			onReturnFromSettings();
		}
	}

	protected void onReturnFromSettings() {
		checkPermissions();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forward results to EasyPermissions
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Cancels the pending navigation before the default Back handling, so no next
				// screen opens after the user leaves the splash.
				ThreadUtils.cancel(delayedNavigationTask);
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Stops a posted navigation from firing after the activity is gone.
		ThreadUtils.cancel(delayedNavigationTask);
		// The session is cleaned only when the flag read at creation showed this was not the first
		// launch.
		if(!firstIntoApp) {
			new SessionCleaner().clean(null,false);
		}
		super.onDestroy();
	}

	int pendingCount = 0;
	public void testUrl(View view) {
		fetchPrivacyUrl();
	}

	private void fetchPrivacyUrl() {
		int brandDbid = getResources().getInteger(R.integer.brand_dbid);
		// Sends the brand id, encoded by ParamEncoder, as the request argument; the reply is
		// parsed as PrivacyData.
		HttpClient.getInstance().get(ParamEncoder.encode(brandDbid + ""), null, 6,
				PrivacyData.class, new HttpClient.ResponseListener() {
			@Override
			public void onSuccess(MResponse response, int requestCode) {
				Log.d(TAG, "getPrivacyUrl  onSuccess: ");
				PrivacyData privacyData = (PrivacyData) response;
				privacyContent = privacyData.data;
				// With no content in the reply, or when the request fails, consent is skipped for
				// this launch and the flow goes on to permissions, leaving the privacy flag unset.
				if (privacyContent != null) {
					String privacyUrl = privacyContent.getPrivacyProtocolUrl();
					String registerTermUrl = privacyContent.getRegisterTermUrl();
					// Null URLs are stored as "" so showTerms can rely on TextUtils.isEmpty.
					WelcomeActivity.this.privacyUrl = privacyUrl == null ? "" : privacyUrl;
					WelcomeActivity.this.registerTermUrl = registerTermUrl == null ? "" : registerTermUrl;
					showTerms();
				} else {
					checkPermissions();

				}
			}

			@Override
			public void onFailed(int requestCode) {
				Log.d(TAG, "getPrivacyUrl  onFailed: ");
				checkPermissions();
			}
		});
	}
	/**
	 * Wraps each non-empty link as a URL-encoded "url" query value on the terms viewer page. When
	 * both links are empty the dialog is skipped and permissions are checked directly.
	 */
	public void showTerms() {
		boolean registerTermEmpty = TextUtils.isEmpty(registerTermUrl);
		boolean privacyEmpty = TextUtils.isEmpty(privacyUrl);
		String termUrl = "";
		String privacyShowUrl = "";
		if(!registerTermEmpty) {
			termUrl = "https://res.orders.example/app/terms.html?url="+ URLEncoder.encode(registerTermUrl);
		}

		if(!privacyEmpty) {
			privacyShowUrl = "https://res.orders.example/app/terms.html?url="+ URLEncoder.encode(privacyUrl);
		}
		if (registerTermEmpty && privacyEmpty) {
			checkPermissions();
		} else {
			showPrivacyDialog(termUrl, privacyShowUrl, privacyContent);
		}

	}

	/**
	 * Shows a text-only consent dialog when content is non-null and behaves like showPrivacyDialog
	 * on agree or cancel; a null content goes straight to checkPermissions.
	 */
	private void showPermissionPrivacyDialog(Object content) {
		boolean result = false;
		if (content != null) {
			Log.d(TAG, "testUrl  showPermissionPrivacyDialog2=");
			result = true;
			PermissionPrivacyDialog privacyDialog = new PermissionPrivacyDialog.Builder(this)
					.setContent((String) content)
					.build();
			privacyDialog.setOnAgreeListener(new PermissionPrivacyDialog.OnAgreeListener() {
				@Override
				public void onAgree() {
					final ConfigPreferences preferences = ConfigPreferences
							.getInstance(WelcomeActivity.this);
					preferences.put(PRIVACY_KEY, true);
					checkPermissions();
				}

				@Override
				public void onCancel() {
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				}
			});
			privacyDialog.show();
		}
		if (!result) {
			checkPermissions();
		}
	}

}
