/*
 * Shows a dialog listing lecturer VIP cards, lets the user pick one and then buy it at once or add
 * it to the shopping cart. The card list is shared by reference with VipCardsAdapter, so item
 * clicks update the selection flags in place and then refresh the adapter. The chosen card's
 * goods_id is kept in mVCardId, which both action buttons read through the same onClick. The
 * dialog starts with the searching text in its waiting area and is sized to the screen width minus
 * a fixed margin on each side.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.SwitchLoginActivity;
import net.torrilor.msedu.adapter.VipCardsAdapter;
import net.torrilor.msedu.bean.LecturerVipCard;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.BuyUtil;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class VipCardsListDialog extends Dialog implements View.OnClickListener {

    protected static final String TAG = "VipCardsListDialog";
    /**
     * Owned by this dialog but handed to the adapter, so it must be changed in place and followed
     * by notifyDataSetChanged rather than replaced.
     */
    private List<LecturerVipCard> mLvipList = new ArrayList<>();
    private Activity mAct;
    private RelativeLayout rlW,rlA;
    private ProgressBar pBar;
    private TextView tvCW;
    private ListView lvCards;
    private VipCardsAdapter vcAdapter;
    private TextView tvAddShop , tvPurImm;

    private static final String SEARCHING = "正在查找";
    /**
     * Pixel margin removed from each side of the screen width when sizing the window.
     */
    private static final int LEFT_AND_RIGHT_MARGINS = 80;
    private static final int SHOWMAX = 5;

    private String mUname = "";
    private String mLid = "";
    /**
     * Empty means no card is chosen yet; onClick refuses both actions until an item click sets it.
     */
    private String mVCardId = "";
    private boolean mIfBuyVip = false;

    /**
     * Takes the theme before the cancel flags and forwards to the main constructor in its order.
     */
    public VipCardsListDialog(Activity act, int grivaty, int theme, boolean canceledtouch, boolean cancelable) {
        this(act, grivaty, canceledtouch, cancelable, theme);
    }

    public VipCardsListDialog(Activity act, int grivaty, boolean canceledtouch, boolean cancelable, int theme) {
        super(act, theme);
        mAct = act;
        // The title feature must be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_vip_cards_list);
        rlW = (RelativeLayout) findViewById(R.id.rl_vip_cards_wait);
        rlA = (RelativeLayout) findViewById(R.id.rl_vip_cards_area);
        pBar = (ProgressBar) findViewById(R.id.pbar_vip_cards_wait);
        tvCW = (TextView) findViewById(R.id.tv_vip_cards_wait);
        lvCards = (ListView) findViewById(R.id.lv_vip_cards);
        tvAddShop = (TextView) findViewById(R.id.tv_vip_cards_add_shop);
        tvPurImm = (TextView) findViewById(R.id.tv_vip_cards_buy);
        tvCW.setText(SEARCHING);
        vcAdapter = new VipCardsAdapter(act, mLvipList);
        lvCards.setAdapter(vcAdapter);
        lvCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: only the tapped card, compared by identity, is flagged, and
                // every other card is cleared.
                for (LecturerVipCard c : mLvipList) {
                    c.isSelect = c == mLvipList.get(position);
                }
                mVCardId = mLvipList.get(position).goods_id;
                vcAdapter.notifyDataSetChanged();
            }
        });
        tvAddShop.setOnClickListener(this);
        tvPurImm.setOnClickListener(this);
        DisplayMetrics dm = act.getResources().getDisplayMetrics();
        getWindow().setGravity(grivaty);
        // Width is the screen width less both margins; a 1080-pixel screen gives 1080 - 160 = 920
        // pixels, with height fitted to content.
        getWindow().setLayout(dm.widthPixels - 2 * LEFT_AND_RIGHT_MARGINS, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(canceledtouch);
        setCancelable(cancelable);
    }

    @Override
    public void onClick(View v) {
        // The missing-selection check comes first, so neither button acts until a card has been
        // picked.
        if (mVCardId.isEmpty()) {
            Utils.showTextToast("请先选择会员卡");
        } else if (v == tvPurImm) {
            // The dialog is closed before the purchase flow starts so it does not stay above the
            // next screen.
            dismiss();
            BuyUtil.buyNow(mAct, mVCardId, true);
        } else if (v == tvAddShop) {
            // Adding to the cart leaves the dialog open; the toast shows a success text or the
            // response string returned by the request.
            EduDataRequest.addCommodityIntoShoppingCart(mVCardId, new EduDataRequest.Callback() {
                @Override
                public void onResponse(boolean succ, String response, JSONObject jsObj) {
                    Utils.showTextToast(succ ? "已加入购物车" : response);
                }
            });
        }
    }
}
