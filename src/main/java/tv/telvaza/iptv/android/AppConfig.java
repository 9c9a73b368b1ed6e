/*
 * Holds the app's process-wide settings as one instance, built by init and returned by
 * getInstance, which throws until init has run. Server settings, language and the player choice
 * are read from a SharedPreferences store, shared with the launcher package's store when that
 * package is installed. When nothing is stored yet, defaults are chosen by the running package
 * name. The instance listens to that store, reloading the servers on every change and re-applying
 * the locale when the language key changes. It also keeps runtime state: feature flags, a
 * post-paid flag refreshed asynchronously, start and launch times, a received-byte count, and a
 * default stream quality picked from screen size.
 */
package tv.telvaza.iptv.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.TrafficStats;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Map;

import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.model.MenuFeature;
import tv.telvaza.iptv.android.model.ProgramInfo;
import tv.telvaza.iptv.android.model.VersionInfo;
import tv.telvaza.iptv.android.util.DeviceInfo;
import tv.telvaza.iptv.android.util.HashUtils;
import tv.telvaza.iptv.android.util.VersionParser;
import tv.telvaza.iptv.api.QualityRegistry;

public class AppConfig implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Cached store chosen by getPreferences on its first successful call; it is reused for the
	 * rest of the process.
	 */
	public static SharedPreferences sharedPreferences;
	/**
	 * Replaced on every init call; getInstance throws while it is still null.
	 */
	private static AppConfig instance;
	private static final String[] legacyKeys = {"k200", "K200"};
	public ServerConfig middlewareSettings;
	public ServerConfig welcomeSettings;
	public ServerConfig liveSettings;
	private String language;
	private boolean internalPlayer;
	private Context context;
	private long launchTime;
	private Map<MenuFeature, Object> moduleFlags;
	private int versionCode;
	private long startTime;
	/**
	 * Stays true until a FlagUpdateTask delivers a non-null result; it is package-private so that
	 * task can write it.
	 */
	boolean postPaid = true;
	private ServerVendor provider;
	private VersionInfo versionInfo;
	private String accessServer;
	private long rxBytes;

	/**
	 * Always returns true; it is only the fallback for the internal_player preference when none is
	 * stored.
	 */
	private boolean isInternalPlayerEnabled(){
		if (context.getPackageName().equalsIgnoreCase("tv.telvaza.newphone")) {
		}

		return true;
	}

	/**
	 * The default middleware password for the running package: package names are compared ignoring
	 * case, and some packages derive it from the device identifier with colons removed. Any
	 * package not listed takes the final branch.
	 */
	private String getDefaultPassword() {
		String packageName = context.getPackageName();
		if (packageName.equalsIgnoreCase("tv.telvaza.launcher"))
			return HashUtils.md5(DeviceInfo.getDeviceIdentifier(context).replace(":", ""));
		else if (packageName.equalsIgnoreCase("tv.telvaza.iptv.android.hoteling"))
			return HashUtils.md5(DeviceInfo.getDeviceIdentifier(context).replace(":", ""));
		else if (packageName.equalsIgnoreCase("tv.telvaza.newphone"))
			return "";
		else if (packageName.equalsIgnoreCase("tv.telvaza.phoneTrain"))
			return "";
		else if (packageName.equalsIgnoreCase("tv.telvaza.hotelingModern"))
			return "PASSWORD_PLACEHOLDER";
		else if (packageName.equalsIgnoreCase("tv.telvaza.phone.parsonline"))
			return "PASSWORD_PLACEHOLDER";
		else if (packageName.equalsIgnoreCase("tv.telvaza.train"))
			return "";
		else if (packageName.equalsIgnoreCase("tv.telvaza.phone.binto"))
			return "";
		else if (packageName.equalsIgnoreCase("tv.telvaza.phone.finaltv"))
			return "";
		else
			return "PASSWORD_PLACEHOLDER";
	}

	/**
	 * The default middleware username, matched per package ignoring case like getDefaultPassword;
	 * the device-derived branches use the same colon-free identifier as the password.
	 */
	private String getDefaultUsername() {
		String packageName = context.getPackageName();
		if (packageName.equalsIgnoreCase("tv.telvaza.launcher"))
			return DeviceInfo.getDeviceIdentifier(context).replace(":", "");
		else if (packageName.equalsIgnoreCase("tv.telvaza.newphone"))
			return "";
		else if (packageName.equalsIgnoreCase("tv.telvaza.iptv.android.hoteling"))
			return DeviceInfo.getDeviceIdentifier(context).replace(":", "");
		else if (packageName.equalsIgnoreCase("tv.telvaza.phoneTrain"))
			return "";
		else if (packageName.equalsIgnoreCase("tv.telvaza.hotelingModern"))
			return "demo1";
		else if (packageName.equalsIgnoreCase("tv.telvaza.phone.parsonline"))
			return "user1";
		else if (packageName.equalsIgnoreCase("tv.telvaza.train"))
			return "";
		else if (packageName.equalsIgnoreCase("tv.telvaza.phone.binto"))
			return "";
		else if (packageName.equalsIgnoreCase("tv.telvaza.phone.finaltv"))
			return "";
		else
			return "guest";
	}

	/**
	 * The program's title is used as the package name to look up; the method returns null when no
	 * such package is installed.
	 */
	public static PackageInfo getInstalledPackageInfo(Context context, ProgramInfo programInfo) {
		PackageInfo packageInfo = null;

		try {
			packageInfo = context.getPackageManager().getPackageInfo(programInfo.getTitle(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
		}

		return packageInfo;
	}

	public static AppConfig getInstance() {
		if (instance == null)
			throw new RuntimeException("Configuration is not init!");

		return instance;
	}

	public static void init(Context context) {
		instance = new AppConfig(context);
	}

	/**
	 * The context must be set first, because getPreferences and the getDefault* methods read its
	 * package name. loadServers must run before applyLocale, which uses the language it reads.
	 */
	AppConfig(Context context) {
		this.context = context;
		SharedPreferences preferences = getPreferences(context);

		loadServers(preferences);

		try {
			versionCode = context.getPackageManager().getPackageInfo("tv.telvaza.iptv.android", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// If that package is not installed, the version code becomes the largest int so that
			// any comparison against it treats it as newest.
			versionCode = Integer.MAX_VALUE;
		}

		applyLocale();

		// Registered only after the first load, so the initial applySettings commit in loadServers
		// reaches no listener of this instance.
		preferences.registerOnSharedPreferenceChangeListener(this);

		provider = ServerVendor.Fanava;

		// Only the launcher package starts its elapsed-time clock at construction; other packages
		// keep startTime at zero until resetStartTime or setStartTime is called.
		if (context.getPackageName().equalsIgnoreCase("tv.telvaza.launcher"))
			resetStartTime(0);
		// Runs on every construction, but it keeps a stored quality unless automatic quality is
		// on.
		autoSelectQuality();
		setLaunchTime(System.currentTimeMillis());
		setRxBytes(TrafficStats.getUidRxBytes(android.os.Process.myUid()));
	}

	/**
	 * Stored values win over the defaults given here. The reloaded middleware and welcome settings
	 * and the player flag are then written straight back in one commit, so the defaults end up
	 * stored after the first run.
	 */
	private void loadServers(SharedPreferences preferences) {
		middlewareSettings = new ServerConfig(preferences, "middleware", getDefaultUsername(), getDefaultPassword(), getDefaultDomain(), getDefaultPort());

		welcomeSettings = new ServerConfig(preferences, "welcome", "user2", "PASSWORD_PLACEHOLDER", "http://192.168.0.10:8095/welcome/", 0);
		liveSettings = new ServerConfig(preferences, "live", "user1", "PASSWORD_PLACEHOLDER", "http://203.0.113.10:8098/live-tv/", 0);

		language = preferences.getString("language", "fa");
		internalPlayer = preferences.getBoolean("internal_player", isInternalPlayerEnabled());

		applySettings(middlewareSettings, welcomeSettings, internalPlayer);
	}

	/**
	 * A null context or package name gives false without asking the package manager.
	 */
	public static boolean isPackageInstalled(String packagename, Context context) {
		if (context == null || packagename == null)
			return false;

		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Uses the launcher's shared preferences when the launcher package is installed,
	 * so that the settings are shared with it.
	 *
	 * @param context
	 * @return
	 */
	private static SharedPreferences getPreferences(Context context) {
		try {
			// The launcher package's store is opened by a context created for that package.
			// Otherwise this app's own store of the same name is used, so the same keys work
			// either way.
			if (sharedPreferences == null) {
				if (isPackageInstalled("tv.telvaza.launcher", context)) {
					Context ctx = context.createPackageContext("tv.telvaza.launcher", 0);
					sharedPreferences = ctx.getSharedPreferences("tv.telvaza.launcher", Context.MODE_PRIVATE);
				} else {
					sharedPreferences = getLauncherPreferences(context);
				}
			}

			return sharedPreferences;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when choosing a store throws; this default store is returned but not
		// cached, so the next call tries again.
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	private static SharedPreferences getLauncherPreferences(Context context) {
		return context.getSharedPreferences("tv.telvaza.launcher", Context.MODE_PRIVATE);
	}

	public static boolean isInitialized() {
		return instance != null;
	}

	private int getDefaultPort() {
		return 8098;
	}

	public void setDefaultQuality(int quality) {
		SharedPreferences prefs = getPreferences(context);
		prefs.edit().putInt("defaultQuality", quality).commit();
	}

	/**
	 * Sets startTime so that getElapsedTime returns elapsedTime right away; for example,
	 * resetStartTime(5000) makes the clock read about 5000 ms at once.
	 */
	public void resetStartTime(long elapsedTime) {
		setStartTime(System.currentTimeMillis() - elapsedTime);
	}

	/**
	 * The live server takes the middleware username, password and port, and only its address is
	 * new. The result is stored under the live prefix with a synchronous commit.
	 */
	public void setLiveAddress(String address) {
		liveSettings.username = middlewareSettings.username;
		liveSettings.password = middlewareSettings.password;
		liveSettings.port = middlewareSettings.port;
		liveSettings.server = address;

		SharedPreferences.Editor editor = getPreferences(getInstance().getContext()).edit();
		liveSettings.saveTo(editor, "live");
		editor.commit();
	}

	public void setModuleFlags(Map<MenuFeature, Object> telvazaModules) {
		Log.d("***modules***", "setModules:" + telvazaModules);

		moduleFlags = telvazaModules;
	}

	public void setVersionInfo(VersionInfo versionInfo) {
		this.versionInfo = versionInfo;
	}

	/**
	 * A null config still replaces the field but is not written; everything written goes out in
	 * one synchronous commit.
	 */
	public void applySettings(ServerConfig middleware, ServerConfig welcome, boolean internalPlayer) {
		SharedPreferences.Editor editor = getPreferences(context).edit();

		this.middlewareSettings = middleware;
		if (middleware != null)
			middleware.saveTo(editor, "middleware");

		this.welcomeSettings = welcome;
		if (welcome != null) welcome.saveTo(editor, "welcome");

		editor.putBoolean("internal_player", internalPlayer);
		editor.commit();
	}

	public void setAutoQuality(boolean autoQuality) {
		SharedPreferences prefs = getPreferences(context);
		prefs.edit().putBoolean("autoQuality", autoQuality).commit();
	}

	/**
	 * True only if every feature in the set maps to Boolean true. A missing key, a null value or a
	 * non-Boolean value gives false, a null map gives false, and an empty set with a non-null map
	 * gives true.
	 */
	public boolean areAllModulesEnabled(EnumSet<MenuFeature> modulesToCheck) {
		if (moduleFlags == null)
			return false;

		for (MenuFeature feature : modulesToCheck) {
			if (!(moduleFlags.containsKey(feature))
					|| (moduleFlags.get(feature) == null)
					|| (!(moduleFlags.get(feature) instanceof Boolean))
					|| !((Boolean) moduleFlags.get(feature))) {
				return false;
			}
		}

		return true;
	}

	/**
	 * The single-feature form of areAllModulesEnabled: only a stored Boolean true counts as
	 * enabled.
	 */
	public boolean isModuleEnabled(MenuFeature gear) {
		return (moduleFlags != null)
				&& (moduleFlags.containsKey(gear))
				&& (moduleFlags.get(gear) != null)
				&& (moduleFlags.get(gear) instanceof Boolean)
				&& (Boolean) moduleFlags.get(gear);
	}

	/**
	 * Changes the locale of the shared Resources configuration in place and returns that same
	 * Configuration object.
	 */
	public Configuration applyLocale() {
		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = new Locale(language);
		res.updateConfiguration(conf, dm);

		return conf;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setAccessServer(String accessServer) {
		this.accessServer = accessServer;
	}

	public String getDefaultDomain(){
		String packageName = context.getPackageName();

		if (packageName.equalsIgnoreCase("tv.telvaza.launcher"))
			return "host-f.example";
		else if (packageName.equalsIgnoreCase("tv.telvaza.newphone"))
			return "host-a.example";
		else if (packageName.equalsIgnoreCase("tv.telvaza.iptv.android.hoteling"))
			return "host-f.example";
		else if (packageName.equalsIgnoreCase("tv.telvaza.phoneTrain"))
			return "host-b.example";
		else if (packageName.equalsIgnoreCase("tv.telvaza.hotelingModern"))
			return "host-c.example";
		else if (packageName.equalsIgnoreCase("tv.telvaza.phone.parsonline"))
			return "10.1.32.8";
		else if (packageName.equalsIgnoreCase("tv.telvaza.train"))
			return "host-a.example";
		else if (packageName.equalsIgnoreCase("tv.telvaza.phone.binto"))
			return "host-d.example";
		else if (packageName.equalsIgnoreCase("tv.telvaza.phone.finaltv"))
			return "host-e.example";
		else
			return "10.1.31.50";
	}

	public void setRxBytes(long rxBytes) {
		this.rxBytes = rxBytes;
	}

	public ServerConfig getMiddlewareSettings() {
		return middlewareSettings;
	}

	public void setLaunchTime(long time) {
		launchTime = time;
	}

	public boolean isInternalPlayer() {
		return internalPlayer;
	}

	public String getLanguage() {
		return language;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Any negative stored value, including the -1 used when nothing is stored, comes back as null.
	 */
	public Integer getDefaultQuality() {
		SharedPreferences prefs = getPreferences(context);
		Integer defaultQuality = prefs.getInt("defaultQuality", -1);
		if (defaultQuality < 0)
			defaultQuality = null;

		return defaultQuality;
	}

	public boolean isAutoQuality() {
		SharedPreferences prefs = getPreferences(context);
		return prefs.getBoolean("autoQuality", false);
	}

	/**
	 * Does nothing until EventTracker is initialized; the result arrives later through
	 * FlagUpdateTask, which updates postPaid.
	 */
	public void refreshFlagsAsync() {
		if (EventTracker.isInitialized()) {
			EventTracker.getInstance().checkPostPaid(new FlagUpdateTask(this));
		}
	}

	/**
	 * Picks the registry's highest quality on large screens and its lowest on small ones, filling
	 * the registry with defaults first if it is empty.
	 */
	public void autoSelectQuality() {
		if (QualityRegistry.size() == 0) QualityRegistry.initDefaults();

		// A stored quality is kept unless automatic quality is on; with auto on, it is recomputed
		// on each call.
		if (!isAutoQuality() && getDefaultQuality() != null) return;

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// Uses the shorter side so the result does not depend on orientation.
		int width = metrics.widthPixels > metrics.heightPixels ? metrics.heightPixels : metrics.widthPixels;

		// smaller screen side in density-independent units, divided by 100
		float range = width / metrics.scaledDensity / 100f;

		// For example, 1080 px at scaledDensity 2.0 gives 5.4, which picks the highest quality;
		// 720 px at 2.0 gives 3.6, which picks the lowest.
		if (range > 5) {
			int maxQuality = QualityRegistry.getHighest().getId();
			setDefaultQuality(maxQuality);
		} else {
			int minQuality = QualityRegistry.getLowest().getId();
			setDefaultQuality(minQuality);
		}
	}

	public boolean isSupported() {
		return true;
	}

	public String getAppName() {
		return "iptv";
	}

	public void reload() {
		refreshFlagsAsync();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		// Every change, whatever the key, rebuilds all three server configs and the language and
		// player fields from the store.
		loadServers(preferences);

		if ("language".equals(key)) {
			Resources res = context.getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();
			conf.locale = new Locale(language);
			res.updateConfiguration(conf, dm);
		}
	}

	/**
	 * Passes the fixed name returned by getVersionName to VersionParser.
	 */
	public int getVersionNumber() {
		return VersionParser.parseVersionCode(getVersionName());
	}

	public int getBuildNumber() {
		return 124;
	}

	public String getVersionName() {
		return "2.10.0";
	}

	public VersionInfo getVersionInfo() {
		return versionInfo;
	}

	public long getElapsedTime() {
		return System.currentTimeMillis() - startTime;
	}

	public boolean isFeatureAvailable()
	{
		return true;
	}

	public ServerConfig getLiveSettings() {
		return liveSettings;
	}

	public String getAccessServer() {
		return accessServer;
	}

	/**
	 * Clears the username and password but keeps the current middleware server and port. Welcome
	 * is pointed at that same middleware server; both are then persisted through applySettings.
	 */
	public void resetSettings()
	{
		ServerConfig middlewareSettings = new ServerConfig("", "", getMiddlewareSettings().getServer(), getMiddlewareSettings().getPort());
		ServerConfig welcomeSettings = new ServerConfig("", "", getMiddlewareSettings().getServer(), getMiddlewareSettings().getPort());
		applySettings(middlewareSettings, welcomeSettings, isInternalPlayer());
	}

	/**
	 * True only when both the middleware username and password are empty strings.
	 */
	public boolean hasNoCredentials()
	{
		return middlewareSettings.getUsername().length() == 0 && middlewareSettings.getPassword().length() == 0;
	}
}
