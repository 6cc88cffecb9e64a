/*
 * Fetches the post-login notices from the platform server, merges them with the player's choices
 * saved in a private SharedPreferences file, and shows the notice dialog on the main thread unless
 * the first notice has status "1". The one instance holds the in-memory list that load, merge,
 * setStatus and save share under the instance lock. setStatus changes memory only, so save must
 * follow for a choice to persist. The stored form is one JSON array of {id, content, status}
 * objects.
 */
package com.sdk.inner.utils.notice;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.inner.log.Logger;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformHelper;
import com.sdk.inner.request.RequestResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices after login: fetched from the server, kept with the player's choice per notice
 * ({@link #setStatus}, {@link #save}), and shown unless the player turned the first one off.
 */
public class NoticeManager {

    private static final String PREFS = "sdk_notice";
    private static final String KEY_NOTICES = "notices";
    private static NoticeManager instance;

    private final Context context;
    private final List<NoticeBean> notices = new ArrayList<>();

    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold an
     * activity.
     */
    private NoticeManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NoticeManager getInstance(Context context) {
        if (instance == null) {
            instance = new NoticeManager(context);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Fetches the notices on a worker thread and shows the dialog when the first is on. */
    public void showNotice() {
        final Context host = PlatformHelper.getInstance().getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestResult result = PlatformHelper.getInstance().getApi().getNotice();
                JSONArray list = result.data.optJSONArray("notices");
                // A failed request or a missing or empty array ends the run with nothing shown;
                // the non-empty check also keeps notices.get(0) valid, since merge adds one entry
                // per server notice.
                if (result.state.optInt("code") != 1 || list == null || list.length() == 0) {
                    return;
                }
                // load must come before merge, because merge copies the saved choices by id;
                // without it every choice would reset to "0".
                load();
                merge(list);
                if (!"1".equals(notices.get(0).status)) {
                    PlatformHelper.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ControlUI.getInstance().showNotice(host);
                        }
                    });
                }
            }
        }).start();
    }

    /** Takes the server's notices, keeping the saved choice of those already known. */
    private synchronized void merge(JSONArray list) {
        // Example: saved [id 3 status "1"] and server ids 3 and 4 give [3 "1", 4 "0"]; saved
        // notices the server no longer sends are dropped, and with duplicate saved ids the last
        // match wins.
        List<NoticeBean> fresh = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            long id = o.optLong("id");
            String status = "0";
            for (NoticeBean known : notices) {
                if (known.id == id) {
                    status = known.status;
                }
            }
            fresh.add(new NoticeBean(id, o.optString("content"), status));
        }
        notices.clear();
        notices.addAll(fresh);
        save();
    }

    /** Reads the kept notices and choices. */
    public synchronized void load() {
        notices.clear();
        try {
            // "[]" when nothing is saved yet; a malformed entry is logged and leaves only the
            // entries read before it.
            JSONArray list = new JSONArray(prefs().getString(KEY_NOTICES, "[]"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                notices.add(new NoticeBean(o.getLong("id"), o.getString("content"), o.getString("status")));
            }
        } catch (Exception e) {
            Logger.error("notice load:" + e);
        }
    }

    /**
     * The live list itself, so callers see later loads and merges.
     */
    public synchronized List<NoticeBean> getNotices() {
        return notices;
    }

    public synchronized void setStatus(long id, String status) {
        for (NoticeBean notice : notices) {
            if (notice.id == id) {
                notice.status = status;
            }
        }
    }

    public synchronized void save() {
        JSONArray list = new JSONArray();
        try {
            for (NoticeBean notice : notices) {
                list.put(new JSONObject().put("id", notice.id).put("content", notice.content)
                        .put("status", notice.status));
            }
        } catch (Exception e) {
            Logger.error("notice save:" + e);
        }
        // Written even after a failure above, with the entries built so far; apply stores
        // asynchronously.
        prefs().edit().putString(KEY_NOTICES, list.toString()).apply();
    }
}
