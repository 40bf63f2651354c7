/*
 * Shows a checkout screen for the courses held in the shared static list CurriculumTools.mCOrder
 * and takes payment for them through C coins, Alipay or WeChat Pay. Opened with an "orderId"
 * extra, it loads that order, refills the shared list and locks the coin and payment controls to
 * the stored state; opened without one, the user can enter C coins and pick a method, and
 * settlement first creates the order. After that, the flow goes through an optional coin deduction
 * (confirmCPay), then fetches payment parameters (getPayInfo) and hands off to the Alipay thread,
 * whose result comes back through mHandler, or to the WeChat SDK, whose success is picked up in
 * onResume. modeOfPayment holds the chosen method: "1" Alipay, "2" WeChat, "3" fully paid by
 * coins, "" none. Every success path ends in success(), which raises
 * LiveDetailActivity.PAY_SUCCESS and closes the screen.
 */
package net.torrilor.msedu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.List;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.ShopingCartAdapter;
import net.torrilor.msedu.bean.AliPayOrderInterface;
import net.torrilor.msedu.bean.AliPayOrderParams;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.IntoCurriDetailInterface;
import net.torrilor.msedu.bean.MyOrderGood;
import net.torrilor.msedu.bean.OperationResult;
import net.torrilor.msedu.bean.OrderDetailSummary;
import net.torrilor.msedu.bean.OrderDetailSummary.GoodsInfo;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.bean.WxPayOrderInterface;
import net.torrilor.msedu.bean.WxPayOrderParams;
import net.torrilor.msedu.utils.AliPayUtils;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.PayResult;
import net.torrilor.msedu.utils.PayResult.OrderStatusListener;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;
import net.torrilor.msedu.volleyrequest.EduDataRequest.Callback;

import org.json.JSONObject;

/**
 * Listens to its own checkbox, clicks and list items, and acts as the adapter's
 * IntoCurriDetailInterface so tapping a row opens that item's detail screen.
 */
