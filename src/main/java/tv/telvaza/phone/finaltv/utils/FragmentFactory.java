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

    /**
     * A liked list needs only the operation type, with no tag or search text.
     */
    public static BaseFragment createLikedFragment() {
        AlbumNodesFragment f = new AlbumNodesFragment();
        Bundle b = new Bundle();
        b.putSerializable("operationType", ContentType.LIKED_V2);
        f.setArguments(b);
        return f;
    }

    /**
     * The search text is passed under "searchText" with the SEARCH type.
     */
    public static BaseFragment createSearchFragment(String text) {
        AlbumNodesFragment f = new AlbumNodesFragment();
        Bundle b = new Bundle();
        b.putSerializable("searchText", text);
        b.putSerializable("operationType", ContentType.SEARCH);
        f.setArguments(b);
        return f;
    }

    /**
     * subTag wins over opCat as the album tag. The type comes from the filter, e.g. FREE gives
     * FREE_VOD_V2.
     */
    public static BaseFragment createAlbumFragment(Tag opCat, Tag subTag, ContentFilter cats) {
        AlbumNodesFragment f = new AlbumNodesFragment();
        Bundle b = new Bundle();
        b.putSerializable("albumTag", subTag != null ? subTag : opCat);
        b.putSerializable("operationType", VodListManager.getVodType(cats));
        f.setArguments(b);
        return f;
    }


    public static BaseFragment createSimilarFragment(ChannelEntry selAlbum) {
        AlbumNodesFragment f = new AlbumNodesFragment();
        Bundle b = new Bundle();
        b.putSerializable("albumWithImages", selAlbum);
        b.putSerializable("operationType", ContentType.SIMILAR_V2);

        f.setArguments(b);
        return f;
    }

    /**
     * Builds an AlbumInfoFragment rather than a node list; typeToShow is passed as the "title"
     * string.
     */
    public static BaseFragment createImageFragment(ChannelEntry selAlbum, String typeToShow) {
        AlbumInfoFragment f = new AlbumInfoFragment();
        Bundle b = new Bundle();
        b.putSerializable("albumWithImage", selAlbum);
        b.putString("title",typeToShow);
        f.setArguments(b);
        return f;
    }

}
