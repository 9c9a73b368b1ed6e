/*
 * Writes DownloadTask state into the downloads table, matching rows by item id and type; open must
 * be called first.
 */
package tv.telvaza.iptv.android.database;

import android.content.ContentValues;
import tv.telvaza.iptv.android.classes.download.DownloadTask;

public class DownloadsTable extends DbConnection {

    public DownloadsTable() {
        super.setTableName("downloads");

    }


    /**
     * For id 42 and a type printing as VIDEO this gives itemId=42 and itemType='VIDEO', with the
     * id unquoted and the type quoted.
     */
    private String buildWhereClause(DownloadTask item) {

        return String.format("%s=%s and %s='%s'",

                "itemId",
                item.getId(),

                "itemType",
                item.getType().toString()
        );
    }

    /**
     * Column names differ from the task fields: alias goes to itemDesc1, path to itemDesc2, url to
     * itemImagePath, extension to itemInfo1.
     */
    public ContentValues toContentValues(DownloadTask item) {

        ContentValues content = new ContentValues();


        content.put("itemId", item.getId());
        content.put("itemType", item.getType().toString());

        content.put("itemTitle", item.getTitle());

        content.put("itemDesc1", item.getAlias());
        content.put("itemDesc2", item.getPath());

        content.put("itemImagePath", item.getUrl());
        content.put("itemInfo1", item.getExtension());

        content.put("itemProgress", item.getDownloaded());
        content.put("itemMaxLength", item.getTotal());


        return content;
    }

    public void updateItem(DownloadTask item) {

        database.update("downloads", toContentValues(item),
                buildWhereClause(item), null);
    }

}
