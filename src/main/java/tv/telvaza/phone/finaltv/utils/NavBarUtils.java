/*
 * Builds the side navigation menu from a fixed list of screen types held by a singleton that init
 * creates. setup fills a MainMenuAdapter with a label and icon for each type, binds it to the
 * given list view and registers this object as the click listener. Each click is turned back into
 * a SectionItem and passed to the MenuItemListener given to setup. init must run before
 * getInstance, and setup before any click can be handled.
 */
package tv.telvaza.phone.finaltv.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.classes.modernBaseClasses.ScreenType;
import tv.telvaza.phone.finaltv.R;
import tv.telvaza.phone.finaltv.adapters.MainMenuAdapter;
import tv.telvaza.phone.finaltv.listeners.MenuItemListener;
import tv.telvaza.phone.finaltv.models.SectionItem;

public class NavBarUtils implements AdapterView.OnItemClickListener {
    /**
     * Set only by init; each init call replaces the previous instance along with its setup state.
     */
    private static NavBarUtils instance = null;
    private AdapterView<ListAdapter> listView;
    private MenuItemListener listener;
    private MainMenuAdapter adapter;
    private ScreenType[] menuItems;
    private Context context;


    /**
     * Fails fast with a RuntimeException until init has run, instead of returning null.
     */
    public static NavBarUtils getInstance() {
        if (instance == null)
            throw new RuntimeException("navBarUtils not inited!");
        return instance;
    }

    public static void init(Context context) {
        instance = new NavBarUtils(context);
    }

    public NavBarUtils(Context context) {
        AppConfig.getInstance();
        // The array order is the order the items appear in the menu; setup then drops LOGOUT or
        // LOGIN depending on credentials.
        menuItems = new ScreenType[]{
                ScreenType.HOME, ScreenType.CATEGORY, ScreenType.FAVLIST, ScreenType.SUBSCRIBE_STATUS,
                ScreenType.ABOUT_US, ScreenType.FAQ, ScreenType.LOGOUT, ScreenType.LOGIN
        };

        this.context = context;
    }

    /**
     * Returns null for a type without a case, so callers get no icon id for it.
     */
    private Integer getIcon(ScreenType itemType) {
        Integer icon = null;

        switch (itemType) {
            case HOME:
                icon = R.drawable.ic_home;
                break;
            case CATEGORY:
                icon = R.drawable.ic_categories;
                break;
            case FAVLIST:
                icon = R.drawable.ic_fav;
                break;
            case SUBSCRIBE_STATUS:
                icon = R.drawable.ic_subscribe_status;
                break;
            case EDIT_PROFILE:
                icon = R.drawable.ic_edit;
                break;
            case ABOUT_US:
                icon = R.drawable.ic_about_us;
                break;
            case FAQ:
                icon = R.drawable.ic_help;
                break;
            case LOGOUT:
                icon = R.drawable.ic_profile_logout;
                break;
            case LOGIN:
                icon = R.drawable.ic_profile_login;
                break;
        }

        return icon;
    }

    public String getLabel(ScreenType itemType) {
        int res = 0;

        switch (itemType) {
            case HOME:
                res = R.string.home;
                break;
            case CATEGORY:
                res = R.string.category;
                break;
            case FAVLIST:
                res = R.string.profile_favorites;
                break;
            case SUBSCRIBE_STATUS:
                res = R.string.subscribe_status;
                break;
            case EDIT_PROFILE:
                res = R.string.edit_profile;
                break;
            case ABOUT_US:
                res = R.string.aboutUs;
                break;
            case FAQ:
                res = R.string.faq;
                break;
            case LOGOUT:
                res = R.string.logout;
                break;
            case LOGIN:
                res = R.string.login;
                break;
        }

        // Zero means no case matched; returning an empty label avoids a lookup of resource id 0.
        if (res == 0) {
            return "";
        }
        return context.getResources().getString(res);
    }

    public void setup(AdapterView<ListAdapter> listView, MenuItemListener listener) {
        this.listView = listView;
        this.listener = listener;

        // A new adapter is built on each call, so calling setup again rebuilds the menu, for
        // example after the credentials change.
        this.adapter = new MainMenuAdapter((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        for (ScreenType item : menuItems) {
            if (item != ScreenType.NONE) {
                // logout is hidden without credentials, login is hidden with them
                if ((item == ScreenType.LOGOUT && AppConfig.getInstance().hasNoCredentials())
                        || (item == ScreenType.LOGIN && !AppConfig.getInstance().hasNoCredentials())) {
                    continue;
                }
                this.adapter.addItem(new SectionItem(getLabel(item), getIcon(item), item));
            }

        }

        this.listView.setAdapter(this.adapter);
        // Clicks reach this object, which forwards them to the listener.
        this.listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // skip the list's header views
        position = position - ((ListView) parent).getHeaderViewsCount();
        // Without a listener the click is ignored.
        if (listener != null) {
            SectionItem item = (SectionItem) adapter.getItem(position);
            listener.onItemSelected(item);
        }
    }

}
