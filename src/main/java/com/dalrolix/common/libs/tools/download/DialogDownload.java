/*
 * Asks for confirmation in a CustomTipDialog, then downloads the url with OkHttp into the temp
 * directory while a CommonDownloadDialog shows percent progress, and hands the finished file to
 * the listener. The network read runs on OkHttp's worker thread, and every dialog and listener
 * call is posted through mHandler to the main thread. A cancel in the progress dialog cancels the
 * Call. Both the failure path and the completion step check isCanceled, so a cancelled download
 * deletes its file without a toast or a listener call.
 */
package com.dalrolix.common.libs.tools.download;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.dalrolix.common.Constants;
import com.dalrolix.common.R;
import com.dalrolix.common.dialog.CustomTipDialog;
import com.dalrolix.common.libs.tools.ToastTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 先询问是否下载，确定后把 url 下载到临时目录，下载中显示进度，完成后把文件交给监听
 */
public class DialogDownload {

    private Context mContext;
    private OnDownLoadCompletedListener mListener;
    /**
     * Bound to the main looper because the OkHttp callbacks below arrive on a background thread,
     * while dialogs, toasts and the listener must run on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public DialogDownload(Context context, OnDownLoadCompletedListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void showChoiceDownLoadDialog(final String url) {
        new CustomTipDialog.Builder(mContext)
                .setMessage(mContext.getString(R.string.download_choice_message))
                .setNegativeButton(mContext.getString(R.string.download_choice_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(mContext.getString(R.string.download_choice_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirmation dialog closes first, so only the progress dialog is
                        // left on screen.
                        dialog.dismiss();
                        downLoad(url);
                    }
                })
                .create()
                .show();
    }

    /**
     * 文件名取 url 路径的最后一段。取消时中断下载并删除未完成的文件
     */
    private void downLoad(String url) {
        final CommonDownloadDialog progressDialog = new CommonDownloadDialog(mContext);
        final Call call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        List<String> segments = call.request().url().pathSegments();
        // For example, a url whose path is /files/app.apk saves to the temp directory as app.apk.
        // An existing file of that name is overwritten.
        final File file = new File(Constants.getTempURI(), segments.get(segments.size() - 1));
        // 对话框点取消后自己关闭
        progressDialog.setButtonCancleListener(new CommonDownloadDialog.OnCancleListener() {
            @Override
            public void cancle() {
                // Cancelling makes an in-flight read throw IOException. That reaches
                // onDownLoadFailed, which sees isCanceled and stays silent.
                call.cancel();
            }
        });
        progressDialog.show();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onDownLoadFailed(call, progressDialog, file);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                // The try-with-resources closes the response body on every path, including the
                // HTTP-error throw just below.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status follows the same failure path as a network error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // -1 when the server sends no length.
                    long total = body.contentLength();
                    long sum = 0;
                    int shown = 0;
                    InputStream in = body.byteStream();
                    // If the temp directory does not exist, opening the file throws IOException
                    // and the download ends through onDownLoadFailed.
                    try (OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            sum += len;
                            // 长度未知时进度停在 0
                            final int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                            // Posting only when the whole percent changes means about one
                            // main-thread post per percent, not one per 8 KB buffer.
                            if (progress != shown) {
                                shown = progress;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.setProgressBarInfo(progress);
                                    }
                                });
                            }
                        }
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 写完之后才点的取消也按取消处理
                            if (call.isCanceled()) {
                                file.delete();
                                return;
                            }
                            // The progress dialog is closed here only on success; after a cancel
                            // it has already closed itself.
                            progressDialog.dismiss();
                            if (mListener != null) {
                                mListener.onCompleted(file);
                            }
                        }
                    });
                } catch (IOException e) {
                    onDownLoadFailed(call, progressDialog, file);
                }
            }
        });
    }

    /**
     * 删除未完成的文件；不是用户取消时关闭进度框并提示
     */
    private void onDownLoadFailed(final Call call, final CommonDownloadDialog progressDialog, File file) {
        // Runs on OkHttp's thread; only the dialog and toast work is posted to the main thread.
        file.delete();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A user cancel also arrives here, as a failure, and needs no toast.
                if (!call.isCanceled()) {
                    progressDialog.dismiss();
                    ToastTools.showToast(R.string.download_failed);
                }
            }
        });
    }

    public interface OnDownLoadCompletedListener {
        /**
         * @param file 下载完成的文件
         */
        void onCompleted(File file);
    }
}
