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

/**
 * Dialog that lists lecturer VIP cards and holds the actions for adding to the shop and buying at
 * once.
 */
public class VipCardsListDialog extends Dialog implements View.OnClickListener {

    protected static final String TAG = "VipCardsListDialog";
    private List<LecturerVipCard> mLvipList = new ArrayList<>();
    private Activity mAct;
    private RelativeLayout rlW,rlA;
    private ProgressBar pBar;
    private TextView tvCW;
    private ListView lvCards;
    private VipCardsAdapter vcAdapter;
    private TextView tvAddShop , tvPurImm;

    private static final String SEARCHING = "正在查找";
    private static final int LEFT_AND_RIGHT_MARGINS = 80;
    private static final int SHOWMAX = 5;

    private String mUname = "";
    private String mLid = "";
    private String mVCardId = "";
    private boolean mIfBuyVip = false;

    public VipCardsListDialog(Activity act, int grivaty, int theme_unused_placeholder_never, boolean canceledtouch, boolean cancelable) {
        // This only reorders arguments: the int moves to the last place and the two flags move
        // ahead of it before the other constructor is called.
        this(act, grivaty, canceledtouch, cancelable, theme_unused_placeholder_never);
    }
}
