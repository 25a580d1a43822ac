/*
 * Starts a system download of a promoted app by reading url and packagename from the record's
 * action, then queuing a DownloadManager request named after the record's title and saved as the
 * package name plus .apk in the app's external Downloads folder.
 */
package com.selvatix.video.minecraft.bussiness.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.selvatix.video.minecraft.beans.KyxDaData;

/**
 * 下载推广应用。The record's action is "a=2,url=...&packagename=...&size=...".
 */
public class AppDownloader {

    public static void download(Context context, KyxDaData kyxDaData) {
        String url = null;
        String packageName = null;
        for (String param : kyxDaData.getAction().split(",")[1].split("&")) {
            // Split on the first '=' only, so the url keeps its own.
            String[] pair = param.split("=", 2);
            if (pair[0].equals("url")) {
                url = pair[1];
            } else if (pair[0].equals("packagename")) {
                packageName = pair[1];
            }
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(kyxDaData.getTitle());
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, packageName + ".apk");
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }
}
