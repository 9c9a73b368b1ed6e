/*
 * Acts on the FileDownloader from getOwner for each ListingInfo reply, and does nothing while no
 * owner is set.
 */
package tv.telvaza.iptv.android.util;

import tv.telvaza.iptv.android.model.ListingInfo;

class DownloadCallback extends WeakOwner<FileDownloader, ListingInfo> {

  @Override
  protected void onSuccess(ListingInfo message) {

    if (getOwner() != null) {
      // A name means failure and is shown as the message; otherwise the title names the file to
      // download.
      if (message.hasName())
        getOwner().reportFailure(message.getName());
      else
        getOwner().startDownload(getOwner().buildDownloadUrl(message.getTitle()));
    }
  }

  @Override
  protected void onUpdate(ListingInfo message, int code) {
    super.onUpdate(message, code);
    if (getOwner() != null)
      getOwner().reportFailure(null);
  }

  protected DownloadCallback() {
    super(null);
  }
}
