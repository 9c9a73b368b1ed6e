/*
 * Builds the app's content fragments, each a new instance whose arguments Bundle carries an
 * operationType ContentType plus the inputs that mode needs. Four of the five builders return an
 * AlbumNodesFragment that lists liked, searched, category or similar albums according to
 * operationType; the fifth returns an AlbumInfoFragment for one album. The Bundle keys written
 * here must match the ones the receiving fragment reads.
 */
package tv.telvaza.phone.finaltv.utils;

import android.os.Bundle;

import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseFragment;
import tv.telvaza.iptv.android.content.ContentType;
import tv.telvaza.iptv.android.model.ChannelEntry;
import tv.telvaza.iptv.api.model.Tag;
import tv.telvaza.phone.finaltv.fragments.AlbumInfoFragment;
import tv.telvaza.phone.finaltv.fragments.AlbumNodesFragment;
import tv.telvaza.phone.finaltv.models.ContentFilter;

public class FragmentFactory {

    public static BaseFragment createLikedFragment() {
        AlbumNodesFragment f = new AlbumNodesFragment();
        Bundle b = new Bundle();
        // Liked needs no other argument; the operation type alone selects the list.
        b.putSerializable("operationType", ContentType.LIKED_V2);
        f.setArguments(b);
        return f;
    }

    public static BaseFragment createSearchFragment(String text) {
        AlbumNodesFragment f = new AlbumNodesFragment();
        Bundle b = new Bundle();
        // The query goes under searchText; a null text is stored as a null value.
        b.putSerializable("searchText", text);
        b.putSerializable("operationType", ContentType.SEARCH);
        f.setArguments(b);
        return f;
    }

    /**
     * subTag wins over tag as the album tag. The type comes from the order, e.g. FREE gives
     * FREE_VOD_V2.
     */
    public static BaseFragment createAlbumFragment(Tag tag, Tag subTag, ContentFilter order) {
        AlbumNodesFragment f = new AlbumNodesFragment();
        Bundle b = new Bundle();
        b.putSerializable("albumTag", subTag != null ? subTag : tag);
        b.putSerializable("operationType", VodListManager.getVodType(order));
        f.setArguments(b);
        return f;
    }


    public static BaseFragment createSimilarFragment(ChannelEntry album) {
        AlbumNodesFragment f = new AlbumNodesFragment();
        Bundle b = new Bundle();
        // The key is albumWithImages here but albumWithImage in the info builder; each must match
        // what its own fragment reads.
        b.putSerializable("albumWithImages", album);
        b.putSerializable("operationType", ContentType.SIMILAR_V2);

        f.setArguments(b);
        return f;
    }

    /**
     * Builds an AlbumInfoFragment rather than a node list, with the title of the list it was
     * opened from.
     */
    public static BaseFragment createAlbumInfoFragment(ChannelEntry album, String title) {
        AlbumInfoFragment f = new AlbumInfoFragment();
        Bundle b = new Bundle();
        b.putSerializable("albumWithImage", album);
        b.putString("title",title);
        f.setArguments(b);
        return f;
    }

}
