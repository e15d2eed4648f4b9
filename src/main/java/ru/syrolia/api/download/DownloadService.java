package ru.syrolia.api.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import io.reactivex.Single;

import okhttp3.HttpUrl;

import ru.syrolia.account.AccountService;
import ru.syrolia.api.ApiAsyncTransformer;
import ru.syrolia.api.ApiFactory;
import ru.syrolia.api.interceptors.DefaultParamsInterceptior;

/**
 * Downloads API files (tickets, receipts) into the public Downloads folder through the system
 * DownloadManager, which shows the progress and the finished file in its notification.
 */
public class DownloadService {

    private final Context context;
    private final DefaultParamsInterceptior defaultParams;

    public DownloadService(Context context, AccountService accountService) {
        this.context = context;
        this.defaultParams = new DefaultParamsInterceptior(accountService);
    }

    /**
     * Emits true once the download is handed to DownloadManager (not when the file is complete),
     * on the main thread. The URL carries the same default parameters as the API calls. The
     * download runs in DownloadManager and outlives the activity it was started from.
     */
    public Single<Boolean> download(Activity activity, Download download) {
        return Single.fromCallable(() -> enqueue(download))
                .compose(ApiAsyncTransformer.single());
    }

    private boolean enqueue(Download download) {
        HttpUrl url = defaultParams.addParams(HttpUrl.get(ApiFactory.host()).resolve(download.uri));

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url.toString()))
                .setTitle(download.title)
                .setDescription(download.description)
                .setMimeType(download.mimeType)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, download.filename);

        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        return true;
    }
}
