/*
 * Backs a ViewPager of full-screen photos. GIF paths (ending ".gif" or "=gif", or containing
 * "gif.latex") go into a plain ImageView through Glide. All others go into a
 * SubsamplingScaleImageView: remote ones are first downloaded to a file by Glide, local ones open
 * straight from their path. PhotoPagerCustomViewTarget stores each downloaded file's absolute path
 * in absolutePathMap under its page position and hands it to setImageUri, which sets the source,
 * applies EXIF rotation and repositions tall images. The long-press handler reads that map to
 * decide whether to decode a QR code, and setDatas empties it when the list changes.
 */
package me.iwf.photopicker.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.viewpager.widget.PagerAdapter;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.uuzuche.lib_zxing.CodeImageScanClick;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.R;
import me.iwf.photopicker.event.OnBigPhotoClickListener;
import me.iwf.photopicker.utils.AndroidLifecycleUtils;
import me.iwf.photopicker.utils.FileUtils;
import me.iwf.photopicker.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Scheme prefix stripped in setImageUri so ExifInterface gets a plain filesystem path.
     */
    private static final String FILE_START = "file://";

    private RequestManager mGlide;
    private List<String> paths;
    /**
     * Page position to path of the downloaded file; filled only for remote non-GIF pages after
     * their download finishes, and a missing key means the long press skips QR decoding.
     */
    private Map<Integer , String> absolutePathMap ;
    private OnBigPhotoClickListener mListener;

    /**
     * Optional map from a remote URL to a preview URI shown while the full file downloads.
     */
    private Map<String, String> previewPaths;

    /**
     * Only read when a page is built, so it affects pages instantiated after this call.
     */
    public void setPreviewPaths(Map<String, String> previewPaths) {
        this.previewPaths = previewPaths;
    }

    public PhotoPagerAdapter(RequestManager mGlide, List<String> paths) {
        this.paths = paths;
        this.absolutePathMap = new HashMap<Integer, String>();

        this.mGlide = mGlide;
    }

    /**
     * The map is replaced because its keys are positions in the previous list and would point at
     * the wrong images.
     */
    public void setDatas(List<String> paths) {
        this.paths = paths;
        this.absolutePathMap = new HashMap<Integer, String>();
        notifyDataSetChanged();
    }
    /**
     * When true, instantiateItem calls Utils.clearCache for every page it builds.
     */
    private boolean isClearCache;

    public void setIsClearCache(boolean isClearCache) {
        this.isClearCache = isClearCache;
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final Context c = container.getContext();
        final String path = paths.get(position);
        Uri uri;
        boolean isHttp = path.startsWith("http");
        if (isHttp) {
            uri = Uri.parse(path);
        } else {
            uri = Uri.fromFile(new File(path));
        }

        if (isClearCache){
            Utils.clearCache(c);
        }

        final View itemView;
        final View imageView;
        final ProgressBar progressBar;//进度条控件
        final boolean isGif = uri.toString().endsWith(".gif") || uri.toString().endsWith("=gif") || uri.toString().contains("gif.latex");
        boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(c);
        if (!isGif) {
            // override(4096) limits the requested size for the downloaded still image.
            RequestOptions options = new RequestOptions()
                    .override(4096);
            itemView = LayoutInflater.from(c)
                    .inflate(R.layout.__picker_picker_item_pager, container, false);
            imageView = itemView.findViewById(R.id.iv_pager);
            progressBar = itemView.findViewById(R.id.progress_bar);
            if (canLoadImage) {
                if (isHttp) {
                    // The preview gets a null progress bar so loading it does not hide the
                    // spinner; the finished download later replaces it through setImageUri.
                    if (previewPaths != null && previewPaths.containsKey(path)) {
                        setImageUri(((SubsamplingScaleImageView) imageView),previewPaths.get(path),null);
                    }
                    // download() delivers a File, not a decoded bitmap, so the subsampling view
                    // can tile the image from disk.
                    mGlide.setDefaultRequestOptions(options).download(Utils.getGlideUrl(uri.toString()))
                            .into(new PhotoPagerCustomViewTarget(((SubsamplingScaleImageView)imageView),position , progressBar));
                } else {
                    // Local images skip Glide and absolutePathMap, so they never reach QR
                    // decoding.
                    setImageUri(((SubsamplingScaleImageView)imageView),uri.toString(), progressBar);
                }
            }
        } else {
            // The GIF layout has no progress bar; Glide plays the animation inside the ImageView.
            RequestOptions options = new RequestOptions()
                    .override(4096)
                    .placeholder(me.iwf.photopicker.R.drawable.__picker_ic_photo_black_48dp)
                    .error(me.iwf.photopicker.R.drawable.__picker_ic_broken_image_black_48dp);
            itemView = LayoutInflater.from(c)
                    .inflate(R.layout.__picker_picker_item_pager_gif, container, false);
            imageView = itemView.findViewById(R.id.iv_pager);
            if (canLoadImage) {
                mGlide.setDefaultRequestOptions(options).load(isHttp ? Utils.getGlideUrl(uri.toString()) : uri)
                        .thumbnail(0.1f)
                        .into((ImageView) imageView);
            }
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (null != mListener) {
                    mListener.onClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Long press on a downloaded web image offers saving it, plus opening an allowed QR-code link
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                // Local files get no menu at all.
                if (!path.startsWith("http")) {
                    NBSActionInstrumentation.onLongClickEventExit();
                    return true;
                }

                if (!(c instanceof Activity)) {
                    NBSActionInstrumentation.onLongClickEventExit();
                    return true;
                }
                // On API 23+ without write permission it requests read and write with code 1000
                // and ends this press, so the menu needs another long press after the grant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(c, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] requestPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions((Activity) c, requestPermissions, 1000);
                    NBSActionInstrumentation.onLongClickEventExit();
                    return true;
                }



                // The map entry exists only for downloaded still images; a remote GIF falls to the
                // save-only branch, and a still image that has not finished downloading gets no
                // menu.
                if (!((Activity) c).isFinishing()
                        && absolutePathMap.containsKey(position)) {
                    CodeUtils.analyzeBitmap(absolutePathMap.get(position), new CodeUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                            // Checked again before any dialog is shown from the callback.
                            if (!((Activity) c).isFinishing()) {
                                // An empty decode result returns without showing any dialog.
                                if (TextUtils.isEmpty(result)) {
                                    return;
                                }
                                if(Utils.checkUrl(result)){

                                    if (!result.startsWith("http")) {
                                        result = "https://" + result;
                                    }
                                    // Without a host the URL is not offered; only saving is shown.
                                    String host = Utils.getHost(result);
                                    if (TextUtils.isEmpty(host)) {
                                        showImageDialog(c, path, null);
                                        return;
                                    }
                                    // Only hosts accepted by Utils.isHostAllow get the second,
                                    // scan-code item.
                                    boolean hostAllow = Utils.isHostAllow(host);
                                    if (hostAllow) {
                                        showImageDialog(c, path, result);
                                    } else {
                                        showImageDialog(c, path, null);

                                    }
                                } else {
                                    showImageDialog(c, path, null);
                                }
                            }
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            showImageDialog(c, path, null);
                        }
                    });
                } else if (isGif && !((Activity) c).isFinishing()) {
                    showImageDialog(c, path, null);
                }

                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });
        container.addView(itemView);
        return itemView;
    }

    /**
     * A null or empty result gives only the save item; otherwise index 1 posts a
     * CodeImageScanClick carrying the URL for an EventBus subscriber. The context is cast to
     * Activity, so callers must pass one.
     */
    private void showImageDialog(final Context c, final String path, final String result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        String[] items;
        if (TextUtils.isEmpty(result)) {
            items = new String[]{"保存图片"};
        } else {
            items = new String[]{"保存图片", "识别图中二维码"};
        }
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    download(((Activity) c), path);
                } else {
                    EventBus.getDefault().post(new CodeImageScanClick(result));
                }
                dialog.dismiss();
                ASMProbeHelp.getInstance().trackDialog(dialog,which,false);
            }
        });
        // No finishing check here; the long-press callers perform it.
        builder.show();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // Forces the pager to rebuild its pages on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view =((View) object);
        container.removeView(view);
        // For still images this clears the PhotoPagerCustomViewTarget request bound to the view.
        mGlide.clear((View) view.findViewById(R.id.iv_pager));
    }

    /**
     * Same flow as the long-press save: wait for Glide's original-size cache file on a background
     * thread, copy it into a subfolder of the public Pictures directory, then ask the media
     * scanner to index it.
     */
    private void download(final Activity context, final String finalDownloadUrl) {
        AsyncTask<Void, Integer, File> task = new AsyncTask<Void, Integer, File>() {
            @Override
            protected File doInBackground(Void... voids) {
                File sourceFile = null;
                try {
                    sourceFile = Glide.with(context)
                            .load(finalDownloadUrl)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();


                    File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();


                    File appDir = new File(file, "PicVault");
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    // Only the URL suffix picks the extension: one ending ".gif" or "=gif" gives
                    // "<prefix><millis>.gif", anything else ".jpg".
                    String fileName = "PicVault_" + System.currentTimeMillis() + ((finalDownloadUrl.endsWith(
                            ".gif")) || finalDownloadUrl.endsWith("=gif") ? ".gif" : ".jpg");
                    File desFile = new File(appDir, fileName);
                    FileUtils.copy(sourceFile, desFile);

                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(new File(desFile.getPath()))));

                } catch (Exception e) {
                    // Any failure becomes a null result, which onPostExecute turns into the
                    // failure toast.
                    sourceFile = null;
                    Log.e("SAVE_PICTURE", String.valueOf(e.getMessage()));
                }
                return sourceFile;
            }

            @Override
            protected void onPostExecute(File file) {
                if (file == null) {
                    Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(context, "图片保存成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }
        };

        task.execute();
    }

    public void setOnBigPhotoClickListener(OnBigPhotoClickListener listener) {
        this.mListener = listener;
    }


    /**
     * Shared by local pages, previews and finished downloads; progressBar may be null when nothing
     * should be hidden.
     */
    private void setImageUri(final SubsamplingScaleImageView imageView, String pathUri, final ProgressBar progressBar) {
        // The listener is attached before setImage so events from this load reach it.
        imageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onImageLoaded() {
                // Positioning runs once the full image is decoded, when its source dimensions are
                // known.
                resetPos();
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPreviewLoadError(Exception e) {

            }

            @Override
            public void onImageLoadError(Exception e) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTileLoadError(Exception e) {

            }

            @Override
            public void onPreviewReleased() {

            }

            // Long images are shown from their top-left corner
            private void resetPos() {
                // Guards the height/width division below against an unknown size.
                if (imageView.getSWidth() == 0 || imageView.getSHeight() == 0) {
                    return;
                }
                // E.g. a 1000x3000 image gives 3.0 > 2, so it switches to SCALE_TYPE_START and
                // asks to center on point (0,0) at the current scale.
                if ((float) imageView.getSHeight() / imageView.getSWidth() > 2) {
                    imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
                    imageView.setScaleAndCenter(imageView.getScale(),new PointF(0,0));
                }
            }
        });
        imageView.setImage(ImageSource.uri(pathUri));
        String filePath;
        if (pathUri.startsWith(FILE_START)) {
            filePath = pathUri.replace(FILE_START, "");
        } else {
            filePath = pathUri;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            // getRotationDegrees yields the EXIF rotation in degrees (0 when absent), which the
            // view applies as its orientation.
            int rotationDegrees = exifInterface.getRotationDegrees();
            imageView.setOrientation((rotationDegrees ));
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageView.setMaxScale(20);
    }

    /**
     * Glide target that receives the downloaded file for one page and remembers that page's
     * position for absolutePathMap.
     */
    private class PhotoPagerCustomViewTarget extends CustomViewTarget<SubsamplingScaleImageView, File> {

        private int position;
        private SubsamplingScaleImageView imageView;
        private ProgressBar progressBar;//进度条控件

        PhotoPagerCustomViewTarget(SubsamplingScaleImageView imageView, int position, ProgressBar progressBar) {
            super(imageView);

            this.imageView = imageView;
            this.position = position;
            this.progressBar = progressBar;

        }

        @Override
        protected void onResourceCleared(@Nullable Drawable drawable) {
            // A null drawable leaves whatever image the view already shows.
            if (drawable == null) {
                return;
            }
            imageView.setImage(ImageSource.bitmap(Utils.drawableToBitmap(drawable)));

        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // Only a non-null error drawable is shown; the still-image options set no error
            // drawable.
            if (errorDrawable == null) {
                return;
            }
            imageView.setImage(ImageSource.bitmap(Utils.drawableToBitmap(errorDrawable)));

        }

        @Override
        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
            // Recorded before display so a later long press can decode this file for a QR code.
            absolutePathMap.put(position, resource.getAbsolutePath());
            setImageUri(imageView, resource.getAbsolutePath(), this.progressBar);
        }


    }


    /**
     * Compresses at quality 100 into the file and returns the compress result; an empty bitmap or
     * an IOException yields false. The source is recycled only after compressing.
     */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format, boolean recycle) {
        if (isEmptyBitmap(src)) {
            return false;
        }
        boolean ret = false;
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(file))) {
            ret =   src.compress(format, 100, os);
            if (recycle && !src.isRecycled()) {
                src.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of src, with src drawn at the origin and the
     * watermark at (paddingLeft, paddingTop); src itself is untouched.
     */
    private static Bitmap createWaterMaskBitmap(Bitmap src, Bitmap watermark, int paddingLeft, int paddingTop) {
        if (src == null) {
            return null;
        }
        Bitmap ret = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ret);
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawBitmap(watermark, paddingLeft, paddingTop, null);
        canvas.save();
        canvas.restore();
        return ret;
    }

    /**
     * Draws onto a mutable copy, so src is unchanged unless recycle is true. x and y are the
     * text's start and baseline; an empty bitmap or null content returns null.
     */
    public static Bitmap addTextWatermark(Bitmap src, String content, int textSize, int color, float x, float y, boolean recycle) {
        if (isEmptyBitmap(src) || content == null) {
            return null;
        }
        Bitmap ret = src.copy(src.getConfig(), true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(ret);
        paint.setColor(color);
        paint.setTextSize(textSize);
        Rect bounds = new Rect();
        paint.getTextBounds(content, 0, content.length(), bounds);
        canvas.drawText(content, x, y, paint);
        if (recycle && !src.isRecycled()) {
            src.recycle();
        }
        return ret;
    }

    /**
     * Treats null or any zero dimension as empty.
     */
    public static boolean isEmptyBitmap(Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    /**
     * Width is forced to exactly width, height may shrink to at most height, then the view is laid
     * out again at its measured size.
     */
    private static void layoutView(View view, int width, int height) {
        view.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        view.measure(measuredWidth, measuredHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Draws the view at its current size, so it must already be laid out (e.g. by layoutView);
     * Bitmap.createBitmap rejects a zero width or height.
     */
    private static Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap ret = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(ret);
        c.drawColor(Color.TRANSPARENT);
        v.layout(0, 0, w, h);
        v.draw(c);
        return ret;
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest, e.g. 3dp at density 1.5 gives 4.5 + 0.5
        // = 5px.
        return (int) (dpValue * scale + 0.5f);
    }

}
