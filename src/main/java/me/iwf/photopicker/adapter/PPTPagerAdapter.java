/*
 * Backs a ViewPager with one page per image path. Paths beginning with "http" load as remote URLs
 * through Utils.getGlideUrl, and anything else loads as a local file, each fitted by Glide to
 * 800x800 behind a thumbnail. The list is held by reference and replaced through setDatas, which
 * rebuilds every page. A tap goes to the optional OnBigPhotoClickListener. A long press on a
 * remote image, once storage permission is held, offers a save dialog whose choice runs download
 * on an AsyncTask, copying Glide's cached file into the public Pictures directory.
 */
package me.iwf.photopicker.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.File;
import java.util.List;

import me.iwf.photopicker.R;
import me.iwf.photopicker.event.OnBigPhotoClickListener;
import me.iwf.photopicker.utils.AndroidLifecycleUtils;
import me.iwf.photopicker.utils.FileUtils;
import me.iwf.photopicker.utils.Utils;

public class PPTPagerAdapter extends PagerAdapter {

    /**
     * Shared Glide manager; instantiateItem sets its default options on every page build, and
     * destroyItem clears each page's request through it.
     */
    private RequestManager mGlide;
    /**
     * Not copied, so getCount and instantiateItem read the caller's list directly; it must be
     * non-null, and a size change needs setDatas or notifyDataSetChanged before the pager next
     * reads the count.
     */
    private List<String> paths;
    private OnBigPhotoClickListener mListener;

    public PPTPagerAdapter(RequestManager mGlide, List<String> paths) {
        this.paths = paths;
        this.mGlide = mGlide;
    }

    public void setDatas(List<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context c = container.getContext();

        View itemView = LayoutInflater.from(c)
                .inflate(R.layout.__picker_picker_item_pager_gif, container, false);
        final ImageView imageView = itemView.findViewById(R.id.iv_pager);
        final String path = paths.get(position);
        Uri uri;
        boolean isHttp = path.startsWith("http");
        if (isHttp) {
            uri = Uri.parse(path);
        } else {
            uri = Uri.fromFile(new File(path));
        }

        // When this is false the page is still inflated and added, just left empty with no
        // placeholder.
        if (AndroidLifecycleUtils.canLoadImage(c)) {

            // dontTransform skips any view-driven crop or fit, and override caps the decode at
            // 800x800.
            RequestOptions options = new RequestOptions()
                    .dontTransform()
                    .override(800, 800)
                    .placeholder(me.iwf.photopicker.R.drawable.__picker_ic_photo_black_48dp)
                    .error(me.iwf.photopicker.R.drawable.__picker_ic_broken_image_black_48dp);
            // thumbnail(0.1f) shows a tenth-size version of the same source while the full request
            // loads.
            mGlide.setDefaultRequestOptions(options).load(isHttp ? Utils.getGlideUrl(uri.toString()) : uri)
                    .thumbnail(0.1f)
                    .into(imageView);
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

        // Every branch returns true, so the long press is always consumed and never also fires the
        // tap listener.
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                // Local files get no menu; only remote images can be saved.
                if (!path.startsWith("http")) {
                    NBSActionInstrumentation.onLongClickEventExit();
                    return true;
                }
                // The permission request and the dialog both need an Activity, so other contexts
                // stop here.
                if (!(c instanceof Activity)) {
                    NBSActionInstrumentation.onLongClickEventExit();
                    return true;
                }
                // On API 23+ without write permission it asks for read and write with request code
                // 1000 and ends this press, so saving takes another long press after the grant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(c, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] requestPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions((Activity) c, requestPermissions, 1000);
                    NBSActionInstrumentation.onLongClickEventExit();
                    return true;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(c);
                // The dialog has a single item, so index 0 is the only choice that reaches
                // download.
                builder.setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // 保存图片
                            download(((Activity) c), path);
                        }
                        ASMProbeHelp.getInstance().trackDialog(dialog,which,false);
                    }
                });
                // Avoids showing a dialog on an Activity that is already finishing.
                if (!(((Activity) c).isFinishing())) {
                    builder.show();
                }
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });

        container.addView(itemView);
        return itemView;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object returned by instantiateItem is the inflated view itself.
        return view == object;
    }

    // Forces the pager to rebuild its pages on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = ((View) object);

        container.removeView(view);
        // Clearing the request on the page's ImageView lets Glide cancel the load and release what
        // the discarded page held.
        mGlide.clear((View) view.findViewById(R.id.iv_pager));
    }

    /**
     * Work runs on an AsyncTask; the Activity is used for the Glide call, the media-scan broadcast
     * and the result toast.
     */
    private void download(final Activity context, final String finalDownloadUrl) {
        AsyncTask<Void, Integer, File> task = new AsyncTask<Void, Integer, File>() {
            @Override
            protected File doInBackground(Void... voids) {
                File sourceFile = null;
                try {
                    // get() blocks the background thread until Glide has the original-size bytes
                    // on disk, and returns that cached file.
                    sourceFile = Glide.with(context)
                            .load(finalDownloadUrl)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();


                    File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();


                    File appDir = new File(file, "PicVault");
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    // Extension is the text after the last dot of the last path segment; e.g.
                    // ".../photo.png?x=1" gives "photo.png", split into ["photo","png"], so "png".
                    // No dot or a null segment leaves one element and falls back to ".jpg".
                    String lastSegment = Uri.parse(finalDownloadUrl).getLastPathSegment();
                    String[] endsWith = (lastSegment == null ? "" : lastSegment).split("\\.");
                    String endWithStr = "";
                    if (endsWith != null && endsWith.length > 1) {
                        endWithStr = endsWith[endsWith.length - 1];
                    }
                    // The name is the current time in milliseconds plus the extension, e.g.
                    // "<millis>.png".
                    String fileName = System.currentTimeMillis() + (TextUtils.isEmpty(endWithStr) ? ".jpg" : "." + endWithStr);
                    File desFile = new File(appDir, fileName);
                    FileUtils.copy(sourceFile, desFile);

                    // Asks the media scanner to index the new file so gallery apps can list it.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(new File(desFile.getPath()))));

                } catch (Exception e) {
                    // Any failure, in download, directory or copy, is logged and turns into a null
                    // result.
                    Log.e("SAVE_PICTURE", String.valueOf(e.getMessage()), e);
                    sourceFile = null;
                }
                // Only whether this is null matters to onPostExecute; on success it is Glide's
                // cache file, not the copy.
                return sourceFile;
            }

            @Override
            protected void onPostExecute(File file) {
                // Runs on the main thread, showing the failure or success toast.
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

}
