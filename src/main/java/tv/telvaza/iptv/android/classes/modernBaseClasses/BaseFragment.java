/*
 * Base for body fragments, which can also act as hosts for child bodies. The root view is inflated
 * once and kept. initFragment runs only on that first inflation and calls loadData,
 * handleArguments (when there are arguments), initViews, setupListeners, refreshData and
 * onAfterInit in that order, then schedules onDelayedInit for 500 ms later. A static flag shared
 * by every instance makes fragment animations zero-length while the back stack is being popped.
 * showFragment follows the activity's body-switching rules but adds a replaceOnly mode. Lifecycle
 * callbacks are forwarded to the listeners, and a ListenerHub registration is made on some resumes
 * and dropped on stop.
 */
package tv.telvaza.iptv.android.classes.modernBaseClasses;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.util.BundleComparer;

public abstract class BaseFragment extends Fragment implements
        FragmentManager.OnBackStackChangedListener, SwipeRefreshLayout.OnRefreshListener, BodyHost {

    /**
     * This is static, so suppressAnimations and resumeAnimations, called by BaseActivity or any
     * fragment, affect every fragment's next animation.
     */
    private static boolean skipAnimations;
    protected ViewGroup rootView;
    /**
     * onPageSelected and PagingScrollListener read these two fields directly; either one may be
     * null.
     */
    public ItemListAdapter adapter;
    public BaseItemAdapter paginator;
    private BodyHost bodyHost;
    private List<LifecycleListener> listeners;
    /**
     * addDepth accumulates into this field, and isDepthIncreased compares it with getCurrentDepth.
     */
    private int pendingDepth;

    /**
     * This reads the support Fragment's private mNextAnim field by reflection and loads that
     * animation resource to get its length. Any exception, or a null animation, returns defValue.
     */
    private static long getNextAnimDuration(Fragment fragment, long defValue) {
        try {
            Field mNextAnim = Fragment.class.getDeclaredField("mNextAnim");
            mNextAnim.setAccessible(true);
            int next = mNextAnim.getInt(fragment);
            Animation nextAnim = AnimationUtils.loadAnimation(fragment.getActivity(), next);
            if (nextAnim == null)
                return defValue;
            return nextAnim.getDuration();
        } catch (Exception ignored) {
        }
        return defValue;
    }

    public static void suppressAnimations() {
        skipAnimations = true;
    }



    public static void resumeAnimations() {
        skipAnimations = false;
    }

    private boolean firstLoad;

    private PagingScrollListener scrollListener;

    private void initFragment() {
        listeners = new ArrayList<>();
        pendingDepth = 0;
        firstLoad = true;
        // The fragment listens to its own manager's back stack; onDestroy removes the listener.
        if (obtainFragmentManager() != null)
            obtainFragmentManager().addOnBackStackChangedListener(this);
        // The view whose id AnimationConfig names as hidden is hidden when this fragment's layout
        // contains one.
        View containerView = findViewInRoot(AnimationConfig.getInstance().getHiddenViewId());
        if (containerView != null)
            containerView.setVisibility(View.GONE);
        loadData();
        if (getArguments() != null)
            handleArguments(getArguments());
        initViews();
        setupListeners();
        refreshData();
        onAfterInit();
        // The handler calls onDelayedInit only if the fragment is still added when the message
        // arrives.
        FragmentDelayHandler mHandler = new FragmentDelayHandler(this);
        mHandler.sendEmptyMessageDelayed(0, 500);
    }


    protected abstract void loadData();

    protected abstract FragmentManager obtainFragmentManager();

    protected abstract void setupListeners();

    protected abstract void initViews();

    protected abstract void releaseResources();

    protected abstract void handleArguments(Bundle bundle);

    protected abstract int getContainerId();

    protected abstract int getLayoutId();

    protected abstract void refreshData();

    protected abstract int getCurrentDepth();

    public abstract boolean isReady();

    protected abstract BaseFragment findFragment(int containerId);

    @Override
    public void setDrawable(Drawable drawable) {
        // This goes to getBodyHost, so a fragment without an explicit host sets the activity's
        // drawable.
        getBodyHost().setDrawable(drawable);
    }

    public void attachScrollListener(RecyclerView list) {
        // One listener instance per fragment is shared by every list it is attached to.
        // setOnScrollListener replaces any previous listener on that list.
        if (scrollListener == null)
            scrollListener = new PagingScrollListener(this);
        list.setOnScrollListener(scrollListener);
    }


    public void setBodyHost(BodyHost h) {
        bodyHost = h;
    }

    public void onChildShown(BaseFragment shownFragment) {
    }

    public LayoutInflater createInflater() {
        return (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public boolean isSwipeRefreshEnabled() {
        return false;
    }


    @Override
    public void setBody(BaseFragment fragment, String tag, boolean addToBackStack, BodyHost changableObject, ViewArrayWrapper viewWrapper) {
        Log.d("FragmentBase", String.format("setBody: %s, changableObject:%s", fragment.toString(), changableObject));
        // The view wrapper is not passed on, and replaceOnly is false, so normal tag reuse and
        // back-stack rules apply.
        showFragment(getContainerId(), fragment, tag, addToBackStack, changableObject, false);

    }

    /**
     * This does nothing when the fragment is not added. With replaceOnly set, the same-body check,
     * tag reuse and the back-stack entry are all skipped, which leaves a plain replace.
     */
    protected void showFragment(int containerId, BaseFragment mFragment, String tag, boolean addToStack, BodyHost bodyHost, boolean replaceOnly) {
        if (!isAdded())
            return;

        FragmentManager fragmentManager = obtainFragmentManager();
        mFragment.setBodyHost(bodyHost);


        BaseFragment lastFragment = findFragment(containerId);
        Fragment existingFragmentWithTag = fragmentManager.findFragmentByTag(tag);
        String backTag = "";

        if (lastFragment != null && !replaceOnly) {
            backTag = lastFragment.getTag();
            if (lastFragment.getTag().equals(tag)) {
                if (BundleComparer.areBundlesEqual(lastFragment.getArguments(), mFragment.getArguments())) {
                    return;
                }
            }
        }

        boolean reuseExisting = false;


        // Animations are suppressed only on the reuse path, but they are resumed below in every
        // case.
        if (existingFragmentWithTag != null && containerId == existingFragmentWithTag.getId() && !replaceOnly) {
            suppressAnimations();
            try {
                reuseExisting = true;
                // pop the back stack until the tagged fragment is on top again
                while (!findFragment(containerId).getTag().equals(tag)) {
                    if (!fragmentManager.popBackStackImmediate()) {
                        reuseExisting = false;
                        break;
                    }
                }
                if (!BundleComparer.areBundlesEqual(existingFragmentWithTag.getArguments(), mFragment.getArguments())) {
                    reuseExisting = false;
                    fragmentManager.popBackStackImmediate();
                }

            } catch (Exception e) {
                e.printStackTrace();
                reuseExisting = false;
            }

        }

        resumeAnimations();

        if (!reuseExisting) {
            FragmentTransaction ft = fragmentManager.beginTransaction();


            // The entry is named after the outgoing body's tag, which stays empty when the
            // container was empty.
            if (addToStack && !replaceOnly) {
                ft.addToBackStack(backTag);
            }
            ft.setCustomAnimations(AnimationConfig.getInstance().getEnterAnim(),
                    AnimationConfig.getInstance().getExitAnim(),
                    AnimationConfig.getInstance().getPopEnterAnim(),
                    AnimationConfig.getInstance().getPopExitAnim());

            ft.replace(containerId, mFragment, tag);
            ft.commitAllowingStateLoss();
            // Executing at once makes findFragment reflect the new child before the method
            // returns.
            fragmentManager.executePendingTransactions();

        }
    }

    public View findViewInRoot(int viewId) {
        return rootView != null ? rootView.findViewById(viewId) : null;
    }

    protected void onPageSelected(int page) {
        // A selected page is recorded as the adapter's pending index and as the paginator's
        // requested page.
        if (adapter != null)
            adapter.setPendingIndex(page);
        if (paginator != null)
            paginator.setRequestedPage(page);
    }

    public void addDepth(int d) {
        pendingDepth += d;
    }

    /**
     * The first call always returns false and clears firstLoad, even if getCurrentDepth throws.
     * For example, with firstLoad already cleared, addDepth(1) from 0 and a current depth of 2, it
     * returns true, because 2 is greater than 1.
     */
    private boolean isDepthIncreased() {
        try {
            return (!firstLoad && getCurrentDepth() > pendingDepth);
        }
        finally {
            firstLoad = false;
        }
    }

    @Override
    public Context getContext() {
        // When the fragment is detached, this falls back to the context held by AppConfig, so
        // callers such as getTitle still get a context.
        return isAdded() && getActivity() != null ? getActivity() : AppConfig.getInstance().getContext();
    }

    public String getLanguage() {
        return AppConfig.getInstance().getLanguage();
    }

    public BodyHost getBodyHost() {
        // Without an explicit host, the activity is cast to BodyHost, so the activity must
        // implement it.
        return (bodyHost != null) ? bodyHost : (BodyHost) getActivity();
    }

    @Override
    public void onBackStackChanged() {
        BaseFragment lastFragment = findFragment(getContainerId());
        // The child now in the container, possibly null, is passed to the onChildShown hook.
        onChildShown(lastFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim;
        // The zero-length FragmentAnimation lets the fragments popped in a reuse vanish instantly.
        if (skipAnimations) {
            anim = new FragmentAnimation(this);
            anim.setDuration(0);
        } else {
            Fragment parent = getParentFragment();
            // When the parent is being removed, a child's exit holds at full opacity (alpha 1 to
            // 1) for the parent's animation length, 2000 ms by default. The parent's
            // onDestroyView, which follows at once, ends that hold.
            if ((!enter && parent != null) && parent.isRemoving()) {
                anim = new AlphaAnimation(1, 1);
                anim.setDuration(getNextAnimDuration(parent, 2000));
            } else {
                anim = super.onCreateAnimation(transit, enter, nextAnim);
            }
        }
        return anim;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the root view survives onDestroyView, a fragment returning from the back stack
        // reuses its view, and initFragment does not run again.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
            initFragment();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Subclass resources are released before the back-stack listener is removed and the
        // framework destroys the fragment.
        releaseResources();
        if (obtainFragmentManager() != null)
            obtainFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The child bodies' kept views have just left the pane with their exit animations still
        // running. Should the pane detach first, it drops them without clearing their parent, and
        // they can't be added again when this fragment comes back; so those exits end here.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            View view = child instanceof BaseFragment ? ((BaseFragment) child).rootView : null;
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).endViewTransition(view);
                view.clearAnimation();
            }
        }
    }

    @Override
    public void onPause() {
        Log.d("FragmentBase", "onPause");
        super.onPause();
        for (LifecycleListener listener : listeners) {
            listener.onHostPause(this);
        }

    }

    @Override
    public void onRefresh() {
        // reload clears the event caches and refreshes, and then the spinner is stopped if one is
        // set.
        reload();
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onResume() {
        Log.d("FragmentBase", "onResume");
        super.onResume();
        for (LifecycleListener listener : listeners) {
            listener.onHostResume(this);
        }

        // The registration with ListenerHub happens only when the depth check passes, and never on
        // the first resume.
        if (this.isDepthIncreased() && ListenerHub.getInstance() != null) {
            ListenerHub.getInstance().addCallback(this);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        for (LifecycleListener listener : listeners) {
            listener.onHostStart(this);
        }

        // The activity is given this fragment's refresh target only when the subclass enables
        // swipe refresh.
        if (isSwipeRefreshEnabled() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setSwipeRefreshTargetView(getSwipeRefreshTarget());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (LifecycleListener listener : listeners) {
            listener.onHostStop(this);
        }

        if (ListenerHub.getInstance() != null) {
            ListenerHub.getInstance().removeCallback(this);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Log.d("FragmentBase", "onViewStateRestored");
        super.onViewStateRestored(savedInstanceState);
    }


    public boolean canGoBack() {
        return false;
    }

    public int getTitleResId() {
        return 0;
    }

    public String getTitle() {
        // A title resource id of 0 or less yields an empty string; otherwise it is resolved
        // through the application context.
        return (getTitleResId() > 0) ? (getContext().getApplicationContext().getString(getTitleResId())) : "";
    }

    protected void onDelayedInit() {
    }

    public void reload() {
        // Caches are cleared first so that refreshData does not serve stale event data.
        EventTracker.getInstance().clearCaches();
        refreshData();
    }

    public void onAfterInit() {

    }

    public View getSwipeRefreshTarget() {
        return null;
    }

    // Whether the host shows this body's title (instead of the logo) and a transparent toolbar.
    public boolean showsTitle() {
        return false;
    }

    public boolean hasTransparentToolbar() {
        return false;
    }

    // 0 while the content is loading, 1 once it has loaded.
    public void setLoadState(int state) {
        loadState = state;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    private int loadState;


    private SwipeRefreshLayout swipeRefresh;
}
