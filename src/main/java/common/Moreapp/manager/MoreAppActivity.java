/*
 * Screen that shows cached sponsored apps in a two-column grid, or a no-app message when there are
 * none. onCreate sets up the views and starts a LoadAdsTask. The task's background step fills the
 * ads field through AdsManager. Its completion step then calls showAds on the main thread, which
 * picks the grid or the message. The back control and the back button both close the screen.
 */
package common.Moreapp.manager;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velteno.brightest.flashlight.led.Light.R;

import common.Moreapp.adapter.SponsorAdsAdapter;
import common.Moreapp.model.SponsorAd;

import java.util.ArrayList;

public class MoreAppActivity extends Activity {

    private Context context;
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private SponsorAdsAdapter adapter;
    private LoadAdsTask loadTask;
    private ArrayList<SponsorAd> ads;
    private TextView noAppText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_app);
        context = this;
        initViews();
        startLoading();
    }

    public void initViews() {
        noAppText = findViewById(R.id.no_app_found);
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView = findViewById(R.id.recycler_view);
        findViewById(R.id.backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void startLoading() {
        loadAds();
    }

    private void loadAds() {
        // A task that is still running is cancelled before a new one starts, so the replaced task
        // does not reach onPostExecute and redraw the views.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new LoadAdsTask();
        loadTask.execute();
    }

    private void showAds() {
        // A null list, which follows an empty table or a failed first load, takes the else branch
        // and shows the message.
        if (ads != null && ads.size() > 0) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter is created once and reused, and gets the current list on each call.
            if (adapter == null)
                adapter = new SponsorAdsAdapter(context);
            adapter.setAds(ads);
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setFocusable(false);
            recyclerView.setVisibility(View.VISIBLE);
            noAppText.setVisibility(View.GONE);

        } else {
            noAppText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public class LoadAdsTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // Runs off the main thread; ads is read afterwards only in showAds, on the main
                // thread.
                ads = AdsManager.loadSponsorAds(context);
            } catch (Exception e) {
                e.printStackTrace();
                AdsLogger.logDebug("FetchCustomAdsTask er->" + e.getLocalizedMessage());
                // showAds still runs after this; on a failed first load ads is still null, so the
                // no-app message appears.
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            onLoadFinished(aBoolean);
        }

        protected void onLoadFinished(Boolean aBoolean) {
            if (context != null) {
                super.onPostExecute(aBoolean);
                showAds();
            }
        }

    }


}
