/*
 * Shows a teaching-center item, chosen by the "id" intent extra, as a header image and price above
 * three swipeable tabs for detail, asking and live content. onCreate injects the views, init
 * builds the three fragments and the pager adapter that holds them, and initData fetches the
 * header record while each fragment is told to load its own data with the same id. Tab clicks and
 * page swipes both go through changeTv, which keeps the tab labels in step with the pager. The
 * parsed Data record is kept in a field so the buy click can read its goods_id once the request
 * has answered.
 */
package net.torrilor.msedu.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.OnClickSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.OnPageChangeListenerSlide;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.fragment.FragmentTeachAsk;
import net.torrilor.msedu.fragment.FragmentTeachDetail;
import net.torrilor.msedu.fragment.FragmentTeachLive;
import net.torrilor.msedu.utils.BuyUtil;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**教研首页*/
public class TeachCenterActivity extends StatusBarFitActivity
{
    private final String TAG  = "TeachCenterActivity";

    /**
     * Filled by R2d2Knife.injectSameId from views whose resource ids match these field names, so
     * renaming a field cuts it off from its view.
     */
    @InjectSameId private TextView tv_detail,tv_ask,tv_live,tv_price;
    @InjectSameId private View layout_price,page_slider;
    @InjectSameId private ViewPager viewpager;
    @InjectSameId private ImageView img;

