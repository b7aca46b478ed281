/*
 * Checks the CacheManager singleton under Robolectric. Keyed data is saved and read back, and an
 * upload made while offline is stored and then sent once connectivity returns. CacheManager
 * answers queries through callbacks, so each query helper collects the results into a list and
 * polls waitFor, which idles the main looper, until its callback has set a flag. TestServer.use
 * runs before each test and TestServer.drain after it.
 */
package com.syvara.management.base.service;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.syvara.core.app.net.base.BaseDealWithRepository;
import com.syvara.core.app.net.base.BaseDealWithViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cache.CacheManager;
import app.cache.data.DataBean2;
import app.cache.upload.UploadRequest;
import backend.BackendServer;
import backend.TestServer;
import okhttp3.mockwebserver.RecordedRequest;

import static backend.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local cache and the replay of requests stored while offline. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {

    @After
    public void drain() {
        TestServer.INSTANCE.drain();
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    @Before
    public void setUp() {
        TestServer.INSTANCE.use();
    }

    /**
     * Returns the upload requests stored right now. The one-element array lets the lambda set a
     * flag, because a Java lambda can capture only effectively final locals.
     */
    private List<UploadRequest> storedRequests() {
        List<UploadRequest> stored = Collections.synchronizedList(new ArrayList<>());
        boolean[] done = {false};
        CacheManager.Companion.getInstance().queryUploadRequests(list -> {
            stored.addAll(list);
            done[0] = true;
        });
        waitFor(() -> done[0]);
        return stored;
    }

    /**
     * Returns the values stored under key in callback order. The tests compare the result with a
     * one-element list, which shows that exactly one row exists for the key.
     */
    private List<String> cachedValues(String key) {
        List<String> values = Collections.synchronizedList(new ArrayList<>());
        boolean[] done = {false};
        CacheManager.Companion.getInstance().queryData(key, list -> {
            for (DataBean2 bean : list) values.add(bean.getDataValue());
            done[0] = true;
        });
        waitFor(() -> done[0]);
        return values;
    }

    @Test
    public void saveDataIfAbsentInsertsThenUpdates() {
        String key = "v1/business/house/list";
        // The same key is saved twice. After each save exactly one row must hold that value, so
        // the second save replaces the first instead of adding a row. The values are JSON-quoted
        // strings.
        for (String value : new String[]{"\"first\"", "\"second\""}) {
            DataBean2 bean = new DataBean2();
            bean.setDataKey(key);
            bean.setDataValue(value);
            CacheManager.Companion.getInstance().saveDataIfAbsent(bean);
            // The query is rerun on every poll until the stored row matches.
            waitFor(() -> cachedValues(key).equals(Collections.singletonList(value)));
        }
        MutableLiveData<String> cached = new MutableLiveData<>();
        // The stored JSON "\"second\"" is parsed as a String, so the LiveData receives second
        // without quotes.
        CacheManager.Companion.getInstance().loadLiveData(key, String.class, cached);
        waitFor(() -> "second".equals(cached.getValue()));

        // A key that differs only in case is a key of its own.
        DataBean2 other = new DataBean2();
        other.setDataKey(key.toUpperCase());
        other.setDataValue("\"other\"");
        CacheManager.Companion.getInstance().saveDataIfAbsent(other);
        waitFor(() -> cachedValues(key.toUpperCase()).equals(Collections.singletonList("\"other\"")));
        // The lower-case key still holds only its own value.
        assertEquals(Collections.singletonList("\"second\""), cachedValues(key));
    }

    @Test
    public void requestStoredOfflineIsSentWhenNetworkReturns() throws Exception {
        TestServer.INSTANCE.signIn("T-offline", BackendServer.SALES);
        // With no active network the app sees itself as offline, so upData stores the request
        // instead of sending it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Anonymous subclasses create the view model and its repository in place. The repository's
        // offline() does nothing here.
        BaseDealWithViewModel<BaseDealWithRepository> viewModel = new BaseDealWithViewModel<BaseDealWithRepository>(new BaseDealWithRepository() {
            @Override
            public void offline() {
            }
        }) {
        };
        boolean[] sentOnline = {false};
        // The callback records a send, and no send may happen while offline.
        viewModel.upData("v1/xtowm/workorder/overview", Collections.singletonMap("remark", "offline note"), () -> {
            sentOnline[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> !storedRequests().isEmpty());
        assertTrue(!sentOnline[0]);

        // Reporting a connected Wi-Fi network and broadcasting CONNECTIVITY_ACTION must leave
        // exactly one pending job.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, context.getSystemService(android.app.job.JobScheduler.class).getAllPendingJobs().size());

        // The service's work is run directly instead of waiting for the scheduler. The stored
        // request must reach the backend at its original path.
        Robolectric.buildService(NetStateService.class).create().get().onHandleWork(new Intent());
        RecordedRequest request = TestServer.INSTANCE.takeRequest("v1/xtowm/workorder/overview");
        // The body is the parameter map serialised as JSON.
        assertEquals("{\"remark\":\"offline note\"}", request.getBody().readUtf8());
        // Once sent, the request is no longer stored, so the next reconnect does not send it again.
        waitFor(() -> storedRequests().isEmpty());
    }
}
