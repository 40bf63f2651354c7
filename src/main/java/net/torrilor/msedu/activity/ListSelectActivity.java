/*
 * Shows a selectable list screen titled from EXTRA_TITLE, with the save button hidden and a back
 * arrow that closes it. xUtils ViewUtils.inject binds the @ViewInject fields and the @OnClick
 * handler, so it must run after setContentView and before init touches the views; SelectListView
 * then sets itself up through initIfNot.
 */
package net.torrilor.msedu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import net.torrilor.msedu.R;
import net.torrilor.msedu.dataview.SelectListView;

public class ListSelectActivity extends StatusBarFitActivity {
    public static String EXTRA_TITLE = "EXTRA_TITLE";
    public static String EXTRA_LIST = "EXTRA_LIST";
    public static String EXTRA_SELECT = "EXTRA_SELECT";

    @ViewInject(R.id.tv_save)
    ImageView tv_save;
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.listView)
    SelectListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_select);
        ViewUtils.inject(this);
        init();
        setView();
    }

    private void init() {
        tv_save.setVisibility(View.GONE);
        tv_title.setText(getIntent().getStringExtra(EXTRA_TITLE));
    }

    @OnClick(R.id.img_bck)
    public void BackOnclick(View view) {
        finish();
    }

    private void setView() {
        listView.initIfNot(this);
    }

}
