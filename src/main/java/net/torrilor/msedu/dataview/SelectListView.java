/*
 * Shows the string list passed in the host activity's launching intent as a pull-to-refresh list
 * and scrolls to the entry named by the intent's selected value. Nothing is built until initIfNot
 * supplies the activity, because both the adapter and the data come from it. Pulling down reloads
 * the list and pulling up appends the intent list again. Each pull ends its spinner two seconds
 * later.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.activity.ListSelectActivity;
import net.torrilor.msedu.adapter.ListSelectAdapter;

public class SelectListView extends PullToRefreshListView {

    /**
     * The adapter is given this same instance, so refresh changes it in place and then notifies
     * the adapter instead of replacing it.
     */
    private List<String> strings = new ArrayList<>();
    private ListSelectAdapter selectAdapter;

    /**
     * Set after the first init so that repeated initIfNot calls never create a second adapter or
     * second listeners.
     */
    private boolean isInit = false;

    private Activity activity;

    public SelectListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Mode.DISABLED turns off both pull directions, so the refresh listener set in init stays
        // idle until a different mode is set.
        setMode(Mode.DISABLED);

    }

    public void initIfNot(Activity activity) {
        // Stored before the guard, so later refreshes read the intent of the activity passed most
        // recently.
        this.activity = activity;
        if (!isInit) {
            init();
            isInit = true;
        }
    }

    private void init() {

        selectAdapter = new ListSelectAdapter(activity, strings, ListSelectActivity.EXTRA_SELECT);

        setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(true);
                stopRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(false);
                stopRefresh(refreshView);
            }
        });

        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        setAdapter(selectAdapter);

        refresh(true);
    }

    private void refresh(boolean clear) {
        if (clear) {
            strings.clear();
        }


        // The intent must carry EXTRA_LIST, because addAll throws on the null that
        // getStringArrayListExtra returns when the extra is absent.
        strings.addAll(activity.getIntent().getStringArrayListExtra(ListSelectActivity.EXTRA_LIST));
        selectAdapter.notifyDataSetChanged();
        // indexOf gives the first match. For example, with ["a","b","c"] and "b" selected, row 1
        // is shown; a missing value gives -1.
        getRefreshableView().setSelection(strings.indexOf(activity.getIntent().getStringExtra(ListSelectActivity.EXTRA_SELECT)));
    }

    private void stopRefresh(final PullToRefreshBase<ListView> refreshView) {
        // The spinner stays up for 2000 ms after the data has already been loaded synchronously.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.onRefreshComplete();
            }
        }, 2000);
    }
}