    /**
     * Created in init before the adapter, because the adapter constructor copies these references
     * into its list; building the adapter first would put nulls into the pager.
     */
    FragmentTeachDetail fragmentDetail;
    FragmentTeachAsk fragmentAsk;
    FragmentTeachLive fragmentLive;
    /**
     * Stays null until getTeachDetail parses a response whose inner data object is present; tv_buy
     * relies on that to tell whether loading has finished.
     */
    Data data;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_center);
        // Must run after setContentView and before init, since init uses viewpager, page_slider
        // and the tab labels that this call fills.
        R2d2Knife.injectSameId(this,R.id.class);
        init();
        initData();
    }

    private void init()
    {
        fragmentDetail = new FragmentTeachDetail();
        fragmentAsk = new FragmentTeachAsk();
        fragmentLive = new FragmentTeachLive();
        viewpager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
        // The slide listener gets the slider view and the three labels in page order; only
        // onPageSelected is overridden here, to recolour the labels.
        viewpager.setOnPageChangeListener(new OnPageChangeListenerSlide(page_slider,new TextView[]{tv_detail,tv_ask,tv_live})
        {
            @Override
            public void onPageSelected(int position)
            {
                changeTv(position);
            }
        });
        hidePriceLayout();//隐藏购买布局
    }

    private void initData()
    {
        id = getIntent().getStringExtra("id");
        // With a blank or missing id nothing is requested, so the screen stays empty and data
        // stays null.
        if(StringUtils.isNotBlank(id))
        {
            getTeachDetail(id);

            //请求子页面数据
            fragmentDetail.initData(id);
            fragmentAsk.initData(id);
            fragmentLive.initData(id);
        }
    }

    private void getTeachDetail(final String id)
    {
        Utils.showDialog(this,"数据加载中...");
        // The loading dialog is closed in the callback outside both the success check and the try,
        // so it closes on failure or on a parse exception too.
        EduDataRequest.getTeachCenter(id, new EduDataRequest.Callback()
        {
            @Override
            public void onResponse(boolean succ, String response, JSONObject jsObj)
            {
                if(succ)
                {
                    try
                    {
                        Gson gson = new Gson();
                        // The response is nested twice: ResponseResult.data is a RootData carrying
                        // the task counts, and RootData.data holds the item itself.
                        ResponseResult<RootData> ret = gson.fromJson(response,new TypeToken<ResponseResult<RootData>>(){}.getType());
                        if(ret!=null&&ret.data!=null)
                        {
                            if(ret.data.data!=null)
                            {
                                MSEDUApp.imageLoader.displayImage(ret.data.data.logo, img, MSEDUApp.optEdu);
                                tv_price.setText(ret.data.data.price);
                                data = ret.data.data;

                                // The detail tab receives the description together with both task
                                // counts from the outer RootData layer.
                                fragmentDetail.setDesc(ret.data.data.desc, ret.data.task_num, ret.data.task_course_num);
                            }
                            else
                            {
                                // When the item is missing, the server message is shown as a toast
                                // only if it is not blank.
                                if(StringUtils.isNotBlank(ret.data.msg)) Utils.showTextToast(ret.data.msg);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                Utils.dismissDialog();
            }
        });
    }

    /**
     * Gives the label at position the color_one colour and greys the other two; positions follow
     * the adapter order detail, ask, live, so position 1 highlights only tv_ask.
     */
    private void changeTv(int position)
    {
        int cc = getResources().getColor(R.color.color_one);
        int bc = getResources().getColor(R.color.text_666);
        tv_detail.setTextColor(position == 0 ? cc : bc);
        tv_ask.setTextColor(position == 1 ? cc : bc);
        tv_live.setTextColor(position == 2 ? cc : bc);
    }

    private void hidePriceLayout()
    {
        // The pager's bottom margin is set to 0 so it fills the space left by the price layout,
        // which becomes GONE below.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewpager.getLayoutParams();
        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, 0);
        viewpager.setLayoutParams(lp);
        layout_price.setVisibility(View.GONE);
    }

    /**
     * Tab clicks recolour at once and move the pager; if the pager then reports a page change,
     * changeTv runs again with the same position and gives the same colours.
     */
    @OnClickSameId public void tv_detail(View view)
    {
        changeTv(0);
        viewpager.setCurrentItem(0);
    }

    @OnClickSameId public void tv_ask(View view)
    {
        changeTv(1);
        viewpager.setCurrentItem(1);
    }

    @OnClickSameId public void tv_live(View view)
    {
        changeTv(2);
        viewpager.setCurrentItem(2);
    }

    /**
     * Opens the coupon screen with type "teach" and the current item id from the intent.
     */
    @OnClickSameId public void tv_get_coupon(View view)
    {
        Intent intent = new Intent(this,CouponGetActivity.class);
        intent.putExtra("type", "teach");
        intent.putExtra("item_id",id);
        startActivity(intent);
    }

    /**
     * Until the detail request has filled data, a wait toast is shown instead of starting a
     * purchase.
     */
    @OnClickSameId public void tv_buy(View view)
    {
        if(data!=null)
        {
            BuyUtil.buyNow(this, data.goods_id, true);
        }
        else Utils.showTextToast("数据加载中，请稍后");
    }

    @OnClickSameId public void img_bck(View view)
    {
        finish();
    }

    @OnClickSameId public void img_collection(View view)
    {
        MyLog.v(TAG,"img_collection");
    }

    @OnClickSameId public void img_share(View view)
    {
        MyLog.v(TAG,"img_share");
    }

    /**
     * Gson target for the item record; every field is a String named after its JSON key.
     */
    public static class Data
    {
        public String welfare;
        public String price;
        public String is_open;
        public String create_time;
        public String editor;
        public String goods_id;
        public String creator;
        public String is_delete;
        public String create_ip;
        public String edit_ip;
        public String desc;
        public String second_name;
        public String id;
        public String logo;
        public String edit_time;
        public String teach_category_id;
        public String name;
        public String is_show;
        public String old_price;
        public String teach_category_name;
        public String sort;
    }

    /**
     * Middle layer of the detail response, holding the counts passed to the detail tab and the
     * item record.
     */
    public static class RootData
    {
        String status;
        String msg;
        String task_num;
        String task_course_num;
        Data data;
    }

    /**
     * Inner, non-static class so its constructor can read the activity's fragment fields; the
     * fixed order of the list is what tab positions 0 to 2 rely on.
     */
    class MyFragmentAdapter extends FragmentStatePagerAdapter
    {
        ArrayList<Fragment> list = new ArrayList<>();

        MyFragmentAdapter(FragmentManager fm)
        {
            super(fm);
            list.add(fragmentDetail);
            list.add(fragmentAsk);
            list.add(fragmentLive);
        }

        @Override public Fragment getItem(int position)
        {
            return list.get(position);
        }

        @Override public int getCount()
        {
            return list.size();
        }
    }


}
