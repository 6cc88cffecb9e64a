package com.dordavex.rh.update;

/**
 * The player's choice in the {@link UpdateDialog}.
 */
public interface UpdateDialogListener {

    /** "下次更新": go on without updating. */
    void onNextUpdate(UpdateDialog dialog);

    /** "立即更新": download the new version from {@code url}. */
    void onUpdateNow(UpdateDialog dialog, String url);
}
