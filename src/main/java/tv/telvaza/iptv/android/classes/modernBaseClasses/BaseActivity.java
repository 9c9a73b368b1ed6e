/*
 * Base activity that shows one body fragment at a time in a single container and lets that body be
 * replaced or restored by tag. Subclasses call initActivity from onCreate. It runs the setup hooks
 * in a fixed order, listens for back-stack changes and schedules onDelayedInit 2500 ms later.
 * showFragment and setBody do nothing when the same tag with equal arguments is already shown.
 * They bring an existing tagged fragment back by popping the back stack; otherwise they commit a
 * replace. Start, stop, resume and pause are forwarded to the registered lifecycle listeners.
 */
package tv.telvaza.iptv.android.classes.modernBaseClasses;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.R;
import tv.telvaza.iptv.android.util.BundleComparer;

public abstract class BaseActivity extends FragmentActivity implements FragmentManager.OnBackStackChangedListener, BodyHost {

    /**
     * This holds the body last seen by onBackStackChanged, so the drawable is reset only when the
     * visible body really changes.
     */
    private BaseFragment currentFragment;

    private DelayedActivityHandler delayHandler;

    /**
     * The list is created in initActivity. The lifecycle forwards iterate it, so initActivity must
     * run before onStart.
     */
    private List<LifecycleListener> listeners;

    protected abstract int getContainerId();

    protected abstract FragmentManager obtainFragmentManager();

    protected abstract void setupViews();

    protected abstract void releaseResources();


    protected abstract void loadData();

    protected abstract void setupListeners();

    protected abstract void bindViews();

    protected abstract void startTimers();

    protected abstract void onWindowAttached();

    protected abstract BaseFragment findFragment(int containerId);

    protected abstract void onDelayedInit();

    /**
     * Views are bound first so that setupViews, setupListeners and loadData can use them. Timers
     * start only after data loading has been kicked off.
     */
    public void initActivity() {
        listeners = new ArrayList<>();
        ScreenSizer.init(this);
        bindViews();
        setupViews();
        setupListeners();
        loadData();
        startTimers();
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        delayHandler = new DelayedActivityHandler(this);
        // Message 0 carries no data. The handler calls onDelayedInit when it arrives, and
        // onDestroy drops it if it is still pending.
        delayHandler.sendEmptyMessageDelayed(0, 2500);

    }

    public void openActivity(Class<?> activityClass, boolean finishCurrent) {
        // The intent is built on the application context and carries no extras.
        Intent intent = new Intent(getApplicationContext(), activityClass);
        startActivity(intent);
        if (finishCurrent)
            finish();
    }

    public void resetDrawable(BaseFragment baseFragment) {
        // The fragment argument is ignored; the host drawable is always cleared by passing null to
        // setDrawable.
        setDrawable((Drawable) null);
    }

    /**
     * This is synchronized so that concurrent body changes do not interleave their pops and
     * commits. It does nothing once the activity is finishing.
     */
    public synchronized void showFragment(int containerId, BaseFragment mFragment, String tag, boolean addToStack, BodyHost bodyHost, ViewArrayWrapper viewWrapper) {
        if (isFinishing())
            return;

        FragmentManager fragmentManager = obtainFragmentManager();
        mFragment.setBodyHost(bodyHost);

        BaseFragment lastFragment = findFragment(containerId);
        Fragment existingFragmentWithTag = fragmentManager.findFragmentByTag(tag);
        String backTag = "";

        // The tag of the body being replaced becomes the name of the new back-stack entry. If that
        // body has the same tag and equal arguments, the call returns without changing anything.
        if (lastFragment != null) {
            backTag = lastFragment.getTag();
            if (lastFragment.getTag().equals(tag)) {
                if (BundleComparer.areBundlesEqual(lastFragment.getArguments(), mFragment.getArguments())) {
                    return;
                }
            }
        }

        String transitionName = "";
        // Shared-element and explode transitions are set only on API 21 and above, and only when
        // there is an outgoing body and views to share.
        if (lastFragment != null && viewWrapper != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                lastFragment.setSharedElementReturnTransition(TransitionInflater.from(this)
                        .inflateTransition(R.transition.change_image_trans));
                lastFragment.setExitTransition(TransitionInflater.from(this)
                        .inflateTransition(android.R.transition.explode));
                mFragment.setSharedElementEnterTransition(TransitionInflater.from(this)
                        .inflateTransition(R.transition.change_image_trans));
                mFragment.setEnterTransition(TransitionInflater.from(this)
                        .inflateTransition(android.R.transition.explode));
            }
        }

        boolean reuseExisting = false;

        // Animations are switched off while popping, so the intermediate bodies disappear with
        // zero-length animations.
        BaseFragment.suppressAnimations();
        if (existingFragmentWithTag != null && containerId == existingFragmentWithTag.getId()) {
            try {
                reuseExisting = true;
                // pop the back stack until the tagged fragment is on top again
                while (!findFragment(containerId).getTag().equals(tag)) {
                    if (!fragmentManager.popBackStackImmediate()) {
                        reuseExisting = false;
                        break;
                    }
                }
                // If the restored fragment holds different arguments, it is popped as well, and
                // the new instance replaces it below.
                if (!BundleComparer.areBundlesEqual(existingFragmentWithTag.getArguments(), mFragment.getArguments())) {
                    reuseExisting = false;
                    fragmentManager.popBackStackImmediate();
                }
            } catch (Exception e) {
                e.printStackTrace();
                reuseExisting = false;
            }
        }

