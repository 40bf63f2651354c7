/*
 * Lets the user compose a question for a course, with a title, a description and up to four images
 * in a one-row grid that shows an extra empty "add" tile while fewer than four images are present.
 * Tapping the add tile offers camera or gallery, and the results come back through
 * onActivityResult. A background thread decodes the image file and posts the bitmap to a
 * main-thread Handler, which appends it to the shared bitmaps list. Long-pressing an image starts
 * an ItemTouchHelper drag; the RecyclerView's touch listener records whether the finger is
 * released over the delete bar, and the drag callback then removes that image. Publishing uploads
 * the images first and then sends the description with image tags built from the upload response.
 */
package net.torrilor.msedu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baoyz.actionsheet.ActionSheet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.OnClickSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Serves as the click, long-click and touch listener for the grid, so these callbacks tell the add
 * tile from image tiles by view tags.
 */
public class TeachAskActivity extends StatusBarFitActivity
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener{

    private final String TAG = "TeachAskActivity";

    @InjectSameId
    private LinearLayout layout_del;
    @InjectSameId
    private EditText etv_title;
    @InjectSameId
    private EditText etv_desc;
    @InjectSameId
    private RecyclerView recycler_view;

    /**
     * Course id passed in by the launching intent and sent unchanged with the question; it is null
     * if the extra is absent.
     */
    String teach_course_id;
    /**
     * One temp path shared by camera capture and by content-URI copies, so each new capture or
     * copy overwrites the previous file.
     */
    private static final String TEMP_IMG_FILE_NAME = Environment.getExternalStorageDirectory() + "/CSDN_EDU/TEMP_IMG.jpg";
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_ask);
        // Must run before init(), which dereferences the injected views.
        R2d2Knife.injectSameId(this, R.id.class);
        teach_course_id = getIntent().getStringExtra("teach_course_id");
        init();
    }

    RecyclerView.Adapter<MyViewHolder> adapter;
    /**
     * Single source of truth for the grid: positions 0..size-1 are images, and position size is
     * the add tile when it is shown.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    ItemTouchHelper touchHelper;
    private void init() {

        // Four columns fit four images, or up to three images plus the add tile, in one row.
        recycler_view.setLayoutManager( new GridLayoutManager(this, 4));
        adapter = new RecyclerView.Adapter<MyViewHolder>() {

            @Override
            public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = View.inflate(TeachAskActivity.this, R.layout.upload_pic_item, null);
                // Every tile shares the activity's listeners; the tags set in onBindViewHolder
                // decide what a click or long-click does.
                item.setOnClickListener(TeachAskActivity.this);
                item.setOnLongClickListener(TeachAskActivity.this);
                return new MyViewHolder(item);
            }

            @Override
            public void onBindViewHolder(MyViewHolder holder, int position) {
                // The add tile gets both tags cleared, because holders are recycled and may still
                // carry a previous image's tags; a null tag_view opens the picker and a null
                // tag_view_holder blocks dragging.
                if(position == bitmaps.size()) {
                    holder.img.setImageDrawable(null);
                    holder.img.setVisibility(View.GONE);
                    holder.itemView.setTag(R.id.tag_view, null);
                    holder.itemView.setTag(R.id.tag_view_holder, null);
                } else {
                    holder.img.setImageBitmap(bitmaps.get(position));
                    holder.img.setVisibility(View.VISIBLE);
                    holder.itemView.setTag(R.id.tag_view, bitmaps.get(position));
                    holder.itemView.setTag(R.id.tag_view_holder, holder);
                }

            }

            @Override
            public int getItemCount() {
                // Examples: 0 images give 1 tile (add only), 3 give 4 tiles, and 4 give 4 tiles
                // with no add tile, which stops further adds from the UI.
                return bitmaps.size()<4 ? bitmaps.size()+1 : bitmaps.size();
            }
        };
        recycler_view.setAdapter(adapter);

        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    // In the grid, tiles can be dragged in all four directions, and swiping is
                    // disabled (swipe flags 0).
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                } else {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT);
                }
            }

            //数据交换
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();

                // A drop onto the add tile (to == size) is ignored so that tile stays last.
                // Otherwise adjacent swaps shift the item step by step: from 0 to 2 swaps (0,1)
                // then (1,2), moving the item to 2 and shifting the others left.
                if (to < bitmaps.size()) {
                    if (from < to) {
                        for (int i = from; i < to; i++) {
                            Collections.swap(bitmaps, i, i + 1);
                        }
                    } else {
                        for (int i = from; i > to; i--) {
                            Collections.swap(bitmaps, i, i - 1);
                        }
                    }
                    // Keeps the adapter's view order in step with the list just reordered.
                    adapter.notifyItemMoved(from, to);
                }
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // When the drag starts, the delete bar is shown at reduced alpha and the dragged
                // tile is dimmed; the idle state is skipped because the holder is null then.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    layout_del.setVisibility(View.VISIBLE);
                    layout_del.setAlpha(ALPHA_DEL_LAYOUT);
                    viewHolder.itemView.setAlpha(ALPHA_DRUG_ITEM);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Runs when the drag ends, whether it was dropped or deleted; it restores the tile
                // and hides the delete bar again.
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setAlpha(1f);
                layout_del.setVisibility(View.GONE);
            }

            @Override
            public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                // Deletion happens here, during drawing, once onTouch has flagged a release over
                // the delete bar. The flag is cleared right away, so only the one dragged item is
                // removed.
                if(drop2delete) {
                    int position = viewHolder.getAdapterPosition();
                    bitmaps.remove(position);
                    adapter.notifyDataSetChanged();
                    drop2delete = false;
                }
            }
        });
        touchHelper.attachToRecyclerView(recycler_view);
        recycler_view.setOnTouchListener(this);
    }

    //拖拽在删除条之上
    private final float ALPHA_DEL_LAYOUT = 0.8f;
    private final float ALPHA_DRUG_ITEM = 0.6f;
    /**
     * Written by onTouch and read, then reset, by onChildDrawOver.
     */
    boolean drop2delete = false;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While dragging, the bar goes fully opaque when the finger is below its top edge, which
        // signals that releasing now will delete the image.
        if(event.getAction()==MotionEvent.ACTION_MOVE) {
            if(layout_del.getVisibility() == View.VISIBLE) {
                if (event.getY() > layout_del.getTop()) {
                    layout_del.setAlpha(1f);
                } else {
                    layout_del.setAlpha(ALPHA_DEL_LAYOUT);
                }
            }
        } else if(event.getAction()==MotionEvent.ACTION_UP){
            if(layout_del.getVisibility() == View.VISIBLE && event.getY() > layout_del.getTop()) {
                drop2delete = true;
                // Marks the drop as a delete and still passes the release on, so the RecyclerView
                // ends the drag.
                return v.onTouchEvent(event);
            }
        }
        // Any other event clears the flag. Every path forwards to v.onTouchEvent so the
        // RecyclerView and ItemTouchHelper still see the event.
        drop2delete = false;
        return v.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // A null tag means the add tile; a Bitmap tag means an existing image that should be
        // opened for viewing.
        Object obj = v.getTag(R.id.tag_view);
        if(obj == null) {
            // The theme is applied before the sheet is built so the sheet picks up this style.
            setTheme(R.style.ActionSheetStyleiOS7);
            ActionSheet.createBuilder(this, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("拍照", "从相册选择")
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            // Indexes follow the order of the other-button titles: 0 is camera and
                            // 1 is gallery.
                            if (index == 0) {
                                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                File file = new File(TEMP_IMG_FILE_NAME);
                                // A stale temp file is removed so LoadImageThread, which polls for
                                // the file to exist, waits for the new capture instead of decoding
                                // the old one.
                                if (file.exists()) {
                                    file.delete();
                                } else {
                                    file.getParentFile().mkdirs();
                                }
                                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                            } else if (index == 1) {
                                Intent intentFromGallery = new Intent();
                                intentFromGallery.setType("image/*"); // 设置文件类型
                                intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
                            }
                        }
                    }).show();
        } else if(obj instanceof Bitmap) {

            // The bitmap is written into the media store and the returned URI string is opened in
            // a viewer; each tap inserts another copy.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // 设置intent的Action属性
            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), ((Bitmap) obj), null, null));// 获取图片的路径：
            // 获取图片的类型信息
            intent.setDataAndType(uri, "image/*");
            // 跳转
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than cancel is processed; the gallery branch reads data, the camera
        // branch does not.
        if (resultCode != RESULT_CANCELED) {
            String filePath = null;
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    // Some pickers return a bitmap in the "data" extra; it is used directly, and
                    // the break skips path resolution and file decoding.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bitmap = extras.getParcelable("data");
                        if(bitmap != null) {
                            bitmaps.add(bitmap);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    // Otherwise the picked URI is turned into a file path for the loader thread.
                    filePath = uriToPath(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    // The camera wrote its output to the temp file named in EXTRA_OUTPUT.
                    filePath = TEMP_IMG_FILE_NAME;
                    break;
            }
            // A null or blank path, for example from an unknown request code, starts no loader.
            if (StringUtils.isNotBlank(filePath)) {
                new LoadImageThread(new ImageLoadHandler(), filePath).start();
            }
        }
    }

    /**
     * Created in onActivityResult on the main thread, so handleMessage runs there and can touch
     * bitmaps and the adapter.
     */
    @SuppressLint("HandlerLeak")
    class ImageLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap bitmap = (Bitmap)msg.obj;
            if(bitmap != null) {
                bitmaps.add(bitmap);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Polls for the file and decodes a downscaled bitmap off the main thread, then hands it to the
     * handler.
     */
    private class LoadImageThread extends Thread {
        ImageLoadHandler handler;
        String fileName;

        LoadImageThread(ImageLoadHandler handler, String filePath) {
            this.handler = handler;
            fileName = filePath;
        }

        @Override
        public void run() {
            Bitmap bitmap = null;
            boolean find = false;
            int checkCount = 0;
            try {
                // The file is checked up to 30 times, 100 ms apart (about 3 s). When the file is
                // found, or the check limit is reached, the next pass either returns or breaks; on
                // return no message is sent.
                while (true){
                    if(find) {
                        // A failed decode or a timeout ends the thread silently. Only the
                        // exception path below can post a null bitmap, which the handler ignores.
                        if(bitmap == null) return;
                        break;
                    }
                    File f = new File(fileName);

                    if (f.exists()) {
                        BitmapFactory.Options op = new BitmapFactory.Options();
                        // A bounds-only decode reads the width and height without allocating
                        // pixels.
                        op.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(fileName, op);
                        int shortSide;
                        if (op.outHeight < op.outWidth) {
                            shortSide = op.outHeight;
                        } else {
                            shortSide = op.outWidth;
                        }

                        // Integer division by 750 on the short side. A short side of 1499 gives 1,
                        // so scale is 1. 1500 gives 2, so scale is 3. 2250 gives 3, so scale is 4.
                        // BitmapFactory rounds inSampleSize down to a power of two.
                        double scale = (shortSide / 750);
                        if (scale <= 1) {
                            scale = 1;
                        } else {
                            scale+=1;
                        }

                        op.inSampleSize = (int) scale;
                        op.inJustDecodeBounds = false;
                        bitmap = BitmapFactory.decodeFile(fileName,op);

                        find = true;
                    }
                    checkCount++;
                    if(!find) {
                        try {
                            Thread.currentThread().sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Ends the wait after the 30th check even if the file never appeared.
                    if(checkCount==30)
                        find = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sent to the handler, which posts it to the main-thread queue.
            Message message = new Message();
            message.obj = bitmap;
            handler.sendMessage(message);
        }
    }

    public String uriToPath(Uri uri) {
        if(uri.toString().startsWith("content://")){
            // The temp file is recreated empty before the lookup, even when the DATA path ends up
            // being used instead.
            File f = new File(TEMP_IMG_FILE_NAME);
            if (f.exists()) {
                f.delete();
            } else {
                f.getParentFile().mkdirs();
            }
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            // A null or empty cursor makes hasRow false, which leads to the decoded-path fallback
            // at the end.
            boolean hasRow = cursor != null && cursor.moveToFirst();
            String imagePath = hasRow ? cursor.getString(0) : null;
            if (cursor != null) {
                cursor.close();
            }
            if (hasRow) {
                if (imagePath == null) {
                    try {
                        // Copies in 4 KiB chunks. If any step throws, control falls through to
                        // return the content URI's own path.
                        InputStream inputStream = getContentResolver().openInputStream(uri);
                        FileOutputStream fos = new FileOutputStream(f);
                        int bytesRead;
                        byte[] buff = new byte[4 * 1024];
                        while ((bytesRead = inputStream.read(buff)) != -1) {
                            fos.write(buff, 0, bytesRead);
                        }
                        inputStream.close();
                        fos.close();
                        return TEMP_IMG_FILE_NAME;
                    } catch (Exception e) {
                    }
                } else {
                    // The DATA value is a plain filesystem path; parsing it lets the final line
                    // return that path decoded.
                    uri = Uri.parse(imagePath);
                }
            }
        }
        return Uri.decode(uri.getEncodedPath());
    }
    @Override
    public boolean onLongClick(View v) {
        // Only image tiles carry a holder tag, so the add tile returns false here.
        Object obj = v.getTag(R.id.tag_view_holder);
        if(obj != null && obj instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder)obj;
            // Also excludes the add tile by position, then starts the drag and gives 70 ms of
            // haptic feedback.
            if(holder.getLayoutPosition() != bitmaps.size()) {
                touchHelper.startDrag(holder);
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(70);
                return true;
            }
        }
        return false;
    }

    @OnClickSameId
    public void img_bck(View v) {
        // Closes the screen without publishing.
        finish();
    }

    @OnClickSameId
    public void tv_publish(View v) {
        MyLog.v(TAG, "tv_publish");
        // The title is required, and at least a description or one image must be present.
        if(StringUtils.isBlank(etv_title.getText().toString())) {
            Utils.showTextToast("请填写标题");
            return;
        }
        if(StringUtils.isBlank(etv_desc.getText().toString()) &&
                bitmaps.size()==0) {
            Utils.showTextToast("请填写问题内容");
            return;
        }
        // This dialog is dismissed on upload failure or in publishText's callback.
        Utils.showDialog(this, "正在发布问题...");
        if(bitmaps.size() >0) {
            //启动上传图片
            EduDataRequest.TeachUploadImg(bitmaps, new EduDataRequest.Callback() {

                @Override
                public void onResponse(boolean succ, String response, JSONObject jsObj) {
                    if (succ) {
                        try {
                            ResponseResult<UpData> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<UpData>>() {}.getType());
                            if (ret != null && ret.data != null) {
                                // A non-zero status counts as success, and the returned map is
                                // passed on for the image tags. Every failure path falls through
                                // to the toast.
                                if(ret.data.status != 0) {
                                    publishText(ret.data.list);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Utils.showTextToast("图片上传失败");
                    Utils.dismissDialog();
                }
            });
        } else {
            publishText(null);
        }
    }

    /**
     * Gson target for the upload response; the map's values are used as image sources.
     */
    class UpData {
        int status;
        HashMap<String, String> list;
    }

    private void publishText(HashMap<String, String> list) {
        // Appends one <br/><img src='...'/> per map value, in the map's iteration order, after the
        // description text.
        StringBuilder txt = new StringBuilder(etv_desc.getText().toString());
        if(list != null) {
            Iterator iter = list.entrySet().iterator();
            while (iter.hasNext()) {
                HashMap.Entry entry = (HashMap.Entry) iter.next();
                txt.append("<br/><img src='")
                        .append(entry.getValue())
                        .append("'/>");
            }
        }

        // The body is URL-encoded, and "+" is replaced with %20 so spaces arrive as %20 and not as
        // plus signs; the title is passed unencoded.
        EduDataRequest.TeachAsk(teach_course_id, etv_title.getText().toString(), URLEncoder.encode(txt.toString()).replace("+", "%20"), new EduDataRequest.Callback() {
            @Override
            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                // The dialog is dismissed first, so it closes on every outcome.
                Utils.dismissDialog();
                if (succ) {
                    try {
                        ResponseResult<PublishData> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<PublishData>>() {}.getType());
                        if (ret != null && ret.data != null) {
                            // On a non-zero status the adapter is detached before the bitmaps are
                            // recycled, so no bind can draw a recycled bitmap, and then the screen
                            // closes. On status 0 the server message is shown and the user stays.
                            if(ret.data.status != 0) {
                                Utils.showTextToast(ret.data.msg);
                                recycler_view.setAdapter(null);
                                for(Bitmap bitmap : bitmaps) {
                                    bitmap.recycle();
                                }
                                finish();
                            } else {
                                Utils.showTextToast(ret.data.msg);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Utils.showTextToast("问题发布失败");
            }
        });
    }

    /**
     * Gson target for the publish response; only status and msg are read here.
     */
    class PublishData {
        int status;
        String msg;
        PublishDataData data;
    }

    class PublishDataData {
        public String id;
        public String title;
        public String url;

        public String reply_num;
    }

    /**
     * Holds the tile's image view, which is looked up once per inflated item.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        MyViewHolder(View item) {
            super(item);
            img = (ImageView) item.findViewById(R.id.img);
        }
    }

}
