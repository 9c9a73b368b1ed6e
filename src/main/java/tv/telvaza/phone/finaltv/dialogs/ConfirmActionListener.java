/*
 * Pair of callbacks that ConfirmActionDialog calls, after cancelling itself, for its positive and
 * negative buttons.
 */
package tv.telvaza.phone.finaltv.dialogs;

public interface ConfirmActionListener {
    void onConfirm(ConfirmActionDialog dialog);

    void onCancel(ConfirmActionDialog dialog);
}
