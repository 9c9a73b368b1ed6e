package tv.telvaza.iptv.android.widget;

class LayoutRunnable implements Runnable {
    ItemListView owner;

    @Override
    public void run() {
        // While the owner is busy, keep re-posting as long as it has an adapter
        if (owner.layoutBusy) {
            // A busy owner without an adapter drops this pass instead of re-posting it.
            if (owner.getAdapter() != null) {
                owner.post(this);
            }
        } else {
            owner.updateLayout();
            owner.finishLayout();
        }
    }
}
