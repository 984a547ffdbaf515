package com.zenmeno.dropbeats.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.zenmeno.dropbeats.events.FreestyleSavedEvent;

import org.greenrobot.eventbus.EventBus;

public class RapDownloadReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only download-complete broadcasts are handled.
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,0));
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor c = downloadManager.query(query);
            // An empty cursor or a failed download skips both the scan and the event. The cursor is
            // closed in both cases.
            if (c.moveToFirst() && c.getCount() > 0
                    && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                // COLUMN_LOCAL_URI holds a URI string, not a plain path
                String filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                // Asks the media scanner to index the file so it shows up in media apps, then
                // tells listeners where it was saved.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(filePath)));
                EventBus.getDefault().post(new FreestyleSavedEvent(filePath));
        }
            c.close();
        }
    }
}