public class OrderDetailActivity extends StatusBarFitActivity implements
        OnCheckedChangeListener, OnClickListener, OnItemClickListener,
        IntoCurriDetailInterface {
    private static final String TAG = "OrderDetailActivity";
    /**
     * Payment mode code used when C coins cover the whole order; compared as the string "3"
     * against modeOfPayment.
     */
    private static final int CSDN_PAY_TYPE_C = 3;
    /**
     * C coins per yuan: 20 coins make 1 yuan, so 100 coins are worth 5.0 and a single coin is
     * worth 0.05.
     */
    private static final float C_RMB_R = 20F;

    public static long StartTime = System.currentTimeMillis() / 1000;
    /**
     * Public and static, so it can be set outside this instance; onResume reads it and resets it
     * before finishing.
     */
    public static boolean isWxPaySuccess = false;
    private ListView lvCo;
    /**
     * Built over the shared CurriculumTools.mCOrder list itself, so changes to that list show
     * after notifyDataSetChanged.
     */
    private ShopingCartAdapter mScAdapter;
    private RequestQueue mQueue = null;

    private ImageView ivBack;
    private CheckBox cbUc;
    private TextView tvCNum;
    private TextView tvC2Rmb;
    private TextView tvCRmb;
    private TextView tvFPrice;
    private TextView tvPaym;
    private RelativeLayout rlcb;
    private LinearLayout llUc;
    private LinearLayout llW;
    private View pBar;
    private TextView tvCW;
    private ImageView ivWx;
    private View vL;
    private View vM;
    private View vR;
    private LinearLayout llRmbPayArea;
    private RelativeLayout rlWx;
    private RelativeLayout rlAli;
    private ImageView ivAli;
    private ImageView ivWxP;
    private ImageView ivAliP;
    private Button btnPay;
    private EditText etUc;

    /**
     * "" means no method chosen and blocks settlement; "3" also blocks manual method changes in
     * selectMoP.
     */
    private String modeOfPayment = "";
    private String mOrderId = "";// 创建订单 orderId 不传，立即支付 orderId 必传
    private String mOrderNum = "";// 支付宝订单号
    /**
     * Set either from the loaded order detail or from the createOrder response; confirmCPay reads
     * its order_number and initStatus reads its fields.
     */
    private OrderDetailSummary mOrderDetailSummary = null;
    /**
     * Becomes true once the coin balance has loaded; until then the text watcher ignores edits and
     * getMyC may still request the balance.
     */
    private boolean isGetCOk = false;
    /**
     * User's C coin balance, the upper limit for the amount typed into etUc; stays 0 until
     * getMyCok runs.
     */
    private int myC = 0;
    /**
     * Yuan value of the coins being used, subtracted from the total in calPrice.
     */
    private float myCRmb = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 表示EditText获取焦点，但Activity开始时被隐藏
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_check_order);
        // The queue is kept only so mHandler can pass it to PayResult when checking the Alipay
        // order status.
        mQueue = Volley.newRequestQueue(this);
        // initView must run first because intData uses mScAdapter and etUc.
        initView();
        intData();
    }

    private void intData() {
        // Having an orderId selects the existing-order path; without one the screen builds a new
        // order from the shared list.
        mOrderId = getIntent().getStringExtra("orderId");
        if (mOrderId != null && !mOrderId.isEmpty()) {
            // The response replaces the shared list with this order's goods, then locks the UI
            // through initStatus; a failed request shows a network error and closes the screen.
            EduDataRequest.orderDetail(mOrderId, new Callback() {
                @Override
                public void onResponse(boolean succ, String response,
                        JSONObject jsObj) {
                    if (succ) {
                        Gson gson = new Gson();
                        ResponseResult<OrderDetailSummary<GoodsInfo>> ret = gson
                                .fromJson(
                                        response,
                                        new TypeToken<ResponseResult<OrderDetailSummary<GoodsInfo>>>() {
                                        }.getType());
                        mOrderDetailSummary = ret.data;

                        List<MyOrderGood> moGoods = ret.data.goods_info.e;
                        if (moGoods != null && !moGoods.isEmpty()) {
                            // The list is cleared before refilling, so items left over from the
                            // cart are not mixed with the order's goods.
                            CurriculumTools.mCOrder.clear();
                            int goodsLen = moGoods.size();
                            for (int i = 0; i < goodsLen; i++) {
                                CurriculumTools.mCOrder.add(moGoods.get(i)
                                        .covertEduSummary());
                            }
                            mScAdapter.notifyDataSetChanged();
                        }
                        // Runs even when the order has no goods, so the paid/unpaid state and
                        // price still show.
                        initStatus();
                    } else {
                        Utils.showTextToast("网络异常");
                        finish();
                    }
                }
            });
        } else {
            // Only new orders get the watcher, because an existing order's coin amount is fixed
            // and the field is disabled in initStatus.
            etUc.addTextChangedListener(tWatcher());
        }

    }

    /**
     * Binds the views, puts the shared order list into the adapter in its read-only mode (last
     * argument true) and wires the listeners that drive coin use, method choice and settlement.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_check_order_back);
        lvCo = (ListView) findViewById(R.id.lv_check_order);
        mScAdapter = new ShopingCartAdapter(OrderDetailActivity.this,
                CurriculumTools.mCOrder, null, true);
        lvCo.setAdapter(mScAdapter);
        lvCo.setOnItemClickListener(this);
        cbUc = (CheckBox) findViewById(R.id.cb_check_order_u_c);
        tvCNum = (TextView) findViewById(R.id.tv_check_order_c_num);
        tvC2Rmb = (TextView) findViewById(R.id.tv_c_2_rmb);
        tvCRmb = (TextView) findViewById(R.id.tv_check_order_c_rmb);
        tvFPrice = (TextView) findViewById(R.id.tv_check_order_price);
        tvPaym = (TextView) findViewById(R.id.tv_check_order_pay_m);
        rlcb = (RelativeLayout) findViewById(R.id.rl_check_order_c_change);
        llUc = (LinearLayout) findViewById(R.id.ll_check_order_u_c);
        llW = (LinearLayout) findViewById(R.id.ll_check_order_get_c_wait);
        pBar = findViewById(R.id.pbar_check_order_get_c_wait);
        tvCW = (TextView) findViewById(R.id.tv_check_order_get_c_wait);
        ivWx = (ImageView) findViewById(R.id.iv_check_order_wx);
        vL = findViewById(R.id.v_check_order_l);
        vM = findViewById(R.id.v_check_order_m);
        vR = findViewById(R.id.v_check_order_r);
        llRmbPayArea = (LinearLayout) findViewById(R.id.ll_rmb_pay_area);
        rlWx = (RelativeLayout) findViewById(R.id.rl_check_order_wx);
        rlAli = (RelativeLayout) findViewById(R.id.rl_check_order_ali);
        ivAli = (ImageView) findViewById(R.id.iv_check_order_ali);
        ivWxP = (ImageView) findViewById(R.id.iv_check_order_wx_pay);
        ivAliP = (ImageView) findViewById(R.id.iv_check_order_ali_pay);
        btnPay = (Button) findViewById(R.id.btn_check_order_settlement);
        etUc = (EditText) findViewById(R.id.et_use_c);

        cbUc.setOnCheckedChangeListener(this);
        ivBack.setOnClickListener(this);
        ivWx.setOnClickListener(this);
        ivAli.setOnClickListener(this);
        btnPay.setOnClickListener(this);
    }

    /**
     * Puts the screen into the read-only state of a loaded order: coin entry and checkbox are
     * disabled, and the checkbox row is hidden.
     */
    private void initStatus() {
        etUc.setEnabled(false);
        cbUc.setEnabled(false);

        // cb_num "0" means the order used no coins; otherwise the stored coin count and its
        // cb_price value are shown and the balance rows are hidden.
        if (!"0".equals(mOrderDetailSummary.cb_num)) {
            etUc.setText(mOrderDetailSummary.cb_num);
            myCRmb = Float.parseFloat(mOrderDetailSummary.cb_price);
            showUseC(true, false);
            llW.setVisibility(View.GONE);
            ((ViewGroup) tvCNum.getParent()).setVisibility(View.GONE);
        } else {
            showUseC(false, false);
        }
        ((ViewGroup) cbUc.getParent()).setVisibility(View.GONE);

        // Shows the server's real_price as the final price instead of recomputing it from the
        // items.
        tvFPrice.setText("\u00a5" + mOrderDetailSummary.real_price);
        // Any status other than "未支付" (unpaid) is treated as paid: the button is disabled and
        // relabelled, and only the method that was used stays visible.
        if (!"未支付".equals(mOrderDetailSummary.order_status)) {
            btnPay.setEnabled(false);
            int color = getResources().getColor(R.color.text_mediu);
            btnPay.setTextColor(color);
            btnPay.setText("已支付");
            vL.setVisibility(View.GONE);
            vM.setVisibility(View.GONE);
            vR.setVisibility(View.GONE);
            // Server pay_type "1" is shown as the Alipay choice and "4" as the WeChat choice
            // (local mode "2"); other types hide the whole method area.
            if ("1".equals(mOrderDetailSummary.pay_type)) {
                selectMoP("1", View.GONE, View.VISIBLE);
                rlWx.setVisibility(View.GONE);
            } else if ("4".equals(mOrderDetailSummary.pay_type)) {
                selectMoP("2", View.VISIBLE, View.GONE);
                rlAli.setVisibility(View.GONE);
            } else {
                llRmbPayArea.setVisibility(View.GONE);
                tvPaym.setVisibility(View.GONE);
            }
            ivWx.setEnabled(false);
            ivAli.setEnabled(false);
            tvPaym.setText("支付方式");
        }
    }

    /**
     * Limits the coin field to whole numbers between 0 and the loaded balance and reprices the
     * order on each valid change.
     */
    private TextWatcher tWatcher() {
        return new TextWatcher() {
            // Value of the field before the current edit, used to revert an entry that exceeds the
            // balance.
            int beforeTChanged = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                // Before the balance loads only a toast is shown, so beforeTChanged keeps its
                // older value.
                if (!isGetCOk) {
                    Utils.showTextToast("正在获取您的C币数量");
                    return;
                }
                String cPrice = s.toString();
                if (!cPrice.equals("")) {
                    beforeTChanged = Integer.parseInt(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every setText call below runs this watcher again; each rewrite leaves a value
                // that takes a different branch on the next pass, so the calls do not loop.
                String cPrice = s.toString();
                int uc = 0;
                if (!cPrice.equals("")) {
                    uc = Integer.parseInt(s.toString());
                    // 处理0开头的数字
                    if (cPrice.length() > 1 && cPrice.startsWith("0")) {
                        etUc.setText(uc + "");
                    } else {
                        // With a balance of 40, typing "45" reverts the field to the earlier "4";
                        // with "30" the coin value becomes 30 / 20 = 1.5 yuan.
                        if (uc > myC) {
                            Utils.showTextToast("您输入的C币数超过了你的C币总数");
                            etUc.setText(beforeTChanged + "");
                        } else {
                            myCRmb = (float) uc / C_RMB_R;
                            tvCRmb.setText("\uffe5" + myCRmb);
                            calPrice();
                        }
                        // Moves the caret to the end, since setText above would otherwise leave it
                        // at the start.
                        int len = etUc.getText().toString().length();
                        etUc.setSelection(len);
                    }
                } else {
                    // An emptied field counts as using no coins.
                    myCRmb = 0;
                    calPrice();
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the total each time the screen returns, then closes any dialog left open by
        // the WeChat or Alipay hand-off.
        calPrice();
        if (Utils.ifDialogShow()) {
            Utils.dismissDialog();
        }
        if (isWxPaySuccess) {
            isWxPaySuccess = false;
            success();
        }
    }

    /**
     * Tells LiveDetailActivity through its static flag that payment succeeded, then closes this
     * screen.
     */
    private void success() {
        LiveDetailActivity.PAY_SUCCESS = true;
        finish();
    }

    /**
     * Sums the rmb price of every item in the shared list, subtracts the coin value and shows the
     * result with two decimals. An item whose price does not parse counts as 0. Example: items
     * 3.50 and 6.50 with 50 coins (2.5 yuan) show "¥7.50".
     */
    protected void calPrice() {
        float totalPrice = 0;
        float tRmb = 0;
        for (EduSummary es : CurriculumTools.mCOrder) {
            float rmb = 0;
            try {
                rmb = Float.parseFloat(es.rmb);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tRmb += rmb;
        }
        totalPrice += tRmb;
        // 0.05 is the value of one coin, so anything below it means no coins are in use.
        if (myCRmb >= 0.05F) {
            totalPrice -= myCRmb;
            // Coins exactly covering the total switch to mode "3" and hide both method ticks,
            // since no cash payment remains.
            if (totalPrice == 0) {
                modeOfPayment = CSDN_PAY_TYPE_C + "";
                ivWxP.setVisibility(View.GONE);
                ivAliP.setVisibility(View.GONE);
            } else if (totalPrice < 0) {
                Utils.showTextToast("该订单最多可使用" + (int) (tRmb * C_RMB_R)
                        + "C币支付");
                modeOfPayment = CSDN_PAY_TYPE_C + "";
                etUc.setText((int) (tRmb * C_RMB_R) + "");
                return;
            } else {
                modeOfPayment = "";
            }
        } else if ((CSDN_PAY_TYPE_C + "").equals(modeOfPayment)) {
            modeOfPayment = "";
        }
        // Guards the label against showing a negative amount.
        if (totalPrice < 0)
            totalPrice = 0;
        DecimalFormat df = new DecimalFormat("0.00");
        tvFPrice.setText("\u00a5" + df.format(totalPrice));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        showUseC(isChecked, true);
    }

    /**
     * isGetC is true only for the user's own checkbox toggle, so the balance is fetched only then
     * and only once; initStatus passes false just to show or hide the coin row.
     */
    private void showUseC(boolean isChecked, boolean isGetC) {
        if (isChecked) {
            tvCRmb.setText("\uffe5" + myCRmb);
            rlcb.setVisibility(View.VISIBLE);// 显示确认C币和限制C币
            if (isGetC && !isGetCOk) {
                getMyC();// 获取我的C币
            }
        } else {
            rlcb.setVisibility(View.GONE);
        }
    }

    private void getMyC() {
        if (!isGetCOk && Utils.isConnect(OrderDetailActivity.this)) {
            // Skips the request when there is no session, which leaves isGetCOk false.
            if (!CurriIfCfg.SESSIONID.isEmpty()) {
                EduDataRequest.getMyCCount(new Callback() {
                    @Override
                    public void onResponse(boolean succ, String response,
                            JSONObject jsObj) {
                        if (succ) {
                            Gson gson = new Gson();
                            ResponseResult<String> ret = gson.fromJson(
                                    response,
                                    new TypeToken<ResponseResult<String>>() {
                                    }.getType());
                            // The balance comes back as a string in data; a negative value is
                            // ignored and the balance stays unloaded.
                            int cCount = Integer.parseInt(ret.data);
                            if (cCount >= 0) {
                                getMyCok(cCount);
                            }
                        } else {
                            // On failure the wait row stays visible with the spinner hidden and
                            // the response text shown.
                            setWait(View.VISIBLE, View.GONE, response);
                        }
                    }
                });
            }
        }
    }

    /**
     * Stores the balance and shows it with its yuan value, e.g. 130 coins shows "¥6.5", then hides
     * the wait row.
     */
    protected void getMyCok(int c) {
        isGetCOk = true;
        myC = c;
        tvCNum.setText(myC + "");
        tvC2Rmb.setText("\uffe5" + myC / C_RMB_R);
        setWait(View.GONE, View.GONE, 200 + "");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_check_order_back) {
            finish();
        } else if (v.getId() == R.id.iv_check_order_wx) {
            // The WeChat icon selects mode "2" and shows its tick; the Alipay icon selects "1".
            selectMoP("2", View.VISIBLE, View.GONE);
        } else if (v.getId() == R.id.iv_check_order_ali) {
            selectMoP("1", View.GONE, View.VISIBLE);
        } else if (v.getId() == R.id.btn_check_order_settlement) {
            goSettlement();
        }
    }

    /**
     * mop is the mode code, and wxP and aliP are the visibilities of the two tick marks. Once
     * coins cover the whole order, selection is refused so mode "3" is kept.
     */
    private void selectMoP(String mop, int wxP, int aliP) {
        if ((CSDN_PAY_TYPE_C + "").equals(modeOfPayment)) {
            Utils.showTextToast("订单已经全额C币抵扣");
            return;
        }
        modeOfPayment = mop;
        ivWxP.setVisibility(wxP);
        ivAliP.setVisibility(aliP);
    }

    /**
     * Requires a payment mode. An existing order goes to the coin deduction or straight to payment
     * info; a new order is created first, and createOrder continues the same chain.
     */
    private void goSettlement() {
        if (modeOfPayment.isEmpty()) {
            Utils.showTextToast("请选择支付方式");
            return;
        }
        // Raises the shared flag so the coin balance is asked for again later, since this payment
        // may spend coins.
        Utils.isReRequestMyC = true;

        if (mOrderId != null && !mOrderId.isEmpty()) {
            if (cbUc.isChecked()) {
                Utils.showDialog(this, "抵扣C币");
                confirmCPay(mOrderDetailSummary.order_number);
            } else {
                getPayInfo();
            }
        } else {
            Utils.showDialog(this, "正在创建订单");
            createOrder();
        }
    }

    /**
     * Deducts coins for the order number under the current mode. When the mode is "3" the coins
     * paid everything and the screen finishes; otherwise the rest is paid through getPayInfo. Any
     * failure or other status closes the dialog with a data error.
     */
    private void confirmCPay(String orderNumber) {
        EduDataRequest.confirmCPay(orderNumber, modeOfPayment, new Callback() {
            @Override
            public void onResponse(boolean succ, String response,
                    JSONObject jsObj) {
                if (succ) {
                    Gson gson = new Gson();
                    ResponseResult<OperationResult> ret = gson.fromJson(
                            response,
                            new TypeToken<ResponseResult<OperationResult>>() {
                            }.getType());
                    // The server may report success as either "1" or "true".
                    if (ret.data.status.equals("1")
                            || ret.data.status.equals("true")) {
                        if ((CSDN_PAY_TYPE_C + "").equals(modeOfPayment)) {
                            Utils.dismissDialog();
                            Utils.showTextToast("支付成功");
                            success();
                        } else {
                            getPayInfo();
                        }
                        return;
                    }
                }
                Utils.dismissDialog();
                Utils.showTextToast("数据错误");
            }
        });
    }

    /**
     * Creates an order from the cart ids of every item in the shared list and sends the coin
     * amount, then continues to payment. Nothing is sent when the list is empty.
     */
    private void createOrder() {
        // 购物车 id 以逗号拼接
        StringBuilder stringBuilder = new StringBuilder();
        int len = CurriculumTools.mCOrder.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                // Joins ids with commas: ids 11 and 12 build "11,12," and the substring below
                // drops the trailing comma to give "11,12".
                stringBuilder.append(CurriculumTools.mCOrder.get(i).shoppingCartId);
                stringBuilder.append(",");
            }
            String cartids = stringBuilder.substring(0,
                    stringBuilder.length() - 1);
            String cPay = etUc.getText().toString().trim();
            // Coins are sent as "0" unless the box is checked and an amount was entered.
            if (!cbUc.isChecked() || cPay.isEmpty()) {
                cPay = "0";
            }
            EduDataRequest.createOrder(cartids, cPay, new Callback() {
                @Override
                public void onResponse(boolean succ, String response,
                        JSONObject jsObj) {
                    if (succ) {
                        Gson gson = new Gson();
                        ResponseResult<OrderDetailSummary<String>> ret = gson
                                .fromJson(
                                        response,
                                        new TypeToken<ResponseResult<OrderDetailSummary<String>>>() {
                                        }.getType());
                        if (ret.data != null) {
                            // Reports the created order to the calling cart screen through the
                            // result code, whatever the payment outcome.
                            setResult(ShopingCartActivity.CREATE_ORDER_SUCCESS);
                            mOrderDetailSummary = ret.data;
                            // From here on mOrderId is set, so a second press of the pay button
                            // takes the existing-order path and does not create another order.
                            mOrderId = mOrderDetailSummary.id;
                            String cPay = etUc.getText().toString().trim();
                            // Freezes the coin controls so the amount cannot drift from what the
                            // order was created with.
                            lockStatus();
                            if (cbUc.isChecked() && !cPay.isEmpty()) {
                                confirmCPay(mOrderDetailSummary.order_number);
                            } else {
                                getPayInfo();
                            }
                        } else {
                            setResult(ShopingCartActivity.CREATE_ORDER_FAILURE);
                            Utils.dismissDialog();
                            Utils.showTextToast("数据错误");
                        }
                    } else {
                        setResult(ShopingCartActivity.CREATE_ORDER_FAILURE);
                        Utils.dismissDialog();
                        if (!TextUtils.isEmpty(response)) {
                            Utils.showTextToast(response);
                        }
                    }
                }
            });
        }
    }

    /**
     * Disables coin entry and hides the balance and checkbox rows once an order exists.
     */
    protected void lockStatus() {
        etUc.setEnabled(false);
        ((ViewGroup) tvCNum.getParent()).setVisibility(View.GONE);
        ((ViewGroup) cbUc.getParent()).setVisibility(View.GONE);
    }

    /**
     * Asks the server for signed payment parameters for mOrderId under the chosen mode. Mode "1"
     * is parsed as an Alipay reply and "2" as a WeChat reply. On success the dialog stays open
     * while the payment app runs; otherwise the server message, or a default text, is shown.
     */
    private void getPayInfo() {
        Utils.showDialog(this, "核对订单信息");
        EduDataRequest.getPayInfo(mOrderId, modeOfPayment, new Callback() {
            @Override
            public void onResponse(boolean succ, String response,
                    JSONObject jsObj) {
                String msg = null;
                if (succ) {
                    Gson gson = new Gson();
                    if ("1".equals(modeOfPayment)) { // 支付宝
                        ResponseResult<AliPayOrderInterface> ret = gson
                                .fromJson(
                                        response,
                                        new TypeToken<ResponseResult<AliPayOrderInterface>>() {
                                        }.getType());
                        if (ret.data.status) {
                            aliPay(getAliPayParams(ret.data));
                            return;
                        } else {
                            msg = ret.data.msg;
                        }
                    } else if ("2".equals(modeOfPayment)) {// 微信
                        ResponseResult<WxPayOrderInterface> ret = gson
                                .fromJson(
                                        response,
                                        new TypeToken<ResponseResult<WxPayOrderInterface>>() {
                                        }.getType());
                        if (ret.data.status) {
                            Utils.showDialog(OrderDetailActivity.this, "正在支付");
                            weiXinPay(getWxPayParams(ret.data));
                            return;
                        } else {
                            msg = ret.data.msg;
                        }
                    }
                }
                Utils.dismissDialog();
                if (msg == null || msg.isEmpty()) {
                    msg = "核对支付信息失败";
                }
                Utils.showTextToast(msg);
            }
        });
    }

    /**
     * Copies the signature, nonce, prepay id and timestamp from the reply's data, and the package,
     * app and partner ids plus the trade number from its para block, into the form weiXinPay
     * expects.
     */
    protected static WxPayOrderParams getWxPayParams(WxPayOrderInterface order) {
        WxPayOrderParams wxPayOrderParams = new WxPayOrderParams();
        wxPayOrderParams.sign = order.data.sign;
        wxPayOrderParams.nonceStr = order.data.noncestr;
        wxPayOrderParams.prepayId = order.data.prepayid;
        wxPayOrderParams.timeStamp = order.data.timestamp;
        wxPayOrderParams.packageValue = order.para.signPara.packageName;
        wxPayOrderParams.appId = order.para.signPara.appid;
        wxPayOrderParams.partnerId = order.para.signPara.partnerid;
        wxPayOrderParams.out_trade_no = order.para.prepayIdPara.out_trade_no;
        return wxPayOrderParams;
    }

    /**
     * Maps the Alipay reply's sign and para fields into the order parameters; orderId is filled
     * with the same out_trade_no as the trade number.
     */
    private AliPayOrderParams getAliPayParams(AliPayOrderInterface order) {
        AliPayOrderParams aliPayOrderParams = new AliPayOrderParams();
        aliPayOrderParams.sign = order.data.sign;
        aliPayOrderParams.subject = order.para.subject;
        aliPayOrderParams.body = order.para.body;
        aliPayOrderParams.price = order.para.total_fee;
        aliPayOrderParams.out_trade_no = order.para.out_trade_no;
        aliPayOrderParams.orderId = order.para.out_trade_no;
        aliPayOrderParams.seller_id = order.para.seller_id;
        aliPayOrderParams.partner = order.para.partner;
        aliPayOrderParams.notify_url = order.para.notify_url;
        aliPayOrderParams.return_url = order.para.return_url;
        return aliPayOrderParams;
    }

    /**
     * A non-empty order id locks method selection and coin entry and greys out both method icons;
     * the id is stored in every case.
     */
    public void setmOrder(String mOrder) {
        if (mOrder != null && mOrder.length() > 0) {
            ivWx.setEnabled(false);
            ivAli.setEnabled(false);
            ivWx.setBackgroundColor(Color.GRAY);
            ivAli.setBackgroundColor(Color.GRAY);
            etUc.setEnabled(false);
        }
        mOrderId = mOrder;
    }

    /**
     * Stores the trade number in the static WxPayOrderParams.OrderNum, builds a WeChat PayReq from
     * the parameters and sends it through the app-wide API object; the result is not delivered to
     * this method.
     */
    public static void weiXinPay(WxPayOrderParams params) {
        WxPayOrderParams.OrderNum = params.out_trade_no;
        PayReq req = new PayReq();
        req.appId = params.appId;
        req.partnerId = params.partnerId;
        req.prepayId = params.prepayId;
        req.nonceStr = params.nonceStr;
        req.timeStamp = params.timeStamp;
        req.packageValue = params.packageValue;
        req.sign = params.sign;
        req.extData = params.toString();
        MSEDUApp.api.sendReq(req);
    }

    /**
     * Keeps the trade number for the later status check in mHandler. It then builds the pay string
     * from the order info, the UTF-8 URL-encoded signature in quotes and the sign type, and runs
     * the payment on AliPayUtils' thread with mHandler as the receiver.
     */
    private void aliPay(AliPayOrderParams params) {
        mOrderNum = params.out_trade_no;
        String orderSpec = AliPayUtils.getOrderInfo(params);
        String sign = "";
        try {
            // If encoding fails, the signature is sent empty.
            sign = URLEncoder.encode(params.sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String payInfo = orderSpec + "&sign=\"" + sign + "\"&"
                + AliPayUtils.getSignType();
        Utils.showDialog(this, "正在支付");
        AliPayUtils.asyncPayThread(this, mHandler, payInfo);
    }

    /**
     * Created on the activity's main thread, so payment results posted here can update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                // what 1 carries the Alipay result string, which is checked with the server for
                // mOrderNum before the screen reports success; a failed check only closes the
                // dialog.
                PayResult payResult = new PayResult((String) msg.obj);
                // Marks the check as a coin payment when the mode is "3"; the mode must be a
                // numeric string here.
                payResult.isCsdnCoin = Integer.parseInt(modeOfPayment) == CSDN_PAY_TYPE_C;
                payResult.verifyOrderStatusV2(OrderDetailActivity.this, mOrderNum, mQueue, new OrderStatusListener() {
                    @Override
                    public void orderStatus(Boolean isSuccess) {
                        Utils.dismissDialog();
                        if (isSuccess) {
                            btnPay.setEnabled(false);
                            btnPay.setBackgroundColor(Color.GRAY);
                            success();
                        }
                    }
                });
                break;
            // what 2 only shows the check result text as a toast.
            case 2:
                Toast.makeText(OrderDetailActivity.this, "检查结果为：" + msg.obj,
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }
        }
    };

    /**
     * rl and pbar are the visibilities of the wait row and its spinner; tvc is the text shown in
     * the row.
     */
    private void setWait(int rl, int pbar, String tvc) {
        llW.setVisibility(rl);
        pBar.setVisibility(pbar);
        tvCW.setText(tvc);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    }

    /**
     * Picks the detail screen from the item type: "course", "package" or "vip". Lecturer entries
     * get "ls." extras plus a flag marking the check-order origin; the other types get the "es."
     * course fields and ifOutLine false.
     */
    @Override
    public void intoCurriDetail(EduSummary es) {
        Intent it = null;
        if (es.type.equals("course")) {
            it = new Intent(this, CurriculumDetailOriActivity.class);
        } else if (es.type.equals("package")) {
            it = new Intent(this, PackageDetailActivity.class);
        } else if (es.type.equals("vip")) {
            it = new Intent(this, LecturerDetailActivity.class);
        }

        if (es.type.equals("vip")) {
            it.putExtra("ifFromCheckOrder", true);
            it.putExtra("ls.teacherId", es.lecturerId);
            it.putExtra("ls.totalCourses", es.totalCourses);
            it.putExtra("ls.id", es.coursesId);
        } else {
            it.putExtra("es.courseImgUrl", es.courseImgUrl);
            it.putExtra("es.lecturerId", es.lecturerId);
            it.putExtra("es.coursesId", es.coursesId);
            it.putExtra("es.title", es.title);
            it.putExtra("es.rmb", es.rmb);
            it.putExtra("es.totalCourses", es.totalCourses);
            it.putExtra("es.totalTimeLong", es.totalTimeLong);
            it.putExtra("es.description", es.description);
            it.putExtra("es.schedule", es.schedule);

            it.putExtra("ifOutLine", false);
        }
        startActivity(it);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clears the shared static order list on back, so the next screen that uses it starts
        // empty.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CurriculumTools.mCOrder.clear();
        }
        return super.onKeyDown(keyCode, event);
    }

}
