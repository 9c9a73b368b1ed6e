/*
 * Shows the registration screen and, on first creation, puts the mobile number step into its body
 * container; the remaining setup overrides, setDrawable included, do nothing.
 */
package tv.telvaza.phone.finaltv.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseActivity;
import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseFragment;
import tv.telvaza.phone.finaltv.R;
import tv.telvaza.phone.finaltv.fragments.RegisterGetMobileFragment;

/**
 * Hosts the registration steps: the mobile number, the SMS code, then the finish page. Each step
 * moves on by setting the next body in this activity's container.
 */
public class ActivityRegister extends BaseActivity
{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initActivity();
        // After recreation the fragment manager restores the current step, so adding the first
        // step again would stack a second body.
        if (savedInstanceState == null)
            setBody(new RegisterGetMobileFragment(), "registerGetMobile", false, this, null);
    }

    @Override
    protected int getContainerId()
    {
        // The view that holds each step's body fragment.
        return R.id.pane_register_body;
    }

    @Override
    protected FragmentManager obtainFragmentManager()
    {
        return getSupportFragmentManager();
    }

    @Override
    protected BaseFragment findFragment(int bodyId)
    {
        // Returns the fragment now shown in the given container, cast to BaseFragment.
        return (BaseFragment) getSupportFragmentManager().findFragmentById(bodyId);
    }

    /**
     * This screen has no views, listeners, data or timers of its own; the step fragments handle
     * those.
     */
    @Override
    protected void setupViews()
    {
    }

    @Override
    protected void releaseResources()
    {
    }

    @Override
    protected void loadData()
    {
    }

    @Override
    protected void setupListeners()
    {
    }

    @Override
    protected void bindViews()
    {
    }

    @Override
    protected void startTimers()
    {
    }

    @Override
    protected void onWindowAttached()
    {
    }

    @Override
    protected void onDelayedInit()
    {
    }

    @Override
    public void setDrawable(Drawable drawable)
    {
    }
}