        BaseFragment.resumeAnimations();

        if (!reuseExisting) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (viewWrapper != null && Build.VERSION.SDK_INT >= 21) {
                // Transition names are collected by index, and null views leave null slots. The
                // array is stored as "transName" in the new fragment's arguments, reusing its
                // existing bundle if it has one.
                final String[] transNames = new String[viewWrapper.getViews().length];
                for (int i = 0; i < viewWrapper.getViews().length; i++) {
                    View view = viewWrapper.getViews()[i];
                    if (view != null) {
                        transitionName = view.getTransitionName();
                        ft.addSharedElement(view, transitionName);
                        transNames[i] = transitionName;
                    }
                }
                Bundle bundle = new Bundle();
                if (mFragment.getArguments() != null) {
                    bundle = mFragment.getArguments();
                }
                bundle.putStringArray("transName", transNames);

                mFragment.setArguments(bundle);
            } else {
                // Without shared elements, the body animations come from the overridable getters,
                // which read AnimationConfig.
                ft.setCustomAnimations(getEnterAnim(), getExitAnim(), getPopEnterAnim(), getPopExitAnim());
            }

            ft.replace(containerId, mFragment, tag);

            // A body that is not kept on the back stack clears the host drawable immediately.
            if (addToStack) {
                ft.addToBackStack(backTag);
            } else {
                resetDrawable(mFragment);
            }

            // Committing while allowing state loss avoids an exception after state is saved.
            // Executing pending transactions right away lets findFragment see the new body before
            // this method returns.
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public synchronized void setBody(BaseFragment fragment, String tag, boolean addToBackStack, BodyHost changableObject, ViewArrayWrapper viewWrapper) {
        // Bodies requested through BodyHost always go into this activity's own container.
        showFragment(getContainerId(), fragment, tag, addToBackStack, changableObject, viewWrapper);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // The window is set to 32-bit RGBA before the subclass hook runs.
        window.setFormat(PixelFormat.RGBA_8888);
        onWindowAttached();
    }

    protected int getPopExitAnim() {
        return AnimationConfig.getInstance().getBodyPopExitAnim();
    }

    protected int getPopEnterAnim() {
        return AnimationConfig.getInstance().getBodyPopEnterAnim();
    }

    protected int getExitAnim() {
        return AnimationConfig.getInstance().getBodyExitAnim();
    }

    protected int getEnterAnim() {
        return AnimationConfig.getInstance().getBodyEnterAnim();
    }


    @Override
    public synchronized void onBackStackChanged() {
        // This compares the body now in the container with the last one seen. Both may be null.
        BaseFragment fragment = findFragment(getContainerId());
        if (currentFragment != fragment) {
            currentFragment = fragment;
            resetDrawable(fragment);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The app's chosen locale is applied again after each configuration change.
        AppConfig.getInstance().applyLocale();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending delayed-init message is removed so that onDelayedInit cannot run after
        // destruction.
        releaseResources();
        if (delayHandler != null)
            delayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (LifecycleListener listener : listeners) {
            listener.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (LifecycleListener listener : listeners) {
            listener.onHostResume(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LifecycleListener listener : listeners) {
            listener.onHostStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifecycleListener listener : listeners) {
            listener.onHostStop(this);
        }
    }

    protected String getLanguage() {
        return AppConfig.getInstance().getLanguage();
    }

    public void restartActivity() {
        // The launching intent is reused, so the restarted activity receives the same extras.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    protected void restartProcess() {
        Intent mStartActivity = getIntent();
        int mPendingIntentId = 0;
        // The same intent is scheduled with request code 0 to fire 100 ms from now. The process is
        // then killed so that the alarm starts it again.
        PendingIntent mPendingIntent = PendingIntent.getActivity(getBaseContext(),
                mPendingIntentId, new Intent(mStartActivity), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public BaseFragment getCurrentFragment() {
        // This asks the subclass each time rather than returning the cached currentFragment.
        return findFragment(getContainerId());
    }

    public void setSwipeRefreshTargetView(View swipeRefreshTargetView) {
    }

    /**
     * Empties the back stack and removes every fragment left in the manager (e.g. restored ones).
     */
    protected void clearFragments() {
        FragmentManager fragmentManager = obtainFragmentManager();
        // Popping with a null name and the inclusive flag empties the whole back stack. The
        // removal is committed with commitNow, so the manager is empty when this returns.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != null)
                ft.remove(fragment);
        }
        ft.commitNowAllowingStateLoss();
    }

    /**
     * The data this screen rests on is gone (the process was restarted under it): start the app
     * again from its launcher in a fresh task.
     */
    protected void handleMissingData() {
        // When the package has no launch intent, the activity only finishes.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }
}
